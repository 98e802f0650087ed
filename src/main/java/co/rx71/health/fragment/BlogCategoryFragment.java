/*
 * Builds a three-column grid of blog categories, where each entry pairs a numeric category id, an
 * icon and a name from the blog_category string array. The three sources are joined by index into
 * BlogCategoryModel objects and handed to BlogCategoryAdapter. The screen is reported to the app's
 * event tracking each time the view is created.
 */
package co.rx71.health.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.adapter.BlogCategoryAdapter;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.model.blogmodel.BlogCategoryModel;

import java.util.ArrayList;

/**
 * This class makes the blog category fragment
 */

public class BlogCategoryFragment extends Fragment {

    private RecyclerView rvBlogCategory;
    private LinearLayoutManager llm;
    private BlogCategoryAdapter adapter;
    private ArrayList<BlogCategoryModel> catList;
    /**
     * The same spanCount goes to both the spacing decoration and the GridLayoutManager, so the
     * gaps are worked out for the number of columns that are actually laid out.
     */
    private int spanCount = 3;

    private int spacingPixel;
    private boolean includeEdge = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.blog_category_fragment, container, false);

        rvBlogCategory = (RecyclerView) view.findViewById(R.id.rvBlogCategory);

        // categoryIds, categoryImages and the blog_category array are matched position by
        // position, so an entry must be added, removed or moved in all three together. Both int
        // arrays hold 32 entries. If the string array is longer, the loop below throws
        // ArrayIndexOutOfBoundsException.
        int[] categoryIds = new int[]{2, 8, 34, 10, 15, 11, 21, 25, 35, 9, 38, 6, 17, 24, 12, 16, 22, 7, 23, 4771, 5, 19, 20, 13, 37, 33, 36, 4774, 18, 4776, 4775, 4778};
        int[] categoryImages = new int[]{R.mipmap.ic_blog_cat_behavior_problem, R.mipmap.ic_blog_cat_weight_control, R.mipmap.ic_blog_cat_practical_life,
                R.mipmap.ic_blog_cat_food_and_nutrition, R.mipmap.ic_blog_cat_research, R.mipmap.ic_blog_cat_pregnency, R.mipmap.ic_blog_cat_women_health,
                R.mipmap.ic_blog_cat_home_treatment, R.mipmap.ic_blog_cat_home_tips, R.mipmap.ic_blog_cat_sleep, R.mipmap.ic_blog_cat_skin_disease,
                R.mipmap.ic_blog_cat_lifestyle, R.mipmap.ic_blog_cat_diabetis, R.mipmap.ic_blog_cat_dental, R.mipmap.ic_blog_cat_baby, R.mipmap.ic_blog_cat_environment,
                R.mipmap.ic_blog_cat_gents_health, R.mipmap.ic_blog_cat_fitness, R.mipmap.ic_blog_cat_old_health, R.mipmap.ic_blog_cat_special_day,
                R.mipmap.ic_blog_cat_herbal, R.mipmap.ic_blog_cat_mental, R.mipmap.ic_blog_cat_sexual_health, R.mipmap.ic_blog_cat_beuty_care, R.mipmap.ic_blog_cat_relation,
                R.mipmap.ic_blog_cat_social_awareness, R.mipmap.ic_blog_cat_current, R.mipmap.ic_blog_cat_health_news, R.mipmap.ic_blog_cat_health_problem,
                R.mipmap.ic_blog_cat_health_ebook, R.mipmap.ic_blog_cat_health_quiz, R.mipmap.ic_blog_cat_health_quiz};

        String[] categories = getResources().getStringArray(R.array.blog_category);
        catList = new ArrayList<>();
        for (int i = 0; i < categories.length; i++) {
            BlogCategoryModel model = new BlogCategoryModel();
            model.setId(categoryIds[i]);
            model.setImageId(categoryImages[i]);
            model.setCategoryName(categories[i]);
            catList.add(model);
        }

        // The gap is read from a dimension resource already in pixels, then passed with spanCount
        // and includeEdge to the item decoration.
        spacingPixel = getActivity().getResources().getDimensionPixelSize(R.dimen.recyclerViewSpacing);
        rvBlogCategory.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));
        // llm is declared as LinearLayoutManager but holds a GridLayoutManager, which is a
        // subclass of it, so the grid layout is the one used.
        llm = new GridLayoutManager(getActivity(), spanCount);

        // This tells RecyclerView that changes to the adapter's contents do not change its own
        // size, so it can skip a full relayout of itself on such changes.
        rvBlogCategory.setHasFixedSize(true);
        rvBlogCategory.setLayoutManager(llm);

        adapter = new BlogCategoryAdapter(catList, getActivity());
        rvBlogCategory.setAdapter(adapter);

        // The event is sent from onCreateView, so each time the view is recreated, for example
        // when returning to this fragment, another "Shown" event is logged.
        RxHealthApplication.getInstance().trackEvent("Blog Category Fragment", "Shown", "Shown");

        return view;
    }
}
