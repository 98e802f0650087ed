/*
 * Wraps one list of DoctorsData items, starting empty, read by getData and replaced by setData.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

import java.util.ArrayList;

public class Doctors {
    private ArrayList<DoctorsData> data = new ArrayList<>();

    public ArrayList<DoctorsData> getData() {
        return data;
    }

    public void setData(ArrayList<DoctorsData> data) {
        this.data = data;
    }
}
