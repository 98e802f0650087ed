/*
 * Wraps a list of ArticleData that starts empty, so getData returns an empty list, not null, until
 * setData replaces it.
 */
package co.rx71.health.model.scmodel.scArticle;

import java.util.ArrayList;

public class SCArticleModel {

    private ArrayList<ArticleData> data = new ArrayList<>();

    public ArrayList<ArticleData> getData() {
        return data;
    }

    public void setData(ArrayList<ArticleData> data) {
        this.data = data;
    }
}
