/*
 * Holds an id and a category name as strings plus an int icon; unlike the strings, the icon reads
 * 0 rather than null when it was never set.
 */
package co.rx71.health.model.hpdmodel;

public class PopularHospitalModel {

    private String id;
    private String catName;
    private int icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
