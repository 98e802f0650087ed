/*
 * Robolectric tests of the doctor search screen, reached the way a user reaches it. openSearch
 * signs a user up and fills the static DDFragment location and speciality lists from the DoctorApi
 * primary-data call. It then builds the doctor list screen for one speciality and turns the intent
 * that screen's search button records into a live search activity. The tests drive the filter menu
 * item, the location and speciality spinners and the name SearchView, then read doctor names from
 * whichever RecyclerView the screen shows. openSearch waits for the static lists to fill before it
 * builds any screen.
 */
package co.rx71.health.dd;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.rx71.health.DDDoctorListAcitvity;
import co.rx71.health.DDDoctorListSearchActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;
import co.rx71.health.api.DoctorApi;
import co.rx71.health.fragment.DDFragment;
import co.rx71.health.model.doctormodel.MainModel;
import co.rx71.health.token.ServiceGenerator;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorSearchTest {

    /**
     * Reads the doctor name in the row at an adapter position. A RecyclerView binds only the rows
     * near its visible range, so findViewHolderForAdapterPosition returns null for a row off
     * screen; the helper scrolls and waits first.
     */
    private static String name(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvDoctorName)).getText().toString();
    }

    /** The search screen as the list screen for the speciality opens it with its search button. */
    private static DDDoctorListSearchActivity openSearch(String speciality) throws Exception {
        TestSupport.signUp("Selina", "selina@mail.example");
        // DDFragment's lists, as its getDoctorPrimaryData call fills them.
        ServiceGenerator.createService(RuntimeEnvironment.getApplication(), DoctorApi.class).getDoctorPrimaryData(new Callback<MainModel>() {
            @Override
            public void success(MainModel mainModel, Response response) {
                // Both static lists are assigned in this one callback, locations first.
                DDFragment.locationList = mainModel.getData().getLocations();
                DDFragment.specialitiesList = mainModel.getData().getSpecialities();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed primary-data request is raised as an AssertionError from the callback
                // instead of being ignored.
                throw new AssertionError(error);
            }
        });
        // Only the location list is checked, as the signal that the success callback has run.
        TestSupport.waitFor(() -> DDFragment.locationList.size() > 0);
        DDDoctorListAcitvity list = Robolectric.buildActivity(DDDoctorListAcitvity.class,
                new Intent().putExtra("location", "all").putExtra("speciality", speciality)).setup().get();
        // Under Robolectric the click only records the intent on the activity's shadow; nothing is
        // launched.
        list.findViewById(R.id.fab).performClick();
        // The recorded intent builds the search screen, so it gets the extras the list screen put
        // in it.
        return Robolectric.buildActivity(DDDoctorListSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void locationAloneKeepsTheScreensSpeciality() throws Exception {
        // Opened with speciality "12", picking location index 3 alone must leave a single doctor.
        // This shows the location is combined with the screen's speciality instead of replacing
        // it.
        DDDoctorListSearchActivity search = openSearch("12");
        // The filter menu is clicked only once the searched list has an adapter, so the first load
        // has finished before the panel opens.
        TestSupport.waitFor(() -> ((RecyclerView) search.findViewById(R.id.rvSearchedDoctorList)).getAdapter() != null);
        shadowOf(search).clickMenuItem(R.id.filter);
        TestSupport.waitFor(() -> search.findViewById(R.id.rlFilterSearch).isShown());
        ((Spinner) search.findViewById(R.id.spLocation)).setSelection(3);
        RecyclerView filtered = (RecyclerView) search.findViewById(R.id.rvFilteredDoctorList);
        TestSupport.waitFor(() -> filtered.getVisibility() == View.VISIBLE);
        assertEquals(1, filtered.getAdapter().getItemCount());
        assertEquals("Dr. Sharmin Uddin", name(filtered, 0));
    }

    @Test
    public void spinnersFilterNameSearchesAndResultsPage() throws Exception {
        // The list screen as DDFragment's Medicine tile opens it; its search button opens the search screen.
        DDDoctorListSearchActivity search = openSearch("1");

        // Medicine doctors of every location, ten at a time: scrolling loads the rest.
        RecyclerView first = (RecyclerView) search.findViewById(R.id.rvSearchedDoctorList);
        TestSupport.waitFor(() -> first.getAdapter() != null);
        // The first page holds ten rows. Scrolling to the last of them, position 9, triggers the
        // next load, and a count of 15 means a second page of five.
        assertEquals(10, first.getAdapter().getItemCount());
        first.scrollToPosition(9);
        TestSupport.waitFor(() -> first.getAdapter().getItemCount() == 15);
        // Position 12 falls in the second page, so a name read there shows that page was appended
        // after the first.
        assertEquals("Dr. Laila Khan", name(first, 12));

        // The filter panel: location Sylhet (speciality still Medicine), then Cardiology in Sylhet.
        shadowOf(search).clickMenuItem(R.id.filter);
        TestSupport.waitFor(() -> search.findViewById(R.id.rlFilterSearch).isShown());
        RecyclerView filtered = (RecyclerView) search.findViewById(R.id.rvFilteredDoctorList);
        ((Spinner) search.findViewById(R.id.spLocation)).setSelection(3);
        TestSupport.waitFor(() -> filtered.getVisibility() == View.VISIBLE);
        // Location index 3 with the screen's own speciality leaves three doctors.
        assertEquals(3, filtered.getAdapter().getItemCount());
        assertEquals("Dr. Nusrat Ahmed", name(filtered, 0));
        ((Spinner) search.findViewById(R.id.spSpeciality)).setSelection(6);
        // The speciality spinner narrows the same filtered list to one, so both spinners apply
        // together.
        TestSupport.waitFor(() -> filtered.getAdapter().getItemCount() == 1);
        assertEquals("Dr. Sharmin Uddin", name(filtered, 0));

        // A typed name searches by name; a name that matches nobody shows the no-data view.
        SearchView sv = (SearchView) search.findViewById(R.id.sv);
        RecyclerView byName = (RecyclerView) search.findViewById(R.id.rvDoctorListByName);
        // Passing true submits the query, as the keyboard's search key does, instead of only
        // setting the text.
        sv.setQuery("amina", true);
        TestSupport.waitFor(() -> byName.getVisibility() == View.VISIBLE);
        assertEquals(1, byName.getAdapter().getItemCount());
        assertEquals("Dr. Amina Rahman", name(byName, 0));
        sv.setQuery("nobody", true);
        TestSupport.waitFor(() -> search.findViewById(R.id.llNoDataFound).getVisibility() == View.VISIBLE);
        // The unmatched query must also hide the by-name list, so the previous search's row does
        // not stay on screen.
        assertEquals(View.GONE, byName.getVisibility());
    }
}
