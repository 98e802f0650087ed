/*
 * Holds four lists of food browsing options: groups, vitamins, macro nutrients and minerals. Each
 * starts as an empty ArrayList, so the getters return an empty list until a setter replaces it. A
 * setter stores the list it is given as is, so later changes made through that reference show up
 * here too.
 */
package co.rx71.health.model.foodmodel.browsfoodmodel;

import java.util.ArrayList;

public class Data {

    private ArrayList<Group> group = new ArrayList<>();
    private ArrayList<Vitamin> vitamin = new ArrayList<>();
    private ArrayList<MacroNutrient> macro_nutrient = new ArrayList<>();
    private ArrayList<Mineral> mineral = new ArrayList<>();

    public ArrayList<Group> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<Group> group) {
        this.group = group;
    }

    public ArrayList<Vitamin> getVitamin() {
        return vitamin;
    }

    public void setVitamin(ArrayList<Vitamin> vitamin) {
        this.vitamin = vitamin;
    }

    public ArrayList<MacroNutrient> getMacro_nutrient() {
        return macro_nutrient;
    }

    public void setMacro_nutrient(ArrayList<MacroNutrient> macro_nutrient) {
        this.macro_nutrient = macro_nutrient;
    }

    public ArrayList<Mineral> getMineral() {
        return mineral;
    }

    public void setMineral(ArrayList<Mineral> mineral) {
        this.mineral = mineral;
    }
}
