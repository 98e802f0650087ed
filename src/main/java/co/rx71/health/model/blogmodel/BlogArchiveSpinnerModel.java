/*
 * Holds one archive choice: a month as both a number and a name, plus a year. The fields are set
 * independently, so the class does not check that monthNum and monthName match. The int fields
 * read 0 until set.
 */
package co.rx71.health.model.blogmodel;

public class BlogArchiveSpinnerModel {

    private int monthNum;
    private String monthName;
    private int year;

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
