/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package co.rx71.health;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "co.rx71.health.permission.C2D_MESSAGE";
    }

}
