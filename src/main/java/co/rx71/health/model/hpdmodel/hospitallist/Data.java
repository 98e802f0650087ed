/*
 * Describes one list entry with id, name, address, contact number and image as strings, plus a
 * Types object. All fields are null until set; contact_no is kept as text, so leading zeros,
 * spaces or symbols are kept exactly as given.
 */
package co.rx71.health.model.hpdmodel.hospitallist;

public class Data {

    private String id;
    private String name;
    private String address;
    private String contact_no;
    private String image;
    /**
     * Types is a separate object with no default, so reading into it on a fresh instance needs a
     * null check first.
     */
    private Types types;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Types getTypes() {
        return types;
    }

    public void setTypes(Types types) {
        this.types = types;
    }
}
