/*
 * Wraps one Data object, which stays null until setData is called.
 */
package co.rx71.health.model.foodmodel.individualfoodmodel;

public class IndividualFoodModelMain {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
