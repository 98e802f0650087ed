/*
 * Wraps a list of DiseaseData that starts empty; setData swaps in the caller's list as given.
 */
package co.rx71.health.model.scmodel.scDisease;

import java.util.ArrayList;

public class SCDiseaseModel {

    private ArrayList<DiseaseData> data = new ArrayList<>();

    public ArrayList<DiseaseData> getData() {
        return data;
    }

    public void setData(ArrayList<DiseaseData> data) {
        this.data = data;
    }
}
