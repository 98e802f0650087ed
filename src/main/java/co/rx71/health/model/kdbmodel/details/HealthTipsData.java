/*
 * Wraps a single tip string, which is null until setTip is called.
 */
package co.rx71.health.model.kdbmodel.details;

public class HealthTipsData {

    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
