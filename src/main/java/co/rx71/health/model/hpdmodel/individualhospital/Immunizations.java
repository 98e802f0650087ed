/*
 * Holds one list of ImmunizationsData items that starts empty; getData returns the live list, not
 * a copy.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

import java.util.ArrayList;

public class Immunizations {
    private ArrayList<ImmunizationsData> data = new ArrayList<>();

    public ArrayList<ImmunizationsData> getData() {
        return data;
    }

    public void setData(ArrayList<ImmunizationsData> data) {
        this.data = data;
    }
}
