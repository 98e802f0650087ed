/*
 * Wraps a list of DoctorData that starts empty; setData swaps in the caller's list as given.
 */
package co.rx71.health.model.scmodel.scDoctor;

import java.util.ArrayList;

public class SCDoctorModel {

    private ArrayList<DoctorData> data = new ArrayList<>();

    public ArrayList<DoctorData> getData() {
        return data;
    }

    public void setData(ArrayList<DoctorData> data) {
        this.data = data;
    }
}
