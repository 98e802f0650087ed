/*
 * Gathers an entry's name, image and share link together with four lists of attribute, chart,
 * nutrient-total and group entries. Each list starts empty rather than null, so code reading a
 * fresh object can iterate without a null check, though a setter can still replace a list with
 * null.
 */
package co.rx71.health.model.foodmodel.individualfoodmodel;

import java.util.ArrayList;

public class Data {

    private String name;
    private String image;
    private String share_url;
    /**
     * The getters return the live list, not a copy, so adding to what getAttributes returns
     * changes this object.
     */
    private ArrayList<Attributes> attributes = new ArrayList<>();
    private ArrayList<Chart> chart = new ArrayList<>();
    private ArrayList<TotalFoodNutrients> total_food_nutrients = new ArrayList<>();
    private ArrayList<Groups> groups = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public ArrayList<Attributes> getAttributes() {
        return attributes;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here too.
     */
    public void setAttributes(ArrayList<Attributes> attributes) {
        this.attributes = attributes;
    }

    public ArrayList<Chart> getChart() {
        return chart;
    }

    public void setChart(ArrayList<Chart> chart) {
        this.chart = chart;
    }

    public ArrayList<TotalFoodNutrients> getTotal_food_nutrients() {
        return total_food_nutrients;
    }

    public void setTotal_food_nutrients(ArrayList<TotalFoodNutrients> total_food_nutrients) {
        this.total_food_nutrients = total_food_nutrients;
    }

    public ArrayList<Groups> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<Groups> groups) {
        this.groups = groups;
    }
}
