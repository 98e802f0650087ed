/*
 * Holds one list of DepartmentsData items; it starts empty and setData swaps in the caller's list
 * reference.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

import java.util.ArrayList;

public class Departments {
    private ArrayList<DepartmentsData> data = new ArrayList<>();

    public ArrayList<DepartmentsData> getData() {
        return data;
    }

    public void setData(ArrayList<DepartmentsData> data) {
        this.data = data;
    }
}
