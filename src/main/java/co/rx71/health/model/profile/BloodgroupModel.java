/*
 * Holds an id with two labels, englishName and bloodGroup, as separate strings; nothing keeps the
 * two in step, so each must be set on its own.
 */
package co.rx71.health.model.profile;

public class BloodgroupModel {

    private String id;
    private String englishName;
    private String bloodGroup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }
}
