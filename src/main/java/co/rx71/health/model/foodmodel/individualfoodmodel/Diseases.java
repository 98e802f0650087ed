/*
 * Pairs two independent lists, one of Beneficial and one of Harmful items. Both start empty, the
 * getters return the live lists, and the setters replace them without copying.
 */
package co.rx71.health.model.foodmodel.individualfoodmodel;

import java.util.ArrayList;

public class Diseases {
    private ArrayList<Beneficial> beneficial = new ArrayList<>();
    private ArrayList<Harmful> harmful = new ArrayList<>();

    public ArrayList<Beneficial> getBeneficial() {
        return beneficial;
    }

    public void setBeneficial(ArrayList<Beneficial> beneficial) {
        this.beneficial = beneficial;
    }

    public ArrayList<Harmful> getHarmful() {
        return harmful;
    }

    public void setHarmful(ArrayList<Harmful> harmful) {
        this.harmful = harmful;
    }
}
