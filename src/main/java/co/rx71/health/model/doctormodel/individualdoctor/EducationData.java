/*
 * Holds one education record as four string fields: degree name, institute, major area and passing
 * year. Each has its own getter and setter, and each stays null until set.
 */
package co.rx71.health.model.doctormodel.individualdoctor;

public class EducationData {

    private String name_of_degree;
    private String institute;
    private String major_area;
    /**
     * Kept as a String, so no year format or range is checked here.
     */
    private String passing_year;

    public String getName_of_degree() {
        return name_of_degree;
    }

    public void setName_of_degree(String name_of_degree) {
        this.name_of_degree = name_of_degree;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getMajor_area() {
        return major_area;
    }

    public void setMajor_area(String major_area) {
        this.major_area = major_area;
    }

    public String getPassing_year() {
        return passing_year;
    }

    public void setPassing_year(String passing_year) {
        this.passing_year = passing_year;
    }
}
