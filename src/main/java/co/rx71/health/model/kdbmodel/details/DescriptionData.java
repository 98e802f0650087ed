/*
 * Wraps a single description string with no length or content check; it is null until set.
 */
package co.rx71.health.model.kdbmodel.details;

public class DescriptionData {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
