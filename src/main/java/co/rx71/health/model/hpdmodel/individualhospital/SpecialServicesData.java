/*
 * Carries one name string, which is null until setName is called.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

public class SpecialServicesData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
