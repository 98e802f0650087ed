/*
 * Holds one blog post: its id, date string, thumbnail URL, and four text parts (title, excerpt,
 * content, guid), each wrapped in a Rendered object. Reading any text part takes two steps, such
 * as getTitle().getRendered(). The outer object is null when that part was never set, so callers
 * must check it first. The date stays an unparsed string.
 */
package co.rx71.health.model.blogmodel.blogList;

public class BlogListMainModel {

    private int id;
    private String date;
    private Rendered title;
    private Rendered excerpt;
    private Rendered content;
    private Rendered guid;
    private String featured_image_thumbnail_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Rendered getTitle() {
        return title;
    }

    public void setTitle(Rendered title) {
        this.title = title;
    }

    public Rendered getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(Rendered excerpt) {
        this.excerpt = excerpt;
    }

    public Rendered getContent() {
        return content;
    }

    public void setContent(Rendered content) {
        this.content = content;
    }

    public Rendered getGuid() {
        return guid;
    }

    public void setGuid(Rendered guid) {
        this.guid = guid;
    }

    public String getFeatured_image_thumbnail_url() {
        return featured_image_thumbnail_url;
    }

    public void setFeatured_image_thumbnail_url(String featured_image_thumbnail_url) {
        this.featured_image_thumbnail_url = featured_image_thumbnail_url;
    }
}
