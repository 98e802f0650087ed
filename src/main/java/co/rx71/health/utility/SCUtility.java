package co.rx71.health.utility;

import java.util.ArrayList;

import co.rx71.health.model.doctormodel.Locations;
import co.rx71.health.model.doctormodel.Specialities;

/**
 * The symptom checker's choices, handed from the body map to the following screens.
 */
public class SCUtility {

    public static String SELECTED_GENDER;
    public static String SHOW_SUB_TITLE_TEXT;
    public static String symptomRequestId;
    public static String symptomTitle;
    public static String diseaseIds = "";
    public static ArrayList<Locations> locList = new ArrayList<>();
    public static ArrayList<Specialities> typeList = new ArrayList<>();
}
