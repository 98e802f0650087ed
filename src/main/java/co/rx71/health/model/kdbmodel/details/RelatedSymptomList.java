/*
 * Wraps one list of RelatedSymptomListData items, starting empty; setData replaces the list
 * reference and getData returns it unchanged.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class RelatedSymptomList {

    private ArrayList<RelatedSymptomListData> data = new ArrayList<>();


    public ArrayList<RelatedSymptomListData> getData() {
        return data;
    }

    public void setData(ArrayList<RelatedSymptomListData> data) {
        this.data = data;
    }

}
