/*
 * Wraps a list of food items that starts empty, so getData stays non-null unless setData stores
 * null.
 */
package co.rx71.health.model.foodmodel;

import java.util.ArrayList;

public class FoodlistingModelMain {

    private ArrayList<Data> data = new ArrayList<>();

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }
}
