/*
 * Holds one doctor entry in a list: id, name, speciality, degrees, avatar and contact_no. All are
 * strings, each with a plain getter and setter and no checks. The id is text rather than a number,
 * so it must be compared with equals and not ==. Every field is null until set.
 */
package co.rx71.health.model.doctormodel.doctorlist;

public class Data {

    private String id;
    private String name;
    private String speciality;
    private String degrees;
    private String avatar;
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

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getDegrees() {
        return degrees;
    }

    public void setDegrees(String degrees) {
        this.degrees = degrees;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }
}
