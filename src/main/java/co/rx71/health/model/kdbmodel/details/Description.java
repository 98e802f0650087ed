/*
 * Wraps one list of DescriptionData items; it starts empty and setData stores the given reference
 * without copying.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class Description {
    private ArrayList<DescriptionData> data = new ArrayList<>();

    public ArrayList<DescriptionData> getData() {
        return data;
    }

    public void setData(ArrayList<DescriptionData> data) {
        this.data = data;
    }

}
