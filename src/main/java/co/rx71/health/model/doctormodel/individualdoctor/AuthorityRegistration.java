/*
 * Holds one list of AuthorityRegistrationData items; getData returns the live list, so changes
 * made through it alter this object.
 */
package co.rx71.health.model.doctormodel.individualdoctor;

import java.util.ArrayList;

public class AuthorityRegistration {

    /**
     * Starts as an empty list, so callers get no null until setData is given null.
     */
    private ArrayList<AuthorityRegistrationData> data = new ArrayList<>();

    public ArrayList<AuthorityRegistrationData> getData() {
        return data;
    }

    public void setData(ArrayList<AuthorityRegistrationData> data) {
        this.data = data;
    }
}
