package co.rx71.health.utility;

/**
 * Values handed from one screen to another.
 */
public class DataPassUtility {

    public static String DeviceId;
    public static String percentValue;
    public static String refreshFragment;
    public static String syncRecquired;
    public static int resumeFragment;
    public static String DOCTOR_ID;
    public static String HOSPITAL_ID;
}
