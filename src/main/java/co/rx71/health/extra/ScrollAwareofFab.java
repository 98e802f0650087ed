/*
 * Hides a floating action button while content in a CoordinatorLayout scrolls down, and brings it
 * back when the content scrolls up. The layout reports nested scroll events to this behavior, and
 * onNestedScroll picks a direction from the consumed vertical distance. animateOut and animateIn
 * then run a scale-and-fade animation, using the property animator on API 14 and above and a view
 * animation from resources below it. The mIsAnimatingOut flag is shared between the scroll
 * callback and the hide listeners, so a hide is not restarted while one is running.
 */
package co.rx71.health.extra;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import co.rx71.health.R;

public class ScrollAwareofFab extends FloatingActionButton.Behavior {
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    private boolean mIsAnimatingOut = false;

    /**
     * CoordinatorLayout uses this Context and AttributeSet signature to create the behavior when
     * it is named in a layout attribute. Both arguments are ignored.
     */
    public ScrollAwareofFab(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Accepting every vertical nested scroll is what makes onNestedScroll get called at all.
        // Other axes fall back to the default behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final FloatingActionButton child,
                               final View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Positive dyConsumed means the content moved down. Hiding is skipped while a hide is
        // already running or the button is not visible. Showing only starts once the button is no
        // longer VISIBLE, which in the normal flow is after a hide has finished.
        if (dyConsumed > 0 && !this.mIsAnimatingOut && child.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            animateOut(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            animateIn(child);
        }
    }

    private void animateOut(final FloatingActionButton button) {
        if (Build.VERSION.SDK_INT >= 14) {
            ViewCompat.animate(button).scaleX(0.0F).scaleY(0.0F).alpha(0.0F)
                    .setInterpolator(INTERPOLATOR).withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            ScrollAwareofFab.this.mIsAnimatingOut = true;
                        }

                        // A cancelled hide only resets the flag, so the button stays VISIBLE at
                        // whatever scale and alpha it had reached.
                        @Override
                        public void onAnimationCancel(View view) {
                            ScrollAwareofFab.this.mIsAnimatingOut = false;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            // GONE is set only after the animation finishes, and that is the state
                            // the scroll-up branch waits for before showing the button again.
                            ScrollAwareofFab.this.mIsAnimatingOut = false;
                            view.setVisibility(View.GONE);
                        }
                    }).start();
        } else {
            // This older path loads a resource animation and forces a 200 ms duration and the same
            // interpolator, so its timing and curve are set here rather than taken from the
            // resource.
            final Animation animation = AnimationUtils.loadAnimation(button.getContext(), R.anim.design_fab_out);
            animation.setInterpolator(INTERPOLATOR);
            animation.setDuration(200L);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ScrollAwareofFab.this.mIsAnimatingOut = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ScrollAwareofFab.this.mIsAnimatingOut = false;
                    button.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            button.startAnimation(animation);
        }
    }

    private void animateIn(FloatingActionButton button) {
        // Visibility is restored before the animation starts so the grow-and-fade-in is actually
        // drawn.
        button.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 14) {
            // setListener(null) drops the hide listener that animateOut may have left on the
            // view's animator, so finishing this animation does not set the button GONE again.
            ViewCompat.animate(button).scaleX(1.0F).scaleY(1.0F).alpha(1.0F)
                    .setInterpolator(INTERPOLATOR).withLayer().setListener(null)
                    .start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(button.getContext(), R.anim.design_fab_in);
            anim.setDuration(200L);
            anim.setInterpolator(INTERPOLATOR);
            button.startAnimation(anim);
        }
    }
}
