/*
 * Holds the full details of one doctor: seven string fields (name, speciality, degree, avatar,
 * visiting_card, contact_no and share_url) plus nested Education and Chamber objects. Each field
 * has a plain getter and setter, and nothing is parsed or checked. getEducation and getChamber
 * return null until set, so callers must check them before going deeper. The field here is the
 * singular degree, unlike degrees in the doctor list entry.
 */
package co.rx71.health.model.doctormodel.individualdoctor;

public class Data {

    private String name;
    private String speciality;
    private String degree;
    private String avatar;
    private String visiting_card;
    private String contact_no;
    private String share_url;
    private Education education;
    private Chamber chamber;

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

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVisiting_card() {
        return visiting_card;
    }

    public void setVisiting_card(String visiting_card) {
        this.visiting_card = visiting_card;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public Education getEducation() {
        return education;
    }

    public void setEducation(Education education) {
        this.education = education;
    }

    public Chamber getChamber() {
        return chamber;
    }

    public void setChamber(Chamber chamber) {
        this.chamber = chamber;
    }
}
