/*
 * Checks that the knowledge base's main screen opens on the tab named by its "operation" extra and
 * that each of its four tabs fills its grid from the local database. The pager is read through the
 * activity's static viewPager field. Each tab is selected in turn, and its fragment's grid is
 * checked for its item count and first cell text.
 */
package co.rx71.health.kdb;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.rx71.health.KDBMainActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KDBBrowseTest {

    /** Job 1: the tile's extra opens its tab, and every tab shows its grid from the local database. */
    @Test
    public void eachTabShowsItsGridFromTheLocalDatabase() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KDBMainActivity.class).putExtra("operation", "operation");
        KDBMainActivity activity = Robolectric.buildActivity(KDBMainActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> true);
        // The "operation" extra with value "operation" opens tab index 3.
        assertEquals(3, KDBMainActivity.viewPager.getCurrentItem());

        String[] first = {"Abdominal pain", "Asthma", "Amlodipine", "Appendectomy"};
        // Item counts per tab, in tab order; the last tab holds 10 items and the others 12.
        int[] counts = {12, 12, 12, 10};
        KDBMainActivity.ViewPagerAdapter pages = (KDBMainActivity.ViewPagerAdapter) KDBMainActivity.viewPager.getAdapter();
        for (int tab = 0; tab < 4; tab++) {
            KDBMainActivity.viewPager.setCurrentItem(tab);
            TestSupport.waitFor(() -> true);
            // getItem(tab) gives the page's fragment, whose view holds the grid R.id.rv.
            RecyclerView grid = (RecyclerView) pages.getItem(tab).getView().findViewById(R.id.rv);
            assertEquals(counts[tab], grid.getAdapter().getItemCount());
            assertEquals(first[tab], KdbViews.cell(grid, 0));
        }
    }
}
