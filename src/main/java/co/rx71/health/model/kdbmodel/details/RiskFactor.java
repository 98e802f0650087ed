/*
 * Holds one list of RiskFactorData items that starts empty, with a getter and a whole-list setter.
 */
package co.rx71.health.model.kdbmodel.details;

import java.util.ArrayList;

public class RiskFactor {
    private ArrayList<RiskFactorData> data = new ArrayList<>();

    public ArrayList<RiskFactorData> getData() {
        return data;
    }

    public void setData(ArrayList<RiskFactorData> data) {
        this.data = data;
    }
    
}
