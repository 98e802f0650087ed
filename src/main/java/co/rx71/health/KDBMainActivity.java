/*
 * Hosts four knowledge-base pages (symptom, disease, drug and operation) in a ViewPager linked to
 * a TabLayout, and gives each tab a custom view with an icon and text. setupTabIcons relies on
 * getTabAt(0) to getTabAt(3) returning tabs, which holds because setupViewPager has given the
 * pager its four pages before setupWithViewPager links the tabs. The page shown first is chosen
 * from the launching intent's string extras, checked in a fixed order.
 */
package co.rx71.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import co.rx71.health.fragment.KDBDieseaseFragment;
import co.rx71.health.fragment.KDBDrugFragment;
import co.rx71.health.fragment.KDBOperationFragment;
import co.rx71.health.fragment.KDBSymptomFragment;

import java.util.ArrayList;
import java.util.List;

public class KDBMainActivity extends AppCompatActivity {

    /*---------------------------------------- GLOBAL VARIABLE -------------------------------------*/

    private Toolbar toolbar;
    private TextView toolbar_title;
    private String symptom, disease, drug, operation;

    private String SCREEN_NAME = "KDB Main Screen";

    private TabLayout tabLayout;
    /**
     * Static, so the field is shared by every instance of this class and keeps its value until it
     * is reassigned.
     */
    public static ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kdb_main_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.kdb_title));
        // Logged on every run of onCreate, including re-creation after a configuration change.
        RxHealthApplication.getInstance().trackEvent("Knowledge Base Main Page", "Shown", "Shown");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must run before setupWithViewPager below, so the tabs are built from these four pages.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        Intent intent = getIntent();
        symptom = intent.getStringExtra("symptom");
        disease = intent.getStringExtra("disease");
        drug = intent.getStringExtra("drug");
        operation= intent.getStringExtra("operation");

        // The first non-null extra wins: an intent carrying both "disease" and "drug" opens page
        // 1. With none set, the pager stays on its default page 0. The indices match the order in
        // which setupViewPager adds the pages.
        if (symptom != null) {
            viewPager.setCurrentItem(0);
        } else if (disease != null) {
            viewPager.setCurrentItem(1);
        } else if (drug != null) {
            viewPager.setCurrentItem(2);
        } else if (operation != null) {
            viewPager.setCurrentItem(3);
        }
    }

    private void setupTabIcons() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; setCustomView attaches the view to the tab.
        TextView symptomTB = (TextView) inflater.inflate(R.layout.custom_tab, null);
        symptomTB.setText(getResources().getString(R.string.kdb_symptom_fragment_title));
        symptomTB.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_kdb_tab_symptom, 0, 0);
        // Only the first tab's view starts out selected, matching the pager's default page 0.
        symptomTB.setSelected(true);
        tabLayout.getTabAt(0).setCustomView(symptomTB);

        TextView diseaseTB = (TextView) inflater.inflate(R.layout.custom_tab, null);
        diseaseTB.setText(getResources().getString(R.string.kdb_disease_fragment_title));
        diseaseTB.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_kdb_tab_disease, 0, 0);
        tabLayout.getTabAt(1).setCustomView(diseaseTB);

        TextView drugTB = (TextView) inflater.inflate(R.layout.custom_tab, null);
        drugTB.setText(getResources().getString(R.string.kdb_drug_fragment_title));
        drugTB.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_kdb_tab_drug, 0, 0);
        tabLayout.getTabAt(2).setCustomView(drugTB);

        TextView operationTB = (TextView) inflater.inflate(R.layout.custom_tab, null);
        operationTB.setText(getResources().getString(R.string.kdb_operation_fragment_title));
        operationTB.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_kdb_tab_operation, 0, 0);
        // The tab indices here follow the page order in setupViewPager, so adding, removing or
        // reordering pages there means changing these indices too.
        tabLayout.getTabAt(3).setCustomView(operationTB);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes the page indices 0 to 3 that onCreate and setupTabIcons
        // depend on.
        adapter.addFragment(new KDBSymptomFragment(), getResources().getString(R.string.kdb_symptom_fragment_title));
        adapter.addFragment(new KDBDieseaseFragment(), getResources().getString(R.string.kdb_disease_fragment_title));
        adapter.addFragment(new KDBDrugFragment(), getResources().getString(R.string.kdb_drug_fragment_title));
        adapter.addFragment(new KDBOperationFragment(), getResources().getString(R.string.kdb_operation_fragment_title));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i of
     * each list refers to the same page.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for this only when its FragmentManager has no fragment for
            // that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the number of addFragment calls, four here.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the tab labels through setupWithViewPager; the custom views set afterwards
            // show the same strings.
            return mFragmentTitleList.get(position);
        }
    }

    /*---------------------------------- Handle ActionBar Item Clicks ----------------------------*/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the item still goes on to super, whose result is returned.
        if (item.getItemId() == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }
}
