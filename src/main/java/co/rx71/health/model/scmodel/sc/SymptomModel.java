/*
 * Holds a list of Data entries from this package, empty rather than null on a new instance.
 */
package co.rx71.health.model.scmodel.sc;

import java.util.ArrayList;

public class SymptomModel {

    private ArrayList<Data> data = new ArrayList<>();

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }
}
