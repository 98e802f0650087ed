/*
 * Stores a height split into foot and inch, both kept as strings; either is null until set.
 */
package co.rx71.health.model.UserModel;

public class Height {

    private String foot;
    private String inch;

    public String getFoot() {
        return foot;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public String getInch() {
        return inch;
    }

    public void setInch(String inch) {
        this.inch = inch;
    }
}
