/*
 * Holds one list of TreatmentData items, starting empty, read by getData and replaced whole by
 * setData.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class Treatment {
    private ArrayList<TreatmentData> data = new ArrayList<>();

    public ArrayList<TreatmentData> getData() {
        return data;
    }

    public void setData(ArrayList<TreatmentData> data) {
        this.data = data;
    }

}
