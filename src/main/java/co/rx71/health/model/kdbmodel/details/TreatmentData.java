/*
 * Holds two independent lists, one of drug entries and one of medical procedure entries, each
 * starting empty so a new instance reads as zero of each.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class TreatmentData {

    private ArrayList<TreatmentDataDrugs> drugs = new ArrayList<>();
    private ArrayList<TreatmentDataMedicalProcedures> medicalProcedures = new ArrayList<>();

    public ArrayList<TreatmentDataDrugs> getDrugs() {
        return drugs;
    }

    /**
     * Replacing one list leaves the other list untouched.
     */
    public void setDrugs(ArrayList<TreatmentDataDrugs> drugs) {
        this.drugs = drugs;
    }

    public ArrayList<TreatmentDataMedicalProcedures> getMedicalProcedures() {
        return medicalProcedures;
    }

    public void setMedicalProcedures(ArrayList<TreatmentDataMedicalProcedures> medicalProcedures) {
        this.medicalProcedures = medicalProcedures;
    }
}
