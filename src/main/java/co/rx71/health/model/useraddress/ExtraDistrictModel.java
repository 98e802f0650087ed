/*
 * Holds a district's name and bn_name, with no child list. The profile tests read getName from the
 * district spinner's selected item.
 */
package co.rx71.health.model.useraddress;

public class ExtraDistrictModel {

    private String name;
    private String bn_name;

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
}
