/*
 * Bundles three lists that are set and read independently: Locations, TypeList and
 * SearchSuggestion entries. Each starts as an empty ArrayList, so a getter returns an empty list
 * rather than null unless its setter was given null. The getters hand out the live list, so adding
 * to it changes this object.
 */
package co.rx71.health.model.hpdmodel;

import java.util.ArrayList;

public class Data {
    private ArrayList<Locations> locations = new ArrayList<>();
    private ArrayList<TypeList> type_list = new ArrayList<>();
    private ArrayList<SearchSuggestion> search_suggestion = new ArrayList<>();

    public ArrayList<Locations> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Locations> locations) {
        this.locations = locations;
    }

    public ArrayList<TypeList> getType_list() {
        return type_list;
    }

    public void setType_list(ArrayList<TypeList> type_list) {
        this.type_list = type_list;
    }

    public ArrayList<SearchSuggestion> getSearch_suggestion() {
        return search_suggestion;
    }

    public void setSearch_suggestion(ArrayList<SearchSuggestion> search_suggestion) {
        this.search_suggestion = search_suggestion;
    }
}
