/*
 * Combines one Pagination object with three lists of Locations, TypeList and OwnershipList
 * entries, each read and replaced through its own getter and setter. The lists start empty, but
 * pagination starts null, so callers should check getPagination for null before use. The setters
 * store the given reference directly.
 */
package co.rx71.health.model.hpdmodel.hospitallist;

import java.util.ArrayList;

public class Meta {
    /**
     * Has no default, unlike the three lists below.
     */
    private Pagination pagination;
    private ArrayList<Locations> locations = new ArrayList<>();
    private ArrayList<TypeList> type_list = new ArrayList<>();
    private ArrayList<OwnershipList> ownership_list = new ArrayList<>();

    public ArrayList<Locations> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Locations> locations) {
        this.locations = locations;
    }

    public ArrayList<TypeList> getType_list() {
        return type_list;
    }

    public void setType_list(ArrayList<TypeList> type_list) {
        this.type_list = type_list;
    }

    public ArrayList<OwnershipList> getOwnership_list() {
        return ownership_list;
    }

    public void setOwnership_list(ArrayList<OwnershipList> ownership_list) {
        this.ownership_list = ownership_list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
