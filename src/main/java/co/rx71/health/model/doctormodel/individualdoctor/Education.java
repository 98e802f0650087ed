/*
 * Keeps a list of EducationData records, starting empty, read through getData and replaced whole
 * by setData.
 */
package co.rx71.health.model.doctormodel.individualdoctor;

import java.util.ArrayList;

public class Education {
    private ArrayList<EducationData> data = new ArrayList<>();

    public ArrayList<EducationData> getData() {
        return data;
    }

    public void setData(ArrayList<EducationData> data) {
        this.data = data;
    }
}
