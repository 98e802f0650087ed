/*
 * Wraps one string, read through getRendered; the blog post model uses it for its title, excerpt,
 * content and guid.
 */
package co.rx71.health.model.blogmodel.blogList;

public class Rendered {

    private String rendered;

    public String getRendered() {
        return rendered;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }
}
