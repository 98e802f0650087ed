/*
 * Checks the knowledge base's search screens. The symptom tab's floating button starts the symptom
 * search. There, a letter tap, typed text, text that matches nothing and a cleared query each
 * change what the grid shows or whether the no-data view appears. The drug search is built
 * directly, and tapping a drug opens the "next version" dialog.
 */
package co.rx71.health.kdb;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import co.rx71.health.KDBDrugSearchableActivity;
import co.rx71.health.KDBMainActivity;
import co.rx71.health.KDBSymptomSearchableActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KDBSearchTest {

    /** Job 2: the tab's button opens the search; a letter, typed text, clearing and no match each show the right grid. */
    @Test
    public void lettersAndTextNarrowTheGridAndClearingRestoresIt() {
        KDBMainActivity main = Robolectric.buildActivity(KDBMainActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        KDBMainActivity.ViewPagerAdapter pages = (KDBMainActivity.ViewPagerAdapter) KDBMainActivity.viewPager.getAdapter();
        ((FloatingActionButton) pages.getItem(0).getView().findViewById(R.id.fab)).performClick();
        // The button on tab 0 starts the symptom search, and the screen is built from that
        // recorded intent.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(KDBSymptomSearchableActivity.class.getName(), search.getComponent().getClassName());

        KDBSymptomSearchableActivity activity = Robolectric.buildActivity(KDBSymptomSearchableActivity.class, search).setup().get();
        TestSupport.waitFor(() -> true);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rvSymptomList);
        SearchView searchView = (SearchView) activity.findViewById(R.id.svSymptomList);
        View noData = activity.findViewById(R.id.llNoDataFound);

        // "S" sits in the second letter grid (child_alphabet: N..Z), at index 5.
        KdbViews.tap((RecyclerView) activity.findViewById(R.id.rvParentAlphabet), 5);
        // After the letter tap the grid holds three symptoms, with "Shortness of breath" first.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Shortness of breath", KdbViews.cell(grid, 0));

        // setQuery with submit false only changes the text. "pain" yields three matches with
        // "Joint pain" third, which the S letter alone would not allow, so the typed text filters
        // the whole list rather than the letter's subset.
        searchView.setQuery("pain", false);
        TestSupport.waitFor(() -> true);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Joint pain", KdbViews.cell(grid, 2));

        // Text that matches nothing hides the grid and shows the no-data view.
        searchView.setQuery("xyz", false);
        TestSupport.waitFor(() -> true);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        // Clearing the query brings back all 12 symptoms and hides the no-data view again.
        searchView.setQuery("", false);
        TestSupport.waitFor(() -> true);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    /** Job 2: a drug tap shows the "next version" dialog. */
    @Test
    public void drugTapShowsTheNextVersionDialog() {
        // The drug search is built without an intent.
        KDBDrugSearchableActivity activity = Robolectric.buildActivity(KDBDrugSearchableActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        // After a tap on the letter at index 2 of the second letter grid, "Cetirizine" is the
        // first drug.
        KdbViews.tap((RecyclerView) activity.findViewById(R.id.rvChildAlphabet), 2);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rvDrugList);
        assertEquals("Cetirizine", KdbViews.cell(grid, 0));
        // A drug tap opens a dialog with the next_version text.
        KdbViews.tap(grid, 0);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.next_version), message.getText().toString());
    }
}
