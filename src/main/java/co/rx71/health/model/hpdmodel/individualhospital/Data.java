/*
 * Describes one full record: name, address, phone, email, website, ownership, start of operation
 * and share and thumbnail links as nine strings, plus seven nested section objects for types,
 * departments, medical procedures, doctors, reproductive health, immunizations and special
 * services. All sixteen fields are null until their setters run, and every setter stores the given
 * value or reference unchanged, null included.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

public class Data {

    private String name;
    private String address;
    private String phone;
    private String email;
    private String website;
    private String ownership;
    /**
     * start_of_operation is kept as a string, so no date format is checked or parsed here.
     */
    private String start_of_operation;
    private String share_url;
    private String thumb_url;
    /**
     * The section objects are plain references with no default, so any of these seven getters may
     * return null and callers must check before reading into them.
     */
    private Types types;
    private Departments departments;
    private MedicalProcedures medical_procedures;
    private Doctors doctors;
    private ReproductiveHealths reproductive_healths;
    private Immunizations immunizations;
    private SpecialServices special_services;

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

    /**
     * Phone is text, so formatting such as spaces or a leading plus sign is kept as received.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Email and website are stored as given; nothing here validates their format.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getStart_of_operation() {
        return start_of_operation;
    }

    public void setStart_of_operation(String start_of_operation) {
        this.start_of_operation = start_of_operation;
    }

    public String getShare_url() {
        return share_url;
    }

    /**
     * The share and thumbnail links are strings rather than URL objects, so malformed text is
     * accepted here without complaint.
     */
    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public Types getTypes() {
        return types;
    }

    public void setTypes(Types types) {
        this.types = types;
    }

    public Departments getDepartments() {
        return departments;
    }

    public void setDepartments(Departments departments) {
        this.departments = departments;
    }

    public MedicalProcedures getMedical_procedures() {
        return medical_procedures;
    }

    public void setMedical_procedures(MedicalProcedures medical_procedures) {
        this.medical_procedures = medical_procedures;
    }

    public Doctors getDoctors() {
        return doctors;
    }

    public void setDoctors(Doctors doctors) {
        this.doctors = doctors;
    }

    public ReproductiveHealths getReproductive_healths() {
        return reproductive_healths;
    }

    public void setReproductive_healths(ReproductiveHealths reproductive_healths) {
        this.reproductive_healths = reproductive_healths;
    }

    public Immunizations getImmunizations() {
        return immunizations;
    }

    public void setImmunizations(Immunizations immunizations) {
        this.immunizations = immunizations;
    }

    public SpecialServices getSpecial_services() {
        return special_services;
    }

    public void setSpecial_services(SpecialServices special_services) {
        this.special_services = special_services;
    }
}
