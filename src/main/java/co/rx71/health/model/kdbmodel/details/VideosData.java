/*
 * Wraps a single url string with no format check.
 */
package co.rx71.health.model.kdbmodel.details;

public class VideosData {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
