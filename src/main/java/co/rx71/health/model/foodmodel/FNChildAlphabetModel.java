/*
 * Holds one name string with a getter and setter; it is null until set.
 */
package co.rx71.health.model.foodmodel;

public class FNChildAlphabetModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
