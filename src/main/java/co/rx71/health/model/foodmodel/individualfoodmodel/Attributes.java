/*
 * Wraps a single string value, which is null until setValue is called.
 */
package co.rx71.health.model.foodmodel.individualfoodmodel;

public class Attributes {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
