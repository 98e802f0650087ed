/*
 * Holds a list of question and answer entries, empty rather than null on a new instance.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class FaqListData {

    private ArrayList<FaqListDataFaqs> faqs = new ArrayList<>();

    public ArrayList<FaqListDataFaqs> getFaqs() {
        return faqs;
    }

    public void setFaqs(ArrayList<FaqListDataFaqs> faqs) {
        this.faqs = faqs;
    }
}
