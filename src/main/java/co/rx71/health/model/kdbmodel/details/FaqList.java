/*
 * Holds one list of FaqListData items that starts empty; getData returns the live list itself.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class FaqList {
    private ArrayList<FaqListData> data = new ArrayList<>();

    public ArrayList<FaqListData> getData() {
        return data;
    }

    public void setData(ArrayList<FaqListData> data) {
        this.data = data;
    }
}
