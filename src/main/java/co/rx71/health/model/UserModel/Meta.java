/*
 * Pairs a list of Address objects with a list of country name strings.
 */
package co.rx71.health.model.UserModel;

import java.util.ArrayList;

import co.rx71.health.model.useraddress.Address;

public class Meta {

    /**
     * Both lists start empty, so the getters return an empty list rather than null until a setter
     * replaces it. A setter given null makes its getter return null.
     */
    private ArrayList<Address> address = new ArrayList<>();
    private ArrayList<String> countries = new ArrayList<>();

    public ArrayList<Address> getAddress() {
        return address;
    }

    public void setAddress(ArrayList<Address> address) {
        this.address = address;
    }

    public ArrayList<String> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<String> countries) {
        this.countries = countries;
    }
}
