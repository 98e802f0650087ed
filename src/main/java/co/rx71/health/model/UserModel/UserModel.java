/*
 * Splits a user response into data, which holds the profile fields, and meta, which holds the
 * addresses and countries. Both are null until set.
 */
package co.rx71.health.model.UserModel;

public class UserModel {

    private Data data;
    private Meta meta;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
