/*
 * Holds one food item: an int id, a name, an image string, and a serving size split into
 * unit_value and unit_name. unit_value is an int, so it holds whole numbers only. The int fields
 * read 0 and the strings read null until set.
 */
package co.rx71.health.model.foodmodel;

public class Data {

    private int id;
    private String name;
    private String image;
    private int unit_value;
    private String unit_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public int getUnit_value() {
        return unit_value;
    }

    public void setUnit_value(int unit_value) {
        this.unit_value = unit_value;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
