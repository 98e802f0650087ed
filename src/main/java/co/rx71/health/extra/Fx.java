package co.rx71.health.extra;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import co.rx71.health.R;

/**
 * Slides a panel up out of sight or down into sight; the caller sets its visibility.
 */
public class Fx {

    public static void slide_up(Context context, View view) {
        start(context, view, R.anim.slide_up);
    }

    public static void slide_down(Context context, View view) {
        start(context, view, R.anim.slide_down);
    }

    private static void start(Context context, View view, int animId) {
        Animation animation = AnimationUtils.loadAnimation(context, animId);
        if (animation != null) {
            animation.reset();
            view.clearAnimation();
            view.startAnimation(animation);
        }
    }
}
