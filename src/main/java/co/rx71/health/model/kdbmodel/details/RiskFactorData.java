/*
 * Wraps a single name string, left null until setName runs.
 */
package co.rx71.health.model.kdbmodel.details;

public class RiskFactorData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
