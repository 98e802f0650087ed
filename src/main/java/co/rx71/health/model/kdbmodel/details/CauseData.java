/*
 * Holds a list of CauseDiseases that starts empty, so a new instance yields zero entries instead
 * of null.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class CauseData {

    private ArrayList<CauseDiseases> diseases = new ArrayList<>();

    public ArrayList<CauseDiseases> getDiseases() {
        return diseases;
    }

    public void setDiseases(ArrayList<CauseDiseases> diseases) {
        this.diseases = diseases;
    }
}
