/*
 * Wraps one list of AssociationMembershipData items, which starts empty and is replaced whole by
 * setData without copying.
 */
package co.rx71.health.model.doctormodel.individualdoctor;

import java.util.ArrayList;

public class AssociationMembership {
    /**
     * Initialised here, so getData returns an empty list instead of null until setData stores
     * null.
     */
    private ArrayList<AssociationMembershipData> data = new ArrayList<>();

    public ArrayList<AssociationMembershipData> getData() {
        return data;
    }

    public void setData(ArrayList<AssociationMembershipData> data) {
        this.data = data;
    }
}
