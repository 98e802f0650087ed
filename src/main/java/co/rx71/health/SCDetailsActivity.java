/*
 * Shows a two-tab screen under a custom toolbar: probable diseases and suggested doctors. An
 * anonymous FragmentPagerAdapter keeps one instance of each fragment in an array and pairs it by
 * index with a title resource. TabLayout then builds its tabs from that adapter. No data is handed
 * to the fragments here.
 */
package co.rx71.health;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import co.rx71.health.fragment.SCProbableDiseasesFragment;
import co.rx71.health.fragment.SCSuggestedDoctorsFragment;

/**
 * Shows the solution screen under a custom toolbar with an up arrow: the probable diseases and the
 * suggested doctors for the selected symptoms, in two tabs.
 */
public class SCDetailsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sc_solution_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        // The default title is hidden so only toolbar_title shows the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTitle.setText(getResources().getString(R.string.your_solution));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // The two arrays are matched by index, so a new tab must be added to both in the same
            // order. getCount follows the fragments array, so a titles array that is too short
            // would fail in getPageTitle.
            private final Fragment[] fragments = {new SCProbableDiseasesFragment(), new SCSuggestedDoctorsFragment()};
            private final int[] titles = {R.string.sc_probable_diseases, R.string.sc_suggested_doctors};

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

}
