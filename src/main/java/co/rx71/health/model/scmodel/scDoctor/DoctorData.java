/*
 * Carries one doctor record as plain string fields, each read and written unchanged through a
 * getter and setter pair. Nothing is checked or converted, so every field stays null until its
 * setter runs. Degrees is held as a single string, not a list.
 */
package co.rx71.health.model.scmodel.scDoctor;

public class DoctorData {

    private String id;
    private String name;
    private String speciality;
    private String degrees;
    private String avatar;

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
}
