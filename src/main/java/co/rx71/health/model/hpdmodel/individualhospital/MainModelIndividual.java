/*
 * Wraps one Data record from this package, null until setData is called.
 */
package co.rx71.health.model.hpdmodel.individualhospital;

public class MainModelIndividual {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
