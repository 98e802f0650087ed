/*
 * Holds one article's title and excerpt as plain strings. Each is set and read back unchanged,
 * with no checks or conversion.
 */
package co.rx71.health.model.scmodel.scArticle;

public class ArticleData {

    private String title;
    private String excerpt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }
}
