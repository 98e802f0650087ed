/*
 * Holds one entry's id, name, avatar link, specialties, degrees and contact number, all as strings
 * that start null and are stored unchecked.
 */
package co.rx71.health.model.kdbmodel.details;

public class SpecilistDoctorsData {

    private String id;
    private String name;
    /**
     * avatar_url is plain text; nothing here confirms it is a well-formed link.
     */
    private String avatar_url;
    /**
     * specialties and degrees are single strings, so more than one item would have to share one
     * piece of text; nothing here splits them.
     */
    private String specialties;
    private String degrees;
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

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getSpecialties() {
        return specialties;
    }

    public void setSpecialties(String specialties) {
        this.specialties = specialties;
    }

    public String getDegrees() {
        return degrees;
    }

    public void setDegrees(String degrees) {
        this.degrees = degrees;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }
}
