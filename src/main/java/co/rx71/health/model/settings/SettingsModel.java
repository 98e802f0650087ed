/*
 * Wraps a list of SettingsData, empty at start. The tests read the first entry's value, such as
 * "ON" or "OFF".
 */
package co.rx71.health.model.settings;

import java.util.ArrayList;
import java.util.List;

public class SettingsModel {

    private List<SettingsData> data = new ArrayList<>();

    public List<SettingsData> getData() {
        return data;
    }

    public void setData(List<SettingsData> data) {
        this.data = data;
    }
}
