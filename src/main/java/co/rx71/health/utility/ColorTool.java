package co.rx71.health.utility;

import android.graphics.Color;

/**
 * Compares colours of the symptom checker's colour maps.
 */
public class ColorTool {

    /** True when each of red, green and blue differs by at most tolerance. */
    public boolean closeMatch(int color1, int color2, int tolerance) {
        return Math.abs(Color.red(color1) - Color.red(color2)) <= tolerance
                && Math.abs(Color.green(color1) - Color.green(color2)) <= tolerance
                && Math.abs(Color.blue(color1) - Color.blue(color2)) <= tolerance;
    }
}
