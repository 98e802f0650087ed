/*
 * Wraps one list of MedicalProceduresData items; it starts empty, so getData yields no null until
 * setData stores one.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

import java.util.ArrayList;

public class MedicalProcedures {

    private ArrayList<MedicalProceduresData> data = new ArrayList<>();

    public ArrayList<MedicalProceduresData> getData() {
        return data;
    }

    public void setData(ArrayList<MedicalProceduresData> data) {
        this.data = data;
    }
}
