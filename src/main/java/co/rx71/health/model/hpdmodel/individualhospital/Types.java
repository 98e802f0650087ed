/*
 * Wraps one list of TypesData items, starting empty, with a getter and a whole-list setter.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

import java.util.ArrayList;

public class Types {
    private ArrayList<TypesData> data = new ArrayList<>();

    public ArrayList<TypesData> getData() {
        return data;
    }

    public void setData(ArrayList<TypesData> data) {
        this.data = data;
    }
}
