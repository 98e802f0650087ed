/*
 * Holds one weekday entry with week_day and time_between, both plain strings. Any time range
 * arrives as unparsed text, and both fields are null until set.
 */
package co.rx71.health.model.doctormodel.individualdoctor;

public class ChamberWeekDayData {

    private String week_day;
    private String time_between;

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    public String getTime_between() {
        return time_between;
    }

    public void setTime_between(String time_between) {
        this.time_between = time_between;
    }
}
