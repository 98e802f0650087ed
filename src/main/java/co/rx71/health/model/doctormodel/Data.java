/*
 * Holds two lists, locations and specialities, each entry an id and name pair. Both start empty,
 * so the getters return null only if a setter stored null.
 */
package co.rx71.health.model.doctormodel;

import java.util.ArrayList;

public class Data {

    private ArrayList<Locations> locations = new ArrayList<>();
    private ArrayList<Specialities> specialities = new ArrayList<>();

    public ArrayList<Locations> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Locations> locations) {
        this.locations = locations;
    }

    public ArrayList<Specialities> getSpecialities() {
        return specialities;
    }

    public void setSpecialities(ArrayList<Specialities> specialities) {
        this.specialities = specialities;
    }
}
