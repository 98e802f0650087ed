/*
 * Pairs an id with a weight, both strings, so the weight carries no unit or numeric check here.
 */
package co.rx71.health.model.profile;

public class WeightModel {

    private String id;
    private String weight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
