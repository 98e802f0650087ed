/*
 * Drives MainActivity through each drawer entry and checks which activity a tap or selection
 * starts, by reading the intent recorded on the activity's Robolectric shadow. The field main is
 * set by open and then read by next, click, pick and the tests, so each test calls open first.
 * Hospital lists are checked by building HospitalListActivity from the captured intent and polling
 * with TestSupport.waitFor until its adapter holds an expected count. Grid tiles are tapped with
 * synthetic touch events, and pickers are driven through the latest dialog that ShadowDialog
 * records.
 */
package co.rx71.health.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import co.rx71.health.FNBrowseFoodActivity;
import co.rx71.health.FNFoodAndNutritionActivity;
import co.rx71.health.FNFoodListingActivity;
import co.rx71.health.HospitalDetailsActivity;
import co.rx71.health.HospitalListActivity;
import co.rx71.health.HospitalSearchedListActivity;
import co.rx71.health.KDBMainActivity;
import co.rx71.health.MainActivity;
import co.rx71.health.MainScreen;
import co.rx71.health.R;
import co.rx71.health.SCGenderSelectActivity;
import co.rx71.health.TestSupport;
import co.rx71.health.utility.DataPassUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's entry fragments of SC, KDB, HPD and FN, on the real MainActivity against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class EntryFragmentsTest {

    /**
     * Holds the activity that open set up; it stays null until open runs, so every helper that
     * reads it depends on open having been called first.
     */
    private MainActivity main;

    /**
     * Passes a name and a mail to MainScreen.open, then selects the drawer item with the given
     * menu id; the activity is returned and also kept in main.
     */
    private MainActivity open(int menuItemId) throws Exception {
        main = MainScreen.open("Rina", "rina@mail.example");
        MainScreen.select(main, menuItemId);
        return main;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks a different start.
     * If nothing was started it returns null, and getComponent then throws instead of failing the
     * assertion.
     */
    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * performClick runs the view's click listener at once, so the intent is already recorded when
     * next reads it.
     */
    private Intent click(int id, Class<?> expected) {
        main.findViewById(id).performClick();
        return next(expected);
    }

    @Test
    public void scPickingAnAgeOpensTheGenderScreen() throws Exception {
        open(R.id.menuSC);
        Spinner ages = (Spinner) main.findViewById(R.id.ageSpinner);
        // The spinner has no adapter until its data is in, and selecting before then would find no
        // items.
        TestSupport.waitFor(() -> ages.getAdapter() != null);
        assertNull("the hint item opens nothing", shadowOf(main).getNextStartedActivity());
        ages.setSelection(3);
        TestSupport.waitFor(() -> ages.getSelectedItemPosition() == 3);
        next(SCGenderSelectActivity.class);
    }

    @Test
    public void kdbTilesOpenTheirTabs() throws Exception {
        open(R.id.menuKDB);
        // tiles and extras are parallel arrays: index i pairs a tile with the extra whose key and
        // value are both that word, for example llDisease with "disease".
        int[] tiles = {R.id.llSymptom, R.id.llDisease, R.id.llOperation, R.id.llDrug};
        String[] extras = {"symptom", "disease", "operation", "drug"};
        for (int i = 0; i < tiles.length; i++) {
            Intent intent = click(tiles[i], KDBMainActivity.class);
            // Exactly one extra, so a tap never carries the key of another tab.
            assertEquals(1, intent.getExtras().size());
            assertEquals(extras[i], intent.getStringExtra(extras[i]));
        }
    }

    private static void tapItem(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // so two taps are no double tap
        // findViewByPosition returns null for an item that is not laid out, so callers wait for
        // the grid's children before tapping.
        View item = rv.getLayoutManager().findViewByPosition(position);
        // This is the item's centre in the RecyclerView's coordinates; an item at left 0 and width
        // 200 gives x = 100.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN followed 50 ms later by an UP at the same point is a single tap for the
        // RecyclerView's touch listeners. Sending it through dispatchTouchEvent reaches those
        // listeners, which performClick would not.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Builds the list screen from the captured intent and waits until its adapter holds exactly
     * count items; a partly loaded list keeps the wait going.
     */
    private static RecyclerView hospitalList(Intent intent, int count) {
        HospitalListActivity list = Robolectric.buildActivity(HospitalListActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvHospitalList);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private static String name(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition is null for rows that are not bound, so the list is
        // scrolled there first and then polled.
        rv.scrollToPosition(position);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHospitalName)).getText().toString();
    }

    @Test
    public void hpdCategoryTilesOpenTheirHospitalsPageByPage() throws Exception {
        open(R.id.menuHPD);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv);
        // The grid shows eight tiles; the test uses only the last two, positions 7 and 6.
        TestSupport.waitFor(() -> grid.getChildCount() == 8);

        tapItem(grid, 7);
        Intent dental = next(HospitalListActivity.class);
        // Tile 7 sends type "5" with an empty location.
        assertEquals("5", dental.getStringExtra("type"));
        assertEquals("", dental.getStringExtra("location"));
        RecyclerView dentals = hospitalList(dental, 2);
        assertEquals("Uttara Dental Care", name(dentals, 0));
        assertEquals("Padma Dental Clinic", name(dentals, 1));

        tapItem(grid, 6);
        Intent others = next(HospitalListActivity.class);
        // Tile 6 sends an empty type, and its first page holds 10 hospitals.
        assertEquals("", others.getStringExtra("type"));
        RecyclerView all = hospitalList(others, 10);
        // Scrolling to the last row of the first page loads the next page, which brings the count
        // from 10 to 13.
        all.scrollToPosition(9);
        TestSupport.waitFor(() -> all.getAdapter().getItemCount() == 13);
        all.getRootView().findViewById(R.id.fab).performClick();
        // The fab belongs to the list screen, not main. all.getContext() is that activity, so its
        // shadow records the start.
        assertEquals(HospitalSearchedListActivity.class.getName(),
                shadowOf((android.app.Activity) all.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens a picker dialog, filters it by the text and taps the first row left. */
    private void pick(int pickerId, String text, int expectedRows) {
        main.findViewById(pickerId).performClick();
        // The click above opened this dialog, so the latest dialog is the picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etSearchDialog)).setText(text);
        ListView rows = (ListView) dialog.findViewById(R.id.listViewDialog);
        // The row count is read right after setText, so the filter has to run before setText
        // returns.
        assertEquals(expectedRows, rows.getAdapter().getCount());
        // Taps the first filtered row, which is the only row when exactly one matches.
        shadowOf(rows).performItemClick(0);
    }

    @Test
    public void hpdPickersAndSuggestionsOpenTheMatchingHospitals() throws Exception {
        open(R.id.menuHPD);
        // The test sits in HPDFragment's package, so it can read suggestionList and locationList
        // directly.
        HPDFragment hpd = (HPDFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // 20 suggestions are loaded, and the four locations are already there once the wait ends.
        TestSupport.waitFor(() -> hpd.suggestionList.size() == 20);
        assertEquals(4, hpd.locationList.size());

        // "syl" leaves one location row, which is picked and then shown in tvSearchLocation.
        pick(R.id.llSearchLocation, "syl", 1);
        assertEquals("Sylhet", ((TextView) main.findViewById(R.id.tvSearchLocation)).getText().toString());
        // Filtered and closed without a pick, the type picker shows every row when reopened.
        main.findViewById(R.id.llSearchType).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etSearchDialog)).setText("dh");
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.llSearchType).performClick();
        assertEquals(20, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewDialog)).getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        // "hospital" keeps the type Hospital first, then four hospitals by name.
        pick(R.id.llSearchType, "hospital", 5);
        Intent hospitals = next(HospitalListActivity.class);
        assertEquals("3", hospitals.getStringExtra("location"));
        assertEquals("1", hospitals.getStringExtra("type"));
        assertEquals("Sylhet City Hospital", name(hospitalList(hospitals, 1), 0));

        DataPassUtility.HOSPITAL_ID = null;
        pick(R.id.llSearchType, "dhaka central", 1);
        // A suggestion naming a hospital opens HospitalDetailsActivity directly, with path
        // "hospital/1", not the list screen.
        assertEquals("hospital/1", next(HospitalDetailsActivity.class).getStringExtra("path"));
        assertEquals("1", DataPassUtility.HOSPITAL_ID);
    }

    @Test
    public void fnTilesOpenTheirScreensAndDietPlanIsForTheNextVersion() throws Exception {
        open(R.id.menuFN);
        // Each click is checked by next right after it, so a tile that started nothing would fail
        // there.
        click(R.id.llFoodandNutrition, FNFoodAndNutritionActivity.class);
        click(R.id.llFoodListing, FNFoodListingActivity.class);
        click(R.id.llBrowsFood, FNBrowseFoodActivity.class);

        main.findViewById(R.id.llDietPlan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.next_version),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
