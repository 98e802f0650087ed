/*
 * Names a group and holds its Value entries in a list that starts empty, so a new Groups iterates
 * as zero items rather than failing on null.
 */
package co.rx71.health.model.foodmodel.individualfoodmodel;

import java.util.ArrayList;

public class Groups {

    private String name;
    private ArrayList<Value> value = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Value> getValue() {
        return value;
    }

    public void setValue(ArrayList<Value> value) {
        this.value = value;
    }
}
