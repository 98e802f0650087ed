/*
 * Holds one blog category: an int id, an int imageId and a display name, each with a plain getter
 * and setter. Unset int fields read 0 and the name reads null.
 */
package co.rx71.health.model.blogmodel;

public class BlogCategoryModel {

    private int id;
    private int imageId;
    private String categoryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
