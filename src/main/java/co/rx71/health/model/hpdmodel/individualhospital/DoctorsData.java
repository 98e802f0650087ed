/*
 * Holds one person's id, name, avatar, speciality, degree name and contact number, all as strings.
 * Each stays null until set and nothing here checks format, so the avatar can be any text and
 * contact_no keeps whatever characters it was given.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

public class DoctorsData {

    private String id;
    private String name;
    private String avatar;
    private String speciality;
    /**
     * A single string field, so it cannot hold several degrees as separate entries.
     */
    private String name_of_degree;
    private String contact_no;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getName_of_degree() {
        return name_of_degree;
    }

    public void setName_of_degree(String name_of_degree) {
        this.name_of_degree = name_of_degree;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }
}
