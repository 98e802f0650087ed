/*
 * Wraps one list of SpecialServicesData items that starts empty; edits through getData's result
 * change this object directly.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

import java.util.ArrayList;

public class SpecialServices {
    private ArrayList<SpecialServicesData> data = new ArrayList<>();

    public ArrayList<SpecialServicesData> getData() {
        return data;
    }

    public void setData(ArrayList<SpecialServicesData> data) {
        this.data = data;
    }
}
