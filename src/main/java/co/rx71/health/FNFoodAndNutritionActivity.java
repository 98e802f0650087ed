/*
 * Sets up the food and nutrition screen: it inflates the layout, sets the toolbar title from a
 * string resource, and adds the random food fragment into its holder view; the up arrow closes the
 * screen.
 */
package co.rx71.health;

import android.os.Bundle;
import android.view.MenuItem;

import co.rx71.health.fragment.FNRandomFoodFragment;

/**
 * Food and Nutrition tile: hosts the random food grid (FNRandomFoodFragment) in foodDietHolder.
 */
public class FNFoodAndNutritionActivity extends RxHealthActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fn_food_and_nutrition_activity);
        setToolbarTitle(getResources().getString(R.string.fn_food_and_nutrition));
        // The fragment is added only on a first creation. After a rotation or a restore, the
        // fragment manager re-creates it on its own, and adding it again would stack a second copy
        // in the holder.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.foodDietHolder, new FNRandomFoodFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
