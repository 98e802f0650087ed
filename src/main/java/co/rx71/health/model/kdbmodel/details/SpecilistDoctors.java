/*
 * Wraps one list of SpecilistDoctorsData items; it starts empty and changes made through getData's
 * result alter this object.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class SpecilistDoctors {
    private ArrayList<SpecilistDoctorsData> data = new ArrayList<>();

    public ArrayList<SpecilistDoctorsData> getData() {
        return data;
    }

    public void setData(ArrayList<SpecilistDoctorsData> data) {
        this.data = data;
    }
}
