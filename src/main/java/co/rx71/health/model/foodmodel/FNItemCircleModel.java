/*
 * Holds one int imageId with a getter and setter; it reads 0 until set.
 */
package co.rx71.health.model.foodmodel;

public class FNItemCircleModel {

    private int imageId;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
