/*
 * Tests the selected symptoms screen with three selected and one rejected symptom saved. The cross
 * on the middle row drops that symptom from the list. Solution opens the results screen, leaving
 * two selected and the dropped one appended to the rejected list. The symptoms helper is shared
 * with SCDetailsTest.
 */
package co.rx71.health.sc;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import co.rx71.health.R;
import co.rx71.health.SCDetailsActivity;
import co.rx71.health.SCSelectedSymptomActivity;
import co.rx71.health.extra.SCSharedPreferences;
import co.rx71.health.model.scmodel.sc.Data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the selected symptoms, the cross that drops one, and Solution. */
@RunWith(RobolectricTestRunner.class)
public class SCSelectedSymptomTest {

    /**
     * Reads its arguments as id, name pairs: symptoms("2", "Headache") gives one Data with id 2
     * and name Headache. An odd count throws ArrayIndexOutOfBoundsException on the last id.
     */
    static ArrayList<Data> symptoms(String... idsAndNames) {
        ArrayList<Data> list = new ArrayList<>();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            Data data = new Data();
            data.setId(idsAndNames[i]);
            data.setName(idsAndNames[i + 1]);
            data.setQuestion("?");
            list.add(data);
        }
        return list;
    }

    @Test
    public void theCrossDropsOneSymptomAndSolutionOpensTheResults() {
        Context context = RuntimeEnvironment.getApplication();
        SCSharedPreferences prefs = new SCSharedPreferences();
        // Clearing first keeps lists left by other tests out of this one.
        prefs.clearSharedPrefs(context);
        prefs.saveSelectedList(context, symptoms("2", "Headache", "1", "Fever", "14", "Dizziness"));
        prefs.saveRejectedList(context, symptoms("15", "Blurred vision"));

        SCSelectedSymptomActivity activity = Robolectric.setupActivity(SCSelectedSymptomActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvSelectedSymptom);
        assertEquals(3, list.getChildCount());

        // Child 1 is Fever, id 1.
        list.getChildAt(1).findViewById(R.id.llCross).performClick();
        // Idling the main looper runs the work the click posted before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // After removal Dizziness moves up into row 1.
        assertEquals("Dizziness", ((TextView) list.getChildAt(1).findViewById(R.id.tvSymptomSelected)).getText().toString());

        activity.findViewById(R.id.btnSolution).performClick();
        assertEquals(SCDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, SCSharedPreferences.getSelectedList(context).size());
        // Index 0 is still Blurred vision, id 15, so the dropped Fever is appended after it.
        assertEquals("1", SCSharedPreferences.getRejectedList(context).get(1).getId());
    }
}
