/*
 * Wraps one list of ChamberData items, starting empty, with a getter and a whole-list setter.
 */
package co.rx71.health.model.doctormodel.individualdoctor;

import java.util.ArrayList;

public class Chamber {

private ArrayList<ChamberData> data = new ArrayList<>();

    public ArrayList<ChamberData> getData() {
        return data;
    }

    public void setData(ArrayList<ChamberData> data) {
        this.data = data;
    }
}
