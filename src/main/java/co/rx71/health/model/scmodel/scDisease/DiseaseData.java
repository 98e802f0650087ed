/*
 * Carries one disease entry as three string fields, each set and read unchanged. Weight is kept as
 * text too, so any numeric use must parse it first.
 */
package co.rx71.health.model.scmodel.scDisease;

public class DiseaseData {

    private String id;
    private String name;
    private String weight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
