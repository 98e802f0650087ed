/*
 * Tests the symptom choice screen for one body region and its questions about related symptoms.
 * Before each test it signs up, clears the SCLIST_PREFS preferences and sets the gender to male.
 * open puts the region id and title into static SCUtility fields, builds the activity and waits
 * for rows. tapRow taps a row by touch events, and question waits for a new question dialog with a
 * given text. The tests follow Yes and No answers to the No more button, which saves the selected,
 * rejected and tapped lists. They also check that answers survive a pause and resume, and which
 * question a region 19 symptom leads to.
 */
package co.rx71.health.sc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import co.rx71.health.R;
import co.rx71.health.SCSelectedSymptomActivity;
import co.rx71.health.SCSymptomChoiceActivity;
import co.rx71.health.TestSupport;
import co.rx71.health.extra.SCSharedPreferences;
import co.rx71.health.model.scmodel.sc.Data;
import co.rx71.health.utility.SCUtility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the region's symptoms and the questions about related symptoms. */
@RunWith(RobolectricTestRunner.class)
public class SCSymptomChoiceTest {

    /**
     * Kept as a field so a test can drive the lifecycle, such as pause and resume, after open
     * returns.
     */
    private ActivityController<SCSymptomChoiceActivity> controller;

    @Before
    public void signUp() throws Exception {
        TestSupport.signUp("Karim", "karim@mail.example");
        // commit writes synchronously, so the preferences are empty before any activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences(SCSharedPreferences.SCLIST_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        SCUtility.SELECTED_GENDER = "male";
    }

    private SCSymptomChoiceActivity open(String region) {
        // The activity reads these static fields when it is built, so they are set before
        // buildActivity.
        SCUtility.symptomRequestId = region;
        SCUtility.symptomTitle = "Symptoms";
        controller = Robolectric.buildActivity(SCSymptomChoiceActivity.class).setup();
        SCSymptomChoiceActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvSymptom);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private void tapRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvSymptom)).getText().toString().equals(name)) {
                // getLeft and getTop are relative to the list, which is the frame
                // dispatchTouchEvent on the list expects; the tap lands in the row's centre.
                float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                // A down and an up at the same point 50 ms apart form a tap; sending them through
                // the list, not clicking the row, lets touch listeners on the list see it.
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The question dialog shown last, or null. */
    private static Dialog latestQuestion() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog and picks the first with a tvQuestion view, skipping any
        // other dialogs such as loading ones.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.tvQuestion) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for a new question dialog asking the given text. */
    private Dialog question(Dialog previous, String text) {
        // With previous null, the first question dialog counts; while none is shown
        // latestQuestion() is null, equals previous, and && stops before isShowing could throw.
        TestSupport.waitFor(() -> latestQuestion() != previous && latestQuestion().isShowing()
                && ((TextView) latestQuestion().findViewById(R.id.tvQuestion)).getText().toString().equals(text));
        return latestQuestion();
    }

    private static List<String> ids(List<Data> list) {
        List<String> ids = new ArrayList<>();
        for (Data data : list) {
            ids.add(data.getId());
        }
        return ids;
    }

    @Test
    public void yesGoesDeeperNoMovesOnAndNoMoreSavesTheAnswers() {
        SCSymptomChoiceActivity activity = open("1");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvSymptom);
        // Region 1 lists four symptoms.
        assertEquals(4, list.getAdapter().getItemCount());

        tapRow(list, "Headache");
        Dialog dialog = question(null, "Do you feel dizzy?");
        // Yes leads to a deeper question, about blurred vision.
        dialog.findViewById(R.id.btnYes).performClick();
        dialog = question(dialog, "Is your vision blurred?");
        // No moves on to the next question.
        dialog.findViewById(R.id.btnNo).performClick();
        dialog = question(dialog, "Do you hear ringing in your ears?");
        dialog.findViewById(R.id.btnNo).performClick();
        // After the questions run out, the final prompt offers only No more; its Yes button is
        // gone.
        dialog = question(dialog, activity.getString(R.string.tn_more_question));
        assertEquals(View.GONE, dialog.findViewById(R.id.btnYes).getVisibility());
        dialog.findViewById(R.id.btnNoMore).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SCSelectedSymptomActivity.class.getName(), next.getComponent().getClassName());
        // Selected holds the tapped 2 and the Yes answer 14; rejected holds the two No answers in
        // answer order; only 2 counts as tapped.
        assertEquals(List.of("2", "14"), ids(SCSharedPreferences.getSelectedList(activity)));
        assertEquals(List.of("15", "16"), ids(SCSharedPreferences.getRejectedList(activity)));
        assertEquals(List.of("2"), ids(SCSharedPreferences.getTappedList(activity)));
    }

    @Test
    public void answersGivenBeforeLeavingBrieflyAreKept() {
        SCSymptomChoiceActivity activity = open("1");
        tapRow((RecyclerView) activity.findViewById(R.id.rvSymptom), "Headache");
        Dialog dialog = question(null, "Do you feel dizzy?");
        dialog.findViewById(R.id.btnYes).performClick();
        dialog = question(dialog, "Is your vision blurred?");

        // The question dialog stays open across pause and resume; No more on it must still save
        // the Yes given before.
        controller.pause().resume();
        dialog.findViewById(R.id.btnNoMore).performClick();
        assertEquals(List.of("2", "14"), ids(SCSharedPreferences.getSelectedList(activity)));
    }

    @Test
    public void aSelectedIdDoesNotCountAsAnswerForAnIdItContains() {
        // Region 19 with Skin rash tapped must ask about fever; the test has no assertion and
        // relies on question waiting for that text.
        SCSymptomChoiceActivity activity = open("19");

        tapRow((RecyclerView) activity.findViewById(R.id.rvSymptom), "Skin rash");

        question(null, "Do you have a fever?");
    }
}
