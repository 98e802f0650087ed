/*
 * Wraps one KDBDetailsData record, which stays null until setData stores it.
 */
package co.rx71.health.model.kdbmodel.details;

public class KDBDetailsMainModel {

    private KDBDetailsData data;

    public KDBDetailsData getData() {
        return data;
    }

    public void setData(KDBDetailsData data) {
        this.data = data;
    }
}
