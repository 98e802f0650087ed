/*
 * Shows the blog section: it marks itself as the activity's current screen, shows a
 * profile-completion banner from saved preferences, then builds a three-page tabbed pager when
 * online, or a retry panel and a settings snackbar when offline. onCreateView drives it all.
 * showProfileCompleteMessage must run before the banner listeners are attached at the end of
 * onCreateView, because it is where those views are looked up. setupViewPager fills the adapter
 * before the tab strip is linked to it, and setupTabIcons then decorates the tabs that linking
 * creates. Banner clicks come back through onClick.
 */
package co.rx71.health.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.ShowUserProfileActivity;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.utility.DataPassUtility;

import java.util.ArrayList;
import java.util.List;

public class BlogFragment extends Fragment implements View.OnClickListener {

    /**
     * Public so code holding this fragment can reach its root view; it is reassigned on every
     * onCreateView.
     */
    public View view;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SharedPreferences tokenPrefs;
    private SharedPreferences.Editor tokenPrefsEditor;
    private SharedPreferences userPrefs;
    private SharedPreferences.Editor userPrefsEditor;
    /**
     * Profile percentage kept as text; it stays empty when the preference was never written.
     */
    private String userProfPercentValue = "";

    // Widget declaration
    private LinearLayout llBlog, llFN, llSC, llKDB, llDD, llHPD, llBlogFragment ;
    /**
     * Found in showProfileCompleteMessage rather than in onCreateView's body, and read again by
     * onClick.
     */
    private LinearLayout llProfileMessage, llProfileCross, llNoNetwork ;
    private TextView tvProfileCompleted;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.blog_fragment, container, false);

        ((MainActivity) getActivity()).isInHomeFragment = false;

        ((MainActivity) getActivity()).resumePosition = 6;
        // Position 6 is recorded both on MainActivity and in DataPassUtility, and it is the same
        // drawer index the offline panel selects below.
        DataPassUtility.resumeFragment = 6;

        // Must precede the listeners set at the end of this method, since this call assigns
        // llProfileMessage and llProfileCross.
        showProfileCompleteMessage(view);

        llBlogFragment = (LinearLayout) view.findViewById(R.id.llBlogFragment);
        llNoNetwork = (LinearLayout) view.findViewById(R.id.llNoNetwork);

        // The network is checked once, while the view is built; a connection that appears later
        // builds no pager until onCreateView runs again.
        if (NetworkManager.isInternetAvailable(getActivity())) {

            llBlogFragment.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);

            viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            setupViewPager(viewPager);

            tabLayout = (TabLayout) view.findViewById(R.id.blogTab);
            // post defers linking and icon setup to a later turn of the UI thread. setupTabIcons
            // needs the tabs that setupWithViewPager creates, so the two must stay in this order.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                    setupTabIcons();
                }
            });

        }
        else {

            llBlogFragment.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
            // Tapping the panel asks MainActivity to select drawer item 6, the position recorded
            // above.
            llNoNetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity)getActivity()).selectDrawerItem(6);
                }
            });

            // Anchored to the activity's drawer_layout rather than to this fragment's view; the
            // action opens the system Settings screen.
            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.drawer_layout), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    });
            snackbar.show();
        }

        // Set on both network paths, so the banner stays clickable offline.
        llProfileMessage.setOnClickListener(this);
        llProfileCross.setOnClickListener(this);

        return view;

    }

    /**
     * Gives each tab a custom_tab TextView with a title and a top icon. Indexes 0 to 2 follow the
     * add order in setupViewPager, and getTabAt returns null for a tab that does not exist.
     */
    private void setupTabIcons() {

        // Setting Blog list tab
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabOne.setText(getActivity().getResources().getString(R.string.blog_tab_bloglist_title));
        tabOne.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.ic_blog_tab_bloglist, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);
        tabOne.setSelected(true);

        // Setting blog category tab
        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getActivity().getResources().getString(R.string.blog_tab_category_title));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.ic_blog_tab_category, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        // Setting blog more tab
        TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabThree.setText(getActivity().getResources().getString(R.string.blog_tab_more_title));
        tabThree.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.ic_blog_tab_more, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);

    }

    /**
     * Pages live in the child fragment manager, so they belong to this fragment rather than to the
     * activity. The order of the addFragment calls fixes both the page positions and the tab
     * order.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new BlogListFragment(), getActivity().getResources().getString(R.string.blog_tab_bloglist_title));
        adapter.addFragment(new BlogCategoryFragment(), getActivity().getResources().getString(R.string.blog_tab_category_title));
        adapter.addFragment(new BlogMoreFragment(), getActivity().getResources().getString(R.string.blog_tab_more_title));
        viewPager.setAdapter(adapter);
    }

    /**
     * addFragment grows two parallel lists together, so one position indexes both a page and its
     * title.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Text is the stored value plus "% " and the profile_complete string, so "80" shows "80% "
     * followed by that string, with the banner visible.
     */
    private void showProfileCompleteMessage(View view) {

        llProfileMessage = (LinearLayout) view.findViewById(R.id.llProfileMessage);
        llProfileCross = (LinearLayout) view.findViewById(R.id.llProfileCross);
        tvProfileCompleted = (TextView) view.findViewById(R.id.tvProfileCompleted);

        userPrefs = getActivity().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        userProfPercentValue = userPrefs.getString("userProfPercentValue", "");

        tvProfileCompleted.setText(userProfPercentValue +"% "+ getActivity().getResources().getString(R.string.profile_complete));
        // "100" hides the banner. An empty value, the preference's default, clears the text and
        // leaves visibility as the layout set it.
        if(userProfPercentValue.equalsIgnoreCase("100")){
            llProfileMessage.setVisibility(View.GONE);
        }
        else{
            if(userProfPercentValue.equalsIgnoreCase("")){
                tvProfileCompleted.setText(userProfPercentValue);
            }
            else{
                llProfileMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Either click hides the banner for this view only; the next onCreateView reads the preference
     * again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llProfileCross :
                llProfileMessage.setVisibility(View.GONE);
                break;
            case R.id.llProfileMessage :
                startActivity(new Intent(getActivity(), ShowUserProfileActivity.class));
                llProfileMessage.setVisibility(View.GONE);
                break;
        }
    }
}
