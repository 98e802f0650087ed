/*
 * Gathers a detail record: an id and a name plus ten section objects for description, cause, risk
 * factors, health tips, people at risk, related symptoms, FAQs, specialist doctors, treatment and
 * videos. None of these fields has a default, so every one is null until its setter runs, and each
 * setter stores the reference it is given unchanged.
 */
package co.rx71.health.model.kdbmodel.details;

public class KDBDetailsData {

    /**
     * id and name are the only plain strings; every field below them is a nested object.
     */
    private String id;
    private String name;
    /**
     * Each section is a separate object reached through its getter, so a caller reading deeper,
     * such as getVideos().getData(), must check the section for null first; the empty default list
     * inside Videos only helps once a Videos object has been set here.
     */
    private Description description;
    private Cause cause;
    private RiskFactor riskFactor;
    private HealthTips healthTips;
    private PeopleAtRisk peopleAtRisk;
    private RelatedSymptomList relatedSymptomList;
    private FaqList faqList;
    private SpecilistDoctors specilistDoctors;
    private Treatment treatment;
    private Videos videos;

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

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Cause getCause() {
        return cause;
    }

    public void setCause(Cause cause) {
        this.cause = cause;
    }

    public RiskFactor getRiskFactor() {
        return riskFactor;
    }

    public void setRiskFactor(RiskFactor riskFactor) {
        this.riskFactor = riskFactor;
    }

    public HealthTips getHealthTips() {
        return healthTips;
    }

    public void setHealthTips(HealthTips healthTips) {
        this.healthTips = healthTips;
    }

    public PeopleAtRisk getPeopleAtRisk() {
        return peopleAtRisk;
    }

    public void setPeopleAtRisk(PeopleAtRisk peopleAtRisk) {
        this.peopleAtRisk = peopleAtRisk;
    }

    public RelatedSymptomList getRelatedSymptomList() {
        return relatedSymptomList;
    }

    public void setRelatedSymptomList(RelatedSymptomList relatedSymptomList) {
        this.relatedSymptomList = relatedSymptomList;
    }

    public FaqList getFaqList() {
        return faqList;
    }

    public void setFaqList(FaqList faqList) {
        this.faqList = faqList;
    }

    public SpecilistDoctors getSpecilistDoctors() {
        return specilistDoctors;
    }

    public void setSpecilistDoctors(SpecilistDoctors specilistDoctors) {
        this.specilistDoctors = specilistDoctors;
    }

    public Treatment getTreatment() {
        return treatment;
    }

    public void setTreatment(Treatment treatment) {
        this.treatment = treatment;
    }

    public Videos getVideos() {
        return videos;
    }

    /**
     * Stores the given Videos reference as is, so passing null clears the section.
     */
    public void setVideos(Videos videos) {
        this.videos = videos;
    }
}
