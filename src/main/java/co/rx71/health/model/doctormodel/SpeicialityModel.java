/*
 * Holds one speciality entry with an int id, an int imageId and its name in speciality. Unlike
 * Specialities, the id here is an int. The int fields read 0 until set.
 */
package co.rx71.health.model.doctormodel;

public class SpeicialityModel {

    private int id;
    private int imageId;
    private String speciality;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }
}
