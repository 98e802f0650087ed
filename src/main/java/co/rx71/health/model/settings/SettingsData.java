/*
 * Holds one setting's value as a string, null until setValue runs.
 */
package co.rx71.health.model.settings;

public class SettingsData {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
