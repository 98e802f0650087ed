/*
 * Records the tapped gender in the static SCUtility.SELECTED_GENDER before the fragment for that
 * gender is created. It then hides the picker row and shows the fragment, so any later reader of
 * that field sees the choice.
 */
package co.rx71.health;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import co.rx71.health.fragment.SCFemaleFontFragment;
import co.rx71.health.fragment.SCMaleFontFragment;
import co.rx71.health.utility.SCUtility;

/**
 * Asks for the gender, then shows that gender's front body map in fragmentContainer.
 */
public class SCGenderSelectActivity extends RxHealthActivity implements View.OnClickListener {

    private View llGenderSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_gender_select_activity);
        setToolbarTitle(getResources().getString(R.string.sc_title));
        llGenderSelect = findViewById(R.id.llGenderSelect);
        findViewById(R.id.tvMale).setOnClickListener(this);
        findViewById(R.id.tvFemale).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        // Only tvMale and tvFemale register this listener, so every click that is not tvMale lands
        // in the else branch as female.
        if (v.getId() == R.id.tvMale) {
            SCUtility.SELECTED_GENDER = "male";
            fragment = new SCMaleFontFragment();
        } else {
            SCUtility.SELECTED_GENDER = "female";
            fragment = new SCFemaleFontFragment();
        }
        // Once the row is gone, neither button can be tapped again. The transaction is never added
        // to the back stack, so Back leaves the activity instead of bringing the picker back.
        llGenderSelect.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen. Even then the item still goes to super, and
        // that result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
