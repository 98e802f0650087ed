/*
 * Describes one entry with id, name, slug, question, thumbnail, banner, sctid and share link, all
 * eight kept as strings that start null. Nothing here checks or links them, so for example the
 * slug is not derived from the name and must be set separately.
 */
package co.rx71.health.model.scmodel.sc;

public class Data {

    private String id;
    private String name;
    private String slug;
    /**
     * question is stored as plain text, with no formatting or length limit applied.
     */
    private String question;
    private String thumbnail;
    private String banner;
    private String sctid;
    private String share_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getSctid() {
        return sctid;
    }

    public void setSctid(String sctid) {
        this.sctid = sctid;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
