/*
 * Holds an id with two labels, religion and englishName, kept as independent strings; both start
 * null and neither setter updates the other.
 */
package co.rx71.health.model.profile;

public class ReligionModel {

    private String id;
    private String religion;
    private String englishName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }
}
