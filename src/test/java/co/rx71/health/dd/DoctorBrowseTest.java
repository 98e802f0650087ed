/*
 * Exercises the doctor directory (DD) section against the stub server after signing a user up. The
 * first test loads the section, checks that 10 specialities and 5 locations arrive, and taps the
 * first tile with raw touch events. It builds the list activity from the resulting intent and
 * checks paging from 10 to 15 rows. It then drives the location and speciality picker dialogs
 * through filtering and selection, down to one doctor's details button. The second test switches
 * sections while a failing load is still pending and waits for the loading dialog to close.
 */
package co.rx71.health.dd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import co.rx71.health.DDDoctorListAcitvity;
import co.rx71.health.MainActivity;
import co.rx71.health.MainScreen;
import co.rx71.health.R;
import co.rx71.health.TestSupport;
import co.rx71.health.fragment.DDFragment;
import co.rx71.health.utility.SCUtility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorBrowseTest {

    @Test
    public void tilesAndDialogsOpenTheListWhichPages() throws Exception {
        TestSupport.signUp("Rina", "rina@mail.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreen.select(main, R.id.menuDD);
        // Waiting on the speciality list means the section's data has answered; the location list
        // is asserted at once, so it is expected to be filled by then with 5 entries.
        TestSupport.waitFor(() -> DDFragment.getSpecialityList().size() == 10);
        assertEquals(5, SCUtility.locList.size());

        // Tile 0 (Medicine) through a real tap.
        RecyclerView tiles = (RecyclerView) main.findViewById(R.id.rv);
        // The tiles are laid out only after the looper runs, so at least one child must exist
        // before its bounds are read.
        TestSupport.waitFor(() -> tiles.getChildCount() > 0);
        View tile = tiles.getChildAt(0);
        // The tile's left and top are relative to the recycler, which is the view that gets the
        // events, so this is the tile's centre in the recycler's own coordinates.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        Runnable tap = () -> {
            // Each tap first lets a simulated second of posted looper work run, so the gesture
            // hits the settled list.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point, 50 ms apart with no movement, form a tap on the
            // tile under that point.
            tiles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        };
        tap.run();
        Intent medicine = shadowOf(main).getNextStartedActivity();
        // A tile searches every location ("all") and sends its speciality id, "1" for the first
        // tile.
        assertEquals("all", medicine.getStringExtra("location"));
        assertEquals("1", medicine.getStringExtra("speciality"));

        DDDoctorListAcitvity list = Robolectric.buildActivity(DDDoctorListAcitvity.class, medicine).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvHospitalList);
        TestSupport.waitFor(() -> rv.getAdapter() != null);
        assertEquals(10, rv.getAdapter().getItemCount());
        // Scrolling to the last of the first 10 rows makes the list fetch the next page; the stub
        // adds 5 more, giving 15.
        rv.scrollToPosition(9);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 15);

        // Filtered and closed without a pick, the location picker shows every row when reopened.
        main.findViewById(R.id.llSearchLocation).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etSearchDialog)).setText("dh");
        // Dismissing without a pick must not leave the "dh" filter applied to the shared location
        // list, which still holds all 5 entries.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(5, DDFragment.getLocationList().size());

        // Location Sylhet, then speciality "card..." filtered in its dialog.
        main.findViewById(R.id.llSearchLocation).performClick();
        Dialog locations = ShadowDialog.getLatestDialog();
        // The reopened picker lists all 5 locations again.
        assertEquals(5, ((ListView) locations.findViewById(R.id.listViewDialog)).getAdapter().getCount());
        ListView lv = (ListView) locations.findViewById(R.id.listViewDialog);
        // Row 3 is Sylhet; picking it only updates the location label, without starting a search.
        shadowOf(lv).performItemClick(3);
        assertEquals("Sylhet", ((TextView) main.findViewById(R.id.tvSearchLocation)).getText().toString());
        // A tile still searches every location and keeps Sylhet for the picker.
        tap.run();
        // A tile still sends "all" even with Sylhet chosen.
        assertEquals("all", shadowOf(main).getNextStartedActivity().getStringExtra("location"));
        main.findViewById(R.id.llSearchType).performClick();
        Dialog specialities = ShadowDialog.getLatestDialog();
        ((EditText) specialities.findViewById(R.id.etSearchDialog)).setText("card");
        ListView sv = (ListView) specialities.findViewById(R.id.listViewDialog);
        // The text "card" leaves a single speciality row in the dialog.
        assertEquals(1, sv.getAdapter().getCount());
        shadowOf(sv).performItemClick(0);
        // Picking a speciality starts the list at once, with the chosen Sylhet sent as location id
        // "3" and the speciality as id "12".
        Intent cardiology = shadowOf(main).getNextStartedActivity();
        assertEquals("3", cardiology.getStringExtra("location"));
        assertEquals("12", cardiology.getStringExtra("speciality"));
        // Filtering inside the dialog did not shrink the fragment's own speciality list.
        assertEquals(10, DDFragment.getSpecialityList().size());

        DDDoctorListAcitvity second = Robolectric.buildActivity(DDDoctorListAcitvity.class, cardiology).setup().get();
        RecyclerView rv2 = (RecyclerView) second.findViewById(R.id.rvHospitalList);
        TestSupport.waitFor(() -> rv2.getAdapter() != null);
        // Only one doctor matches cardiology in Sylhet.
        assertEquals(1, rv2.getAdapter().getItemCount());
        rv2.scrollToPosition(0);
        // Scrolling and then waiting ensures the row is bound before its views are read.
        TestSupport.waitFor(() -> rv2.findViewHolderForAdapterPosition(0) != null);
        View card = rv2.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Dr. Sharmin Uddin", ((TextView) card.findViewById(R.id.tvDoctorName)).getText().toString());
        card.findViewById(R.id.btnDetailsDoctor).performClick();
        // The details button passes the doctor's path, "doctor/23", as an extra.
        assertEquals("doctor/23", shadowOf(second).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void failedLoadAfterLeavingTheScreenIsIgnored() throws Exception {
        TestSupport.signUp("Rafi", "rafi@mail.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tokens the server refuses, so the primary data load fails.
        main.getSharedPreferences("token_prefs", 0).edit().putString("access_token", "x").putString("refresh_token", "x").commit();
        // DD opens and sends its request; the user leaves before the looper delivers the answer.
        main.nvDrawer.getMenu().performIdentifierAction(R.id.menuDD, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        // The newest dialog right after the commit is the section's loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The switch happens before the failure arrives.
        MainScreen.select(main, R.id.menuAboutus);
        // Passes once the late failure has been handled and the loading dialog is closed; waitFor
        // fails after ten seconds otherwise.
        TestSupport.waitFor(() -> !loading.isShowing());
    }
}
