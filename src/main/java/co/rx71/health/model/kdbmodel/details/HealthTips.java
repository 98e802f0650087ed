/*
 * Wraps one list of HealthTipsData items, starting empty, read by getData and swapped by setData.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class HealthTips {
    private ArrayList<HealthTipsData> data = new ArrayList<>();

    public ArrayList<HealthTipsData> getData() {
        return data;
    }

    public void setData(ArrayList<HealthTipsData> data) {
        this.data = data;
    }
}
