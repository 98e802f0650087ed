/*
 * Middle level of the Address, District, Upazila tree. It holds a name, a bn_name and its own
 * Upazila list. That list starts empty, and setUpazilaList stores the given list as is.
 */
package co.rx71.health.model.useraddress;

import java.util.ArrayList;

public class District {

    private String name;
    private String bn_name;
    private ArrayList<Upazila> upazilaList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBn_name() {
        return bn_name;
    }

    public void setBn_name(String bn_name) {
        this.bn_name = bn_name;
    }

    public ArrayList<Upazila> getUpazilaList() {
        return upazilaList;
    }

    public void setUpazilaList(ArrayList<Upazila> upazilaList) {
        this.upazilaList = upazilaList;
    }
}
