/*
 * Holds an id with two labels, sex and englishName, as separate strings; each starts null and
 * setting one does not change the other.
 */
package co.rx71.health.model.profile;

public class GenderModel {

    private String id;
    private String sex;
    private String englishName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }
}
