/*
 * Robolectric tests of the blog. They cover the blog page's three ViewPager tabs, reached through
 * the main screen's drawer, and the category, search and post details screens. They also check the
 * date helper that the adapters, the list fragment and the search screen each have. count treats a
 * list with no adapter as empty, and tapRow scrolls first because a RecyclerView binds only rows
 * near its visible range. scrollListeners reads RecyclerView's private mScrollListeners field
 * through ReflectionHelpers, to check that a list given new rows holds one scroll listener rather
 * than one per reload.
 */
package co.rx71.health.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import co.rx71.health.BlogDetailsActivity;
import co.rx71.health.BlogListByCategoryActivity;
import co.rx71.health.BlogSearchableActivity;
import co.rx71.health.MainActivity;
import co.rx71.health.MainScreen;
import co.rx71.health.R;
import co.rx71.health.TestSupport;
import co.rx71.health.adapter.BlogListAdapter;
import co.rx71.health.adapter.BlogPostsArchiveAdapter;
import co.rx71.health.adapter.BlogRecentPostsAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlogFragmentTest {

    private static int count(View list) {
        // Takes a plain View so findViewById results can be passed straight in; the cast fails for
        // anything but a RecyclerView.
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static int scrollListeners(RecyclerView list) {
        // Counts every listener added with addOnScrollListener on the list, of any kind.
        return ((List<?>) ReflectionHelpers.getField(list, "mScrollListeners")).size();
    }

    /** Taps the given view of the row at a position, scrolling the list there first. */
    private static void tapRow(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private static MainActivity openBlog() throws Exception {
        MainActivity activity = MainScreen.open("Mita", "mita@mail.example");
        MainScreen.select(activity, R.id.menuBlog);
        assertEquals(activity.getString(R.string.drawer_blog), ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        return activity;
    }

    @Test
    public void listTabPagesOnScrollAndOpensAPost() throws Exception {
        MainActivity activity = openBlog();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvBlogList);
        // The first page holds ten posts. Scrolling to row 9, its last, loads the next page, for
        // 14 in all.
        TestSupport.waitFor(() -> count(list) == 10);

        list.scrollToPosition(9);
        TestSupport.waitFor(() -> count(list) == 14);

        // Row 13 lies in the second page, so opening it shows that appended rows carry their own
        // post path.
        tapRow(list, 13, R.id.llBlogListItem);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("114", details.getStringExtra("path"));

        activity.findViewById(R.id.fab).performClick();
        assertEquals(BlogSearchableActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryTabOpensThePostsOfACategory() throws Exception {
        MainActivity activity = openBlog();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView categories = (RecyclerView) activity.findViewById(R.id.rvBlogCategory);
        TestSupport.waitFor(() -> count(categories) == 32);

        tapRow(categories, 12, R.id.llBlogCategory);
        Intent byCategory = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogListByCategoryActivity.class.getName(), byCategory.getComponent().getClassName());
        // Category row 12 sends category id 17, and this intent then builds the category screen.
        assertEquals(17, byCategory.getIntExtra("category", 0));

        BlogListByCategoryActivity screen = Robolectric.buildActivity(BlogListByCategoryActivity.class, byCategory).setup().get();
        RecyclerView posts = (RecyclerView) screen.findViewById(R.id.rvBlogByCategory);
        TestSupport.waitFor(() -> count(posts) == 3);
        // The explore button on the first of the category's three posts opens post path "101".
        tapRow(posts, 0, R.id.btnExplore);
        assertEquals("101", shadowOf(screen).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void searchFindsPostsByText() throws Exception {
        MainScreen.open("Mita", "mita@mail.example");
        BlogSearchableActivity screen = Robolectric.buildActivity(BlogSearchableActivity.class).setup().get();
        // The unfiltered list shows ten posts before any search.
        TestSupport.waitFor(() -> count(screen.findViewById(R.id.rvBlog)) == 10);
        EditText etSearch = (EditText) screen.findViewById(R.id.etSearch);

        etSearch.setText("pregnancy");
        screen.findViewById(R.id.imbtnSearch).performClick();
        RecyclerView found = (RecyclerView) screen.findViewById(R.id.rvBlogSearch);
        TestSupport.waitFor(() -> count(found) == 1);
        assertEquals(View.VISIBLE, found.getVisibility());
        // A search swaps the lists: the results list is shown and the default list is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rvBlog).getVisibility());

        // the same search again: its list keeps one pager
        RecyclerView.Adapter first = found.getAdapter();
        screen.findViewById(R.id.imbtnSearch).performClick();
        // The search runs again with the same text. Waiting for a different adapter object shows
        // the results list was rebuilt.
        TestSupport.waitFor(() -> found.getAdapter() != first);
        // A single scroll listener after the rebuild shows the earlier pager was not kept beside
        // the new one.
        assertEquals(1, scrollListeners(found));

        etSearch.setText("no such words");
        screen.findViewById(R.id.imbtnSearch).performClick();
        // Text that matches no post shows the no-data view.
        TestSupport.waitFor(() -> screen.findViewById(R.id.llNoDataFound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void moreTabShowsRecentPostsAndTheArchiveByMonth() throws Exception {
        MainActivity activity = openBlog();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView recent = (RecyclerView) activity.findViewById(R.id.rvRecentPosts);
        RecyclerView archive = (RecyclerView) activity.findViewById(R.id.rvPostsArchive);
        // The More tab starts with three recent posts and two archive posts.
        TestSupport.waitFor(() -> count(recent) == 3 && count(archive) == 2);

        activity.findViewById(R.id.btnMore).performClick();
        // More appends three recent posts, taking the list from three to six.
        TestSupport.waitFor(() -> count(recent) == 6);

        // December 2015 holds one post; the list shown is told first that it was emptied
        int[] changes = {0};
        // The observer is registered on the adapter shown before a month is picked, so its count
        // shows that adapter was notified.
        archive.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ((Spinner) activity.findViewById(R.id.spArchive)).setSelection(6);
        TestSupport.waitFor(() -> count(archive) == 1);
        assertTrue(changes[0] > 0);
        assertEquals(1, archive.getItemDecorationCount());
        // One item decoration and one scroll listener after the month loads show neither was added
        // a second time.
        assertEquals(1, scrollListeners(archive));
        tapRow(archive, 0, R.id.llBlogListItemArchive);
        assertEquals("111", shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void offlineTabsOpenAndMoreLoadsOnceOnline() throws Exception {
        MainActivity activity = openBlog();
        ConnectivityManager net = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // The network goes off before the More tab is first shown, so that tab's first load
        // happens offline.
        shadowOf(net).setActiveNetworkInfo(null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // false switches tabs without the smooth-scroll animation, and idling then runs the tab's
        // setup.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        // no first page came: More shows the posts it gets
        shadowOf(net).setActiveNetworkInfo(online);
        // With the network back, More still loads the first three posts, though no first page ever
        // arrived.
        activity.findViewById(R.id.btnMore).performClick();
        RecyclerView recent = (RecyclerView) activity.findViewById(R.id.rvRecentPosts);
        TestSupport.waitFor(() -> count(recent) == 3);

        // the list tab is made anew while offline
        shadowOf(net).setActiveNetworkInfo(null);
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the list tab comes up with no rows.
        assertEquals(0, count(activity.findViewById(R.id.rvBlogList)));
    }

    @Test
    public void leavingBeforeAnArchiveMonthArrives() throws Exception {
        MainActivity activity = openBlog();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestSupport.waitFor(() -> count(activity.findViewById(R.id.rvPostsArchive)) == 2);

        // the user picks December 2015 and goes to About us before the answer comes
        Spinner months = (Spinner) activity.findViewById(R.id.spArchive);
        // The month listener is called directly, as a pick at spinner position 6 would call it.
        months.getOnItemSelectedListener().onItemSelected(months, null, 6, 6);
        activity.nvDrawer.getMenu().performIdentifierAction(R.id.menuAboutus, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        // The drawer moves to About us at once. Idling for a second then lets the month's response
        // arrive for a tab that is no longer shown.
        TestSupport.idleFor(1000);
    }

    @Test
    public void aDateInAnotherFormIsShownAsItCame() {
        // The date string does not match the input pattern, so each of the five helpers must
        // return it unchanged.
        String in = "yyyy-MM-dd'T'HH:mm:ss", out = "MMMM dd, yyyy", date = "20 June 2016";
        assertEquals(date, BlogListAdapter.getFormatedDate(date, in, out));
        assertEquals(date, BlogPostsArchiveAdapter.getFormatedDate(date, in, out));
        assertEquals(date, BlogRecentPostsAdapter.getFormatedDate(date, in, out));
        assertEquals(date, BlogListFragment.getFormatedDate(date, in, out));
        assertEquals(date, BlogSearchableActivity.getFormatedDate(date, in, out));
    }

    @Test
    public void postShowsTitlePictureAndContentAndShares() throws Exception {
        MainScreen.open("Mita", "mita@mail.example");
        Intent intent = new Intent().putExtra("from", "fragment").putExtra("path", "103");
        BlogDetailsActivity screen = Robolectric.buildActivity(BlogDetailsActivity.class, intent).setup().get();
        TextView tvTitle = (TextView) screen.findViewById(R.id.tvTitle);
        // The title and the picture load separately, so each one is waited on before the checks.
        TestSupport.waitFor(() -> tvTitle.getText().length() > 0);
        ImageView picture = (ImageView) screen.findViewById(R.id.imageViewBlogList);
        TestSupport.waitFor(() -> picture.getDrawable() != null);

        assertEquals("Food for a healthy pregnancy", tvTitle.getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tvExcerpt)).getText().toString().startsWith("Iron, folic acid"));

        ShadowActivity shadow = shadowOf(screen);
        // clickMenuItem returns true only when the activity handled the share item.
        assertTrue(shadow.clickMenuItem(R.id.share));
        Intent chooser = shadow.getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the query for the post opened, path 103.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/?p=103"));
    }
}
