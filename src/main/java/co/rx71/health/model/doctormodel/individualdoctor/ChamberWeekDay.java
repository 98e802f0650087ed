/*
 * Holds one list of ChamberWeekDayData items that starts empty; setData stores the given list
 * reference itself, so later edits by the caller show here.
 */
package co.rx71.health.model.doctormodel.individualdoctor;

import java.util.ArrayList;

public class ChamberWeekDay {

        private ArrayList<ChamberWeekDayData> data = new ArrayList<>();

        public ArrayList<ChamberWeekDayData> getData() {
            return data;
        }

        public void setData(ArrayList<ChamberWeekDayData> data) {
            this.data = data;
        }
}
