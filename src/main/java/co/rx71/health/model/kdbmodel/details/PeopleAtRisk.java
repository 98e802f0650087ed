/*
 * Holds one list of PeopleAtRisData items; it starts empty, so getData returns no null until
 * setData stores one.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class PeopleAtRisk {
    private ArrayList<PeopleAtRisData> data = new ArrayList<>();

    public ArrayList<PeopleAtRisData> getData() {
        return data;
    }

    public void setData(ArrayList<PeopleAtRisData> data) {
        this.data = data;
    }
}
