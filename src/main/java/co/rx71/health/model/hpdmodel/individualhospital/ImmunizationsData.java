/*
 * Wraps a single name string, which is null until setName runs.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

public class ImmunizationsData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
