/*
 * Holds a name and a weight, both as strings, so the weight is text and is not parsed or
 * range-checked here.
 */
package co.rx71.health.model.foodmodel.individualfoodmodel;

public class Chart {

    private String name;
    private String weight;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
