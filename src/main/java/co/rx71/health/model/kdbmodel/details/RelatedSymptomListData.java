/*
 * Holds a list of symptom entries that starts empty, and getSymptoms returns that same list, so
 * adding to it changes this object.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class RelatedSymptomListData {

    private ArrayList<RelatedSymptomListDataSymptoms> symptoms = new ArrayList<>();

    public ArrayList<RelatedSymptomListDataSymptoms> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(ArrayList<RelatedSymptomListDataSymptoms> symptoms) {
        this.symptoms = symptoms;
    }
}
