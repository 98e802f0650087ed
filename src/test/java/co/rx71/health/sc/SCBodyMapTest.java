/*
 * Checks the symptom checker's gender choice and body maps. pick opens the gender screen, taps a
 * gender and runs the main looper so the chosen front map fragment is in place. tap turns a point
 * on the 120x240 body art into view pixels and sends a down and an up there. nextStarted reads the
 * activity that a tap started, if any. The tests check the region id and title left in SCUtility's
 * static fields, the rotate button's switch to the back map, the three layer buttons and the toast
 * for taps outside any region.
 */
package co.rx71.health.sc;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import co.rx71.health.R;
import co.rx71.health.SCGenderSelectActivity;
import co.rx71.health.SCSymptomChoiceActivity;
import co.rx71.health.fragment.SCFemaleBackFragment;
import co.rx71.health.fragment.SCMaleBackFragment;
import co.rx71.health.fragment.SCMaleFontFragment;
import co.rx71.health.utility.SCUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the gender choice and the body maps (their colour maps need real pixels). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SCBodyMapTest {

    /**
     * The looper is idled after the click so the fragment change it queues has run before the test
     * reads the container.
     */
    private SCGenderSelectActivity pick(int genderView) {
        SCGenderSelectActivity activity = Robolectric.setupActivity(SCGenderSelectActivity.class);
        activity.findViewById(genderView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the body image at a point of the 120x240 body art. */
    private void tap(SCGenderSelectActivity activity, int imageId, int artX, int artY) {
        View image = activity.findViewById(imageId);
        // Art coordinates are scaled to the view's size, and the +0.5 aims at the middle of the
        // art pixel; for a 240x480 view, art (60, 107) becomes x = 60.5*240/120 = 121 and y =
        // 107.5*480/240 = 215.
        float x = (artX + 0.5f) * image.getWidth() / 120, y = (artY + 0.5f) * image.getHeight() / 240;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make up the tap.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call sees only activities
     * started since the one before; null means none.
     */
    private String nextStarted(SCGenderSelectActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void pickingAGenderSetsItAndShowsThatFrontBodyMap() {
        SCGenderSelectActivity activity = pick(R.id.tvMale);

        // The chosen gender is kept in the static SCUtility.SELECTED_GENDER, and the gender
        // chooser is hidden once the male front map is shown.
        assertEquals("male", SCUtility.SELECTED_GENDER);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SCMaleFontFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.llGenderSelect).getVisibility());
    }

    @Test
    public void aTapSelectsTheRegionUnderTheFingerOnFrontAndBack() {
        SCGenderSelectActivity activity = pick(R.id.tvMale);
        // Art point (60, 107) on the male front map must select region "9" with the
        // floor_stomach_symptoms title and start the symptom choice.
        tap(activity, R.id.image_male_font, 60, 107);
        assertEquals("9", SCUtility.symptomRequestId);
        assertEquals(activity.getString(R.string.floor_stomach_symptoms), SCUtility.symptomTitle);
        assertEquals(SCSymptomChoiceActivity.class.getName(), nextStarted(activity));

        // Rotate swaps in the back map; art point (60, 122) there must select region "18".
        activity.findViewById(R.id.imgBtnRotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SCMaleBackFragment);
        tap(activity, R.id.image_male_back, 60, 122);
        assertEquals("18", SCUtility.symptomRequestId);
        assertEquals(activity.getString(R.string.batak_symptoms), SCUtility.symptomTitle);
        assertEquals(SCSymptomChoiceActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void theSkinBloodAndBoneLayersOpenRegions19To21() {
        SCGenderSelectActivity activity = pick(R.id.tvFemale);
        activity.findViewById(R.id.imgBtnRotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SCFemaleBackFragment);

        // Each row holds a layer button, the image it reveals and the region id that image must
        // select.
        int[][] layers = {{R.id.imgBtnscin, R.id.imgSkin, 19}, {R.id.imgBtnBlood, R.id.imgBlood, 20}, {R.id.imgBtnBones, R.id.imgBone, 21}};
        for (int[] layer : layers) {
            activity.findViewById(layer[0]).performClick();
            // After a layer button click, imgBtnbodyPart must be visible.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.imgBtnbodyPart).getVisibility());
            activity.findViewById(layer[1]).performClick();
            assertEquals(String.valueOf(layer[2]), SCUtility.symptomRequestId);
            assertEquals(SCSymptomChoiceActivity.class.getName(), nextStarted(activity));
        }
    }

    @Test
    public void aTapOutsideEveryRegionShowsTheToast() {
        SCGenderSelectActivity activity = pick(R.id.tvFemale);
        // Art point (5, 5) lies in a corner outside every region, so a toast appears and nothing
        // starts.
        tap(activity, R.id.image_female_font, 5, 5);

        assertEquals("Please select a body part", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void aFingerLiftedOffAnyBodyImageShowsTheToast() {
        int[][] maps = {{R.id.tvMale, R.id.image_male_font, R.id.image_male_back}, {R.id.tvFemale, R.id.image_female_font, R.id.image_female_font}};
        for (int[] map : maps) {
            SCGenderSelectActivity activity = pick(map[0]);
            for (int side = 1; side <= 2; side++) {
                // shownToastCount grows across the whole test, so each tap is checked by a rise of
                // exactly one from the count taken before it.
                int toasts = ShadowToast.shownToastCount();
                // (-20, 260) lies outside the 120x240 art, so the finger is lifted off the image;
                // rotate then moves to the next map for the second pass.
                tap(activity, map[side], -20, 260);
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
                assertNull(nextStarted(activity));
                activity.findViewById(R.id.imgBtnRotate).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
