/*
 * Holds an id and an inch value as strings; the inch value is not parsed or range-checked.
 */
package co.rx71.health.model.profile;

public class InchModel {

    private String id;
    private String inch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInch() {
        return inch;
    }

    public void setInch(String inch) {
        this.inch = inch;
    }
}
