/*
 * Robolectric tests of the food and nutrition screens, each building a real activity and checking
 * the rows, texts, toasts, dialogs and started intents it produces. Before each test a user is
 * signed up. Network results are waited on with TestSupport.waitFor, or by idling the main looper
 * through idle and settle. tap dispatches a down and up MotionEvent pair at a point, so row taps
 * go through the list's own touch handling instead of a click on the row view. Started screens are
 * not launched: next reads the intent recorded on the activity's shadow and checks its target
 * class, and a test that follows a screen builds it from that intent.
 */
package co.rx71.health.fn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import co.rx71.health.FNBrowseFoodActivity;
import co.rx71.health.FNFoodAndNutritionActivity;
import co.rx71.health.FNFoodDetailsActivity;
import co.rx71.health.FNFoodListSearchActivity;
import co.rx71.health.FNFoodListingActivity;
import co.rx71.health.FNSearchedFoodListingActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;
import co.rx71.health.adapter.GridAdapter;
import co.rx71.health.model.foodmodel.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The food and nutrition jobs, on the real screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FNJobsTest {

    /**
     * Runs before every test, so each screen starts with a signed-up user.
     */
    @Before
    public void signUp() throws Exception {
        TestSupport.signUp("Karim", "karim@mail.example");
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 100 ms of simulated time, letting layout,
        // posted runnables and delivered responses run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger's tap at (x, y) of the view. */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time; the up event is stamped 50 ms later, so the pair reads
        // as a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling afterwards lets any work posted in answer to the tap run before the caller looks
        // for a started screen.
        idle();
    }

    private static void tapItem(RecyclerView rv, int position) {
        // Idling first lets a pending layout place the rows. findViewByPosition returns null for a
        // position with no laid-out view, and the tap would then throw.
        idle();
        View item = rv.getLayoutManager().findViewByPosition(position);
        // The point is the row's centre in the list's own coordinates, since getLeft and getTop
        // are relative to the RecyclerView.
        tap(rv, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    private static int count(RecyclerView rv) {
        // A list with no adapter yet counts as empty, so a wait on the count can start before the
        // screen sets its adapter.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static GridAdapter grid(RecyclerView rv) {
        // Gives access to GridAdapter's items list. The cast throws ClassCastException if the list
        // holds another adapter.
        return (GridAdapter) rv.getAdapter();
    }

    /** Scrolls to the end of the list and waits for the next page. */
    private static void scrollForNextPage(final RecyclerView rv) {
        // The count taken before the scroll is the baseline the wait compares against, so any
        // growth counts as the next page.
        final int before = count(rv);
        // Scrolling to the last row, index before minus one, is what makes the screen load another
        // page.
        rv.scrollToPosition(before - 1);
        TestSupport.waitFor(() -> count(rv) > before);
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity returns the oldest intent not yet read. If nothing was started it
        // returns null, and this line then fails.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void randomFoodsPageOnScrollOpenSearchAndDetails() {
        FNFoodAndNutritionActivity activity = Robolectric.buildActivity(FNFoodAndNutritionActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // The first page of random foods holds at least ten rows.
        TestSupport.waitFor(() -> count(rv) >= 10);
        assertEquals("Food and nutrition", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());

        scrollForNextPage(rv);
        // Every row id after two pages goes into a set. The set is the same size as the list only
        // if no food appears twice.
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < count(rv); i++) {
            ids.add(grid(rv).items.get(i).getId());
        }
        assertEquals("pages of random foods repeat no food", count(rv), ids.size());

        activity.findViewById(R.id.fab).performClick();
        // The fab opens the search screen with "foodlisting" as its parent extra.
        assertEquals("foodlisting", next(activity, FNFoodListSearchActivity.class).getStringExtra("parent"));

        // Scrolling back first lays out row 0 again, since tapItem needs that row's view.
        rv.scrollToPosition(0);
        tapItem(rv, 0);
        // The details screen must receive the id of the row that was tapped.
        assertEquals(grid(rv).items.get(0).getId(), next(activity, FNFoodDetailsActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void foodListingShowsAllFoodsPageByPage() {
        FNFoodListingActivity activity = Robolectric.buildActivity(FNFoodListingActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        TestSupport.waitFor(() -> count(rv) >= 10);
        assertEquals("Food listing", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        // The checked names run alphabetically from row 0, and row 10 is the first row of the
        // second page of ten.
        assertEquals("Almonds", grid(rv).items.get(0).getName());
        assertEquals("Apple", grid(rv).items.get(1).getName());

        scrollForNextPage(rv);
        assertEquals("Cauliflower", grid(rv).items.get(10).getName());
        // Pages are loaded until 48 rows are present, so index 47 exists for the last check.
        while (count(rv) < 48) {
            scrollForNextPage(rv);
        }
        assertEquals("Yogurt", grid(rv).items.get(47).getName());

        rv.scrollToPosition(0);
        tapItem(rv, 1);
        assertEquals(1, next(activity, FNFoodDetailsActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void browseSectionsExpandAndAVitaminListsItsFoods() {
        FNBrowseFoodActivity browse = Robolectric.buildActivity(FNBrowseFoodActivity.class).setup().get();
        final RecyclerView groups = (RecyclerView) browse.findViewById(R.id.rvSBC);
        RecyclerView vitamins = (RecyclerView) browse.findViewById(R.id.rvSBV);
        RecyclerView macros = (RecyclerView) browse.findViewById(R.id.rvSBMac);
        RecyclerView minerals = (RecyclerView) browse.findViewById(R.id.rvSBMin);
        // Once the groups arrive, the other three lists are read straight away: six groups and
        // four rows of each nutrient kind.
        TestSupport.waitFor(() -> count(groups) > 0);
        assertEquals(6, count(groups));
        assertEquals(4, count(vitamins));
        assertEquals(4, count(macros));
        assertEquals(4, count(minerals));
        // The vitamin section starts collapsed.
        assertEquals(View.GONE, vitamins.getVisibility());

        browse.findViewById(R.id.rlSearchByVit).performClick();
        assertEquals(View.VISIBLE, vitamins.getVisibility());
        browse.findViewById(R.id.rlSearchBySBMin).performClick();
        assertEquals(View.VISIBLE, minerals.getVisibility());
        // Opening minerals hides vitamins, and clicking minerals a second time closes it again.
        assertEquals("opening one section closes the other", View.GONE, vitamins.getVisibility());
        browse.findViewById(R.id.rlSearchBySBMin).performClick();
        assertEquals(View.GONE, minerals.getVisibility());

        browse.findViewById(R.id.rlSearchByVit).performClick();
        // The section is reopened first, because tapItem needs vitamin row 2 to be laid out.
        tapItem(vitamins, 2);
        Intent intent = next(browse, FNSearchedFoodListingActivity.class);
        assertEquals("7", intent.getStringExtra("vitamin"));
        // The searched listing gets vitamin "7", with group set to "notMe".
        assertEquals("notMe", intent.getStringExtra("group"));

        // The listing is built from that same intent, so the extras are exactly those the browse
        // screen sent.
        FNSearchedFoodListingActivity found = Robolectric.buildActivity(FNSearchedFoodListingActivity.class, intent).setup().get();
        final RecyclerView rv = (RecyclerView) found.findViewById(R.id.rvSearchedList);
        TestSupport.waitFor(() -> count(rv) >= 10);
        assertEquals("richest in vitamin C first", "Guava", grid(rv).items.get(0).getName());
        // A further page must load, so nutrient searches page like the other lists.
        scrollForNextPage(rv);

        browse.findViewById(R.id.rlSearchByCat).performClick();
        // Group row 3 leads to seven foods, fewer than one page of ten, with Beef first.
        tapItem(groups, 3);
        found = Robolectric.buildActivity(FNSearchedFoodListingActivity.class, next(browse, FNSearchedFoodListingActivity.class)).setup().get();
        final RecyclerView fish = (RecyclerView) found.findViewById(R.id.rvSearchedList);
        TestSupport.waitFor(() -> count(fish) > 0);
        assertEquals(7, count(fish));
        assertEquals("Beef", grid(fish).items.get(0).getName());
    }

    @Test
    public void searchByEitherAlphabetByTextAndNoMatch() {
        Intent intent = new Intent().putExtra("parent", "foodlisting");
        FNFoodListSearchActivity activity = Robolectric.buildActivity(FNFoodListSearchActivity.class, intent).setup().get();
        final RecyclerView foods = (RecyclerView) activity.findViewById(R.id.rvFoodList);
        TestSupport.waitFor(() -> count(foods) >= 10);

        // Child-alphabet row 1 narrows the grid to six foods, each starting with B.
        tapItem((RecyclerView) activity.findViewById(R.id.rvChildAlphabet), 1);
        TestSupport.waitFor(() -> count(foods) == 6);
        for (int i = 0; i < 6; i++) {
            assertTrue(grid(foods).items.get(i).getName().startsWith("B"));
        }

        // Parent-alphabet row 6 filters the same grid, which shows that either alphabet drives the
        // search.
        tapItem((RecyclerView) activity.findViewById(R.id.rvParentAlphabet), 6);
        TestSupport.waitFor(() -> count(foods) == 2);
        assertEquals("Tomato", grid(foods).items.get(0).getName());
        assertEquals("Tuna", grid(foods).items.get(1).getName());

        SearchView search = (SearchView) activity.findViewById(R.id.svFoodList);
        // false sets the text without submitting, so the results must come from reacting to the
        // text itself.
        search.setQuery("rice", false);
        TestSupport.waitFor(() -> count(foods) == 4);
        assertEquals("Brown rice, boiled", grid(foods).items.get(0).getName());
        // After several searches the cells keep one grid spacing, and a tap opens one details screen.
        idle();
        RecyclerView.LayoutManager cells = foods.getLayoutManager();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.spacingForGrid),
                cells.findViewByPosition(1).getLeft() - cells.findViewByPosition(0).getRight());
        tapItem(foods, 1);
        assertEquals(grid(foods).items.get(1).getId(), next(activity, FNFoodDetailsActivity.class).getIntExtra("id", -1));
        assertNull("one tap opens one screen", shadowOf(activity).getNextStartedActivity());

        search.setQuery("zzz", false);
        final View noData = activity.findViewById(R.id.llNoDataFound);
        TestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, foods.getVisibility());
    }

    @Test
    public void foodDetailsShowAttributesChartGroupsFactsAndShare() {
        Intent intent = new Intent().putExtra("id", 46);
        FNFoodDetailsActivity activity = Robolectric.buildActivity(FNFoodDetailsActivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.tvFNDetailsFoodName);
        // The food name arriving marks the details response as applied; the other fields are read
        // only after it.
        TestSupport.waitFor(() -> "Peanuts".contentEquals(name.getText()));
        assertEquals("100 gm", ((TextView) activity.findViewById(R.id.tvFNDetailsSize)).getText().toString());
        assertEquals("Raw", ((TextView) activity.findViewById(R.id.tvFNDetailsType)).getText().toString());
        assertEquals("567 kcal", ((TextView) activity.findViewById(R.id.tvFNDetailsCalorie)).getText().toString());

        // Slices run clockwise from three o'clock: water, protein (24-119 degrees), fat (119-300), carbohydrate.
        PieChart chart = (PieChart) activity.findViewById(R.id.chart1);
        // Idling lets the chart lay out, so getWidth and getHeight are no longer zero.
        idle();
        // A point 40 px below the centre lies at 90 degrees clockwise from three o'clock, inside
        // protein's 24 to 119 degrees.
        tap(chart, chart.getWidth() / 2f, chart.getHeight() / 2f + 40);
        assertEquals("Protein = 25.8%", ShadowToast.getTextOfLatestToast());
        // A point 40 px left of the centre lies at 180 degrees, inside fat's 119 to 300 degrees.
        tap(chart, chart.getWidth() / 2f - 40, chart.getHeight() / 2f);
        assertEquals("Fat = 49.2%", ShadowToast.getTextOfLatestToast());

        RecyclerView facts = (RecyclerView) activity.findViewById(R.id.rvFNDetails);
        idle();
        // Five fact rows, with Calories at position 0 laid out above position 1.
        assertEquals(5, count(facts));
        View calories = facts.getLayoutManager().findViewByPosition(0);
        assertEquals("Calories", ((TextView) calories.findViewById(R.id.tvFNDetailsCalorieItem)).getText().toString());
        assertTrue("the facts read top down", calories.getTop() < facts.getLayoutManager().findViewByPosition(1).getTop());

        ExpandableListView groups = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
        // Clicking group 1 expands it.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        idle();
        assertTrue(groups.isGroupExpanded(1));
        // With group 0 collapsed, the visible children run group 0, group 1, then group 1's first
        // child at index 2.
        assertEquals("Vitamin B6", ((TextView) groups.getChildAt(2).findViewById(R.id.tvFNDetailsCalorieItem)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share item starts a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:8071/foods/46", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Searches the view tree depth first for a TextView with exactly this text, so a Snackbar can
     * be found without a reference to it.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void offlineRandomFoodsShowTheNetworkSnackbar() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen is made to see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final FNFoodAndNutritionActivity activity = Robolectric.buildActivity(FNFoodAndNutritionActivity.class).setup().get();
        TestSupport.waitFor(() -> shows(activity.getWindow().getDecorView(), "No Network"));
        // Offline, the list gets no rows at all.
        assertEquals(0, count((RecyclerView) activity.findViewById(R.id.rv)));
    }

    @Test
    public void unknownFoodShowsTheServerProblem() {
        // The screen is given an unknown food id, 999.
        Intent intent = new Intent().putExtra("id", 999);
        Robolectric.buildActivity(FNFoodDetailsActivity.class, intent).setup();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The screen reports the failed lookup as a toast, not as details.
        assertEquals("Server problem, try again", ShadowToast.getTextOfLatestToast());
    }

    /** Idles the main looper for about a second, while responses arrive. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 100 ms looper idle plus a real 50 ms sleep. The sleeps give responses
        // from other threads time to arrive, and the idles deliver them on the main looper.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
    }

    /** Starts the screen, which sends its request, and leaves it before the response. */
    private static void leave(ActivityController<?> screen) {
        // The whole lifecycle runs in one go, so the request sent on create is still pending when
        // the activity is destroyed.
        screen.create().start().resume().pause().stop().destroy();
        // The latest dialog shown must already be closed once the screen is destroyed.
        assertFalse("the dialog closes with its screen", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leftBeforeTheResponseTheScreensCloseTheirDialogAndNothingThrows() throws Exception {
        leave(Robolectric.buildActivity(FNFoodDetailsActivity.class, new Intent().putExtra("id", 46)));
        leave(Robolectric.buildActivity(FNBrowseFoodActivity.class));
        leave(Robolectric.buildActivity(FNFoodAndNutritionActivity.class));
        // settle lets the late responses reach the three destroyed screens. The test fails if
        // handling them throws.
        settle();
    }

    @Test
    public void openedOfflineTheSectionsAndTheSearchBoxWorkOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored after the two screens are built
        // offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FNBrowseFoodActivity browse = Robolectric.buildActivity(FNBrowseFoodActivity.class).setup().get();
        Intent intent = new Intent().putExtra("parent", "foodlisting");
        FNFoodListSearchActivity search = Robolectric.buildActivity(FNFoodListSearchActivity.class, intent).setup().get();
        shadowOf(connectivity).setActiveNetworkInfo(online);

        browse.findViewById(R.id.rlSearchByCat).performClick();
        // Both screens were created with no network, yet back online the section header still
        // opens its list and a typed query still loads results.
        assertEquals(View.VISIBLE, browse.findViewById(R.id.rvSBC).getVisibility());
        final RecyclerView foods = (RecyclerView) search.findViewById(R.id.rvFoodList);
        ((SearchView) search.findViewById(R.id.svFoodList)).setQuery("rice", false);
        TestSupport.waitFor(() -> count(foods) == 4);
    }

    @Test
    public void twoCriteriaLeaveNoDialogAndATapOpensOneScreen() throws Exception {
        // Two criteria are set, vitamin "7" and mineral "9"; group and macro nutrient are "notMe".
        Intent intent = new Intent().putExtra("group", "notMe").putExtra("vitamin", "7")
                .putExtra("mineral", "9").putExtra("macro_nutrient", "notMe");
        FNSearchedFoodListingActivity activity = Robolectric.buildActivity(FNSearchedFoodListingActivity.class, intent).setup().get();
        // The wait ends only when no dialog shown so far is still showing.
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // settle lets any further responses arrive before the list is tapped.
        settle();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rvSearchedList);
        tapItem(rv, 0);
        next(activity, FNFoodDetailsActivity.class);
        assertNull("one tap opens one screen", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gridFilterClearedOrOnANewListShowsEachItemOnce() {
        ArrayList<Data> foods = new ArrayList<>();
        for (String name : new String[]{"Apple", "Pineapple", "Tuna"}) {
            Data food = new Data();
            food.setName(name);
            foods.add(food);
        }
        GridAdapter adapter = new GridAdapter(foods, RuntimeEnvironment.getApplication());
        // The filter matches by case-insensitive substring: "app" matches Apple and Pineapple but
        // not Tuna, which gives two.
        adapter.filter("app");
        assertEquals(2, adapter.getItemCount());
        adapter.filter("");
        // An empty filter restores all three rows, not a doubled list.
        assertEquals(3, adapter.getItemCount());
        adapter.updateList(new ArrayList<>(foods.subList(2, 3)));
        // After updateList swaps in a one-item list, clearing the filter must show that one item,
        // not the three the adapter was built with.
        adapter.filter("");
        assertEquals(1, adapter.getItemCount());
    }
}
