/*
 * Keeps an id and a value as strings; nothing here parses, trims or checks them, and both are null
 * until set.
 */
package co.rx71.health.model.foodmodel.browsfoodmodel;

public class Vitamin {

    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
