/*
 * Holds a user's profile fields, each with a plain getter and setter, with no checks or
 * conversion. Every value is a String except height, which is a nested Height of foot and inch.
 * weight, dob and the rest stay as unparsed text, so callers must parse them if they need numbers
 * or dates. The accessors repeat the snake_case field names, for example getBlood_group and
 * getProfile_pic_url.
 */
package co.rx71.health.model.UserModel;

public class Data {

    private String name;
    private String email;
    private String phone;
    private String address;
    private String gender;
    private String dob;
    private String religion;
    /**
     * Null until setHeight is called, so callers must check it before reading foot or inch.
     */
    private Height height;
    /**
     * Kept as one string, unlike height, and no unit is stored with it.
     */
    private String weight;
    private String blood_group;
    private String profile_pic_url;
    private String marital_status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public Height getHeight() {
        return height;
    }

    public void setHeight(Height height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }
}
