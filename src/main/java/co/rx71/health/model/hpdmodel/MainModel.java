/*
 * Wraps a single Data reference, left null until setData stores one.
 */
package co.rx71.health.model.hpdmodel;

public class MainModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
