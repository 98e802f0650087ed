/*
 * Holds a list of VideosData entries that is empty, not null, on a new instance.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class Videos {

    private ArrayList<VideosData> data = new ArrayList<>();

    public ArrayList<VideosData> getData() {
        return data;
    }

    public void setData(ArrayList<VideosData> data) {
        this.data = data;
    }
}
