/*
 * Wraps a list of doctor entries that starts empty, so getData returns an empty list rather than
 * null until replaced.
 */
package co.rx71.health.model.doctormodel.doctorlist;

import java.util.ArrayList;

public class DoctorListMainModel {

    private ArrayList<Data> data = new ArrayList<>();

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }
}
