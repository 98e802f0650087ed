/*
 * Holds one list of ReproductiveHealthsData items, starting empty; setData replaces the whole list
 * with the caller's own reference.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

import java.util.ArrayList;

public class ReproductiveHealths {
    private ArrayList<ReproductiveHealthsData> data = new ArrayList<>();

    public ArrayList<ReproductiveHealthsData> getData() {
        return data;
    }

    public void setData(ArrayList<ReproductiveHealthsData> data) {
        this.data = data;
    }
}
