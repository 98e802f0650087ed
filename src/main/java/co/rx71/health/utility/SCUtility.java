package co.rx71.health.utility;

/**
 * The symptom checker's choices, handed from the body map to the following screens.
 */
public class SCUtility {

    public static String SELECTED_GENDER;
    public static String SHOW_SUB_TITLE_TEXT;
    public static String symptomRequestId;
    public static String symptomTitle;
    public static String diseaseIds = "";
}
