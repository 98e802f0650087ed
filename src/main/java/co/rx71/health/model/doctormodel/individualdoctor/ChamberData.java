/*
 * Holds one chamber: an institute name, a contact number and a nested ChamberWeekDay object, each
 * with a plain getter and setter. The strings and the nested object are all null until set.
 */
package co.rx71.health.model.doctormodel.individualdoctor;

public class ChamberData {

    private String institute_name;
    private String contact_no;
    private ChamberWeekDay chamber_week_day;

    public String getInstitute_name() {
        return institute_name;
    }

    public void setInstitute_name(String institute_name) {
        this.institute_name = institute_name;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public ChamberWeekDay getChamber_week_day() {
        return chamber_week_day;
    }

    public void setChamber_week_day(ChamberWeekDay chamber_week_day) {
        this.chamber_week_day = chamber_week_day;
    }
}
