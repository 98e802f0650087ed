/*
 * Wraps the single browse-food Data with its four lists; it is null until set.
 */
package co.rx71.health.model.foodmodel.browsfoodmodel;

public class BrowseFoodMainModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
