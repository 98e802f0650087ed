/*
 * Holds an id and a feet value, both as strings, so the feet count is text rather than a number.
 */
package co.rx71.health.model.profile;

public class FeetModel {

    private String id;
    private String feet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeet() {
        return feet;
    }

    public void setFeet(String feet) {
        this.feet = feet;
    }
}
