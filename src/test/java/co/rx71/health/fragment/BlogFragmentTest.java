package co.rx71.health.fragment;

import android.content.Intent;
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

import co.rx71.health.BlogDetailsActivity;
import co.rx71.health.BlogListByCategoryActivity;
import co.rx71.health.BlogSearchableActivity;
import co.rx71.health.MainActivity;
import co.rx71.health.MainScreen;
import co.rx71.health.R;
import co.rx71.health.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlogFragmentTest {

    private static int count(View list) {
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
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
        TestSupport.waitFor(() -> count(list) == 10);

        list.scrollToPosition(9);
        TestSupport.waitFor(() -> count(list) == 14);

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
        assertEquals(17, byCategory.getIntExtra("category", 0));

        BlogListByCategoryActivity screen = Robolectric.buildActivity(BlogListByCategoryActivity.class, byCategory).setup().get();
        RecyclerView posts = (RecyclerView) screen.findViewById(R.id.rvBlogByCategory);
        TestSupport.waitFor(() -> count(posts) == 3);
        tapRow(posts, 0, R.id.btnExplore);
        assertEquals("101", shadowOf(screen).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void searchFindsPostsByText() throws Exception {
        MainScreen.open("Mita", "mita@mail.example");
        BlogSearchableActivity screen = Robolectric.buildActivity(BlogSearchableActivity.class).setup().get();
        TestSupport.waitFor(() -> count(screen.findViewById(R.id.rvBlog)) == 10);
        EditText etSearch = (EditText) screen.findViewById(R.id.etSearch);

        etSearch.setText("pregnancy");
        screen.findViewById(R.id.imbtnSearch).performClick();
        RecyclerView found = (RecyclerView) screen.findViewById(R.id.rvBlogSearch);
        TestSupport.waitFor(() -> count(found) == 1);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rvBlog).getVisibility());

        etSearch.setText("no such words");
        screen.findViewById(R.id.imbtnSearch).performClick();
        TestSupport.waitFor(() -> screen.findViewById(R.id.llNoDataFound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void moreTabShowsRecentPostsAndTheArchiveByMonth() throws Exception {
        MainActivity activity = openBlog();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView recent = (RecyclerView) activity.findViewById(R.id.rvRecentPosts);
        RecyclerView archive = (RecyclerView) activity.findViewById(R.id.rvPostsArchive);
        TestSupport.waitFor(() -> count(recent) == 3 && count(archive) == 2);

        activity.findViewById(R.id.btnMore).performClick();
        TestSupport.waitFor(() -> count(recent) == 6);

        // December 2015 holds one post
        ((Spinner) activity.findViewById(R.id.spArchive)).setSelection(6);
        TestSupport.waitFor(() -> count(archive) == 1);
        tapRow(archive, 0, R.id.llBlogListItemArchive);
        assertEquals("111", shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void postShowsTitlePictureAndContentAndShares() throws Exception {
        MainScreen.open("Mita", "mita@mail.example");
        Intent intent = new Intent().putExtra("from", "fragment").putExtra("path", "103");
        BlogDetailsActivity screen = Robolectric.buildActivity(BlogDetailsActivity.class, intent).setup().get();
        TextView tvTitle = (TextView) screen.findViewById(R.id.tvTitle);
        TestSupport.waitFor(() -> tvTitle.getText().length() > 0);
        ImageView picture = (ImageView) screen.findViewById(R.id.imageViewBlogList);
        TestSupport.waitFor(() -> picture.getDrawable() != null);

        assertEquals("Food for a healthy pregnancy", tvTitle.getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tvExcerpt)).getText().toString().startsWith("Iron, folic acid"));

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(shadow.clickMenuItem(R.id.share));
        Intent chooser = shadow.getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/?p=103"));
    }
}
