/*
 * Holds an int id, which reads 0 when never set, and an age range kept as one string.
 */
package co.rx71.health.model.scmodel;

public class SCAgeModel {

    private int id;
    private String ageRange;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }
}
