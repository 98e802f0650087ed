/*
 * Holds one list of CauseData items, starting empty, read and replaced as a whole.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class Cause {

    private ArrayList<CauseData> data = new ArrayList<>();

    public ArrayList<CauseData> getData() {
        return data;
    }

    public void setData(ArrayList<CauseData> data) {
        this.data = data;
    }
}
