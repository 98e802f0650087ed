/*
 * Pairs a list of Data entries, which starts empty instead of null, with a Meta object that stays
 * null until setMeta is called.
 */
package co.rx71.health.model.hpdmodel.hospitallist;

import java.util.ArrayList;

public class HospitalListMainModel {

    private ArrayList<Data> data = new ArrayList<>();
    private Meta meta;

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
