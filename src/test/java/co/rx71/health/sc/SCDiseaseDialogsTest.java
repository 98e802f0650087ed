/*
 * Tests the dialog activities opened from a disease card, each started with a disease id in the
 * "id" extra. A table pairs each dialog with its list, a disease id and the rows it should show,
 * where 0 means the no-data view. Each entry waits until the dialog shows either, checks the count
 * and taps the cross. Two more tests check that a recycled video row shows and plays its own
 * video, and that destroying the video dialog before its answer closes the loading dialog.
 */
package co.rx71.health.sc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import co.rx71.health.R;
import co.rx71.health.SCAdviceDialogActivity;
import co.rx71.health.SCArticleDialogActivity;
import co.rx71.health.SCDrugsDialogActivity;
import co.rx71.health.SCFaqDialogActivity;
import co.rx71.health.SCTestDialogActivity;
import co.rx71.health.SCVideoDialogActivity;
import co.rx71.health.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the dialogs of a disease card, each with its section of that disease or no data. */
@RunWith(RobolectricTestRunner.class)
public class SCDiseaseDialogsTest {

    /**
     * setup() runs the activity through create, start and resume, so its views exist and its
     * request has started when this returns.
     */
    private static Activity open(Class<? extends Activity> dialog, String diseaseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), dialog).putExtra("id", diseaseId);
        return Robolectric.buildActivity(dialog, intent).setup().get();
    }

    /** Rows the dialog lists once its data came, or -1 while it shows neither list nor no-data. */
    private static int rows(Activity activity, int listId) {
        // The no-data view wins: when it is visible the count is 0, whatever the list holds.
        if (activity.findViewById(R.id.llNoDataFound).getVisibility() == View.VISIBLE) {
            return 0;
        }
        View list = activity.findViewById(listId);
        // Lists are either a RecyclerView or a ListView; any other view type would fail the cast
        // below with a ClassCastException.
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).getAdapter() == null ? -1 : ((RecyclerView) list).getAdapter().getItemCount();
        }
        return ((ListView) list).getAdapter() == null ? -1 : ((ListView) list).getAdapter().getCount();
    }

    @Test
    public void eachDialogShowsItsSectionOrNoDataAndItsCrossClosesIt() throws Exception {
        TestSupport.signUp("Nila", "nila@mail.example");
        // dialog, its list, a disease with that section (and how many rows), one without it
        Object[][] dialogs = {
                {SCDrugsDialogActivity.class, R.id.rvDrugs, "2", 2},
                {SCTestDialogActivity.class, R.id.rvTest, "4", 3},
                {SCTestDialogActivity.class, R.id.rvTest, "3", 0},
                {SCFaqDialogActivity.class, R.id.rvFAQ, "4", 2},
                {SCFaqDialogActivity.class, R.id.rvFAQ, "1", 0},
                {SCAdviceDialogActivity.class, R.id.lvAdvice, "4", 3},
                {SCAdviceDialogActivity.class, R.id.lvAdvice, "2", 0},
                {SCVideoDialogActivity.class, R.id.lvVideo, "4", 2},
                {SCVideoDialogActivity.class, R.id.lvVideo, "1", 0},
                {SCArticleDialogActivity.class, R.id.rvArticle, "1", 2},
                {SCArticleDialogActivity.class, R.id.rvArticle, "2", 0},
        };
        for (Object[] dialog : dialogs) {
            // The table holds Objects, so this cast to an activity class cannot be checked.
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) dialog[0], (String) dialog[2]);
            int listId = (Integer) dialog[1];
            // rows returns -1 while loading, so this waits until the list or the no-data view
            // appears.
            TestSupport.waitFor(() -> rows(activity, listId) >= 0);
            // The message names the dialog and disease, so a failing entry can be told apart; both
            // sides are boxed Integers compared by value.
            assertEquals(dialog[0] + " of disease " + dialog[2], dialog[3], rows(activity, listId));

            // The cross must finish the activity, not just hide a view.
            activity.findViewById(R.id.llCrossDialog).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aRecycledVideoRowShowsAndPlaysItsOwnVideo() throws Exception {
        TestSupport.signUp("Nila", "nila@mail.example");
        Activity activity = open(SCVideoDialogActivity.class, "4");
        ListView list = (ListView) activity.findViewById(R.id.lvVideo);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        // Row 0 is bound first in a new view.
        View row = adapter.getView(0, null, list);
        adapter.getView(1, null, list);
        // Row 0's view is handed back as the convertView for position 1, as a ListView does when
        // recycling; it must then describe and play position 1's video, not the one it was first
        // bound to.
        adapter.getView(1, row, list);

        assertEquals("kdbDengue02", row.findViewById(R.id.youtube_thumbnail).getContentDescription());
        row.findViewById(R.id.btnYoutube_player).performClick();
        // The click must start an activity whose data is the watch URL built from that row's video
        // id.
        assertEquals("https://www.youtube.com/watch?v=kdbDengue02", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingTheVideoDialogBeforeItsAnswerClosesTheLoadingDialog() throws Exception {
        TestSupport.signUp("Nila", "nila@mail.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SCVideoDialogActivity.class).putExtra("id", "4");
        // Only create() runs, so the request and its loading dialog start but the activity never
        // resumes before being destroyed.
        ActivityController<SCVideoDialogActivity> controller = Robolectric.buildActivity(SCVideoDialogActivity.class, intent).create();
        controller.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Waiting two seconds lets the late answer arrive while the test still runs, so handling
        // it must not fail.
        long end = System.currentTimeMillis() + 2000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }
}
