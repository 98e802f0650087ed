/*
 * Base activity that inflates each layout itself so it can configure a toolbar with id toolbar
 * before the view is installed. A subclass can override useToolbar to return false, which hides
 * that toolbar instead of making it the action bar. setToolbarTitle depends on view, which only
 * setContentView assigns.
 */
package co.rx71.health;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public class RxHealthActivity extends AppCompatActivity {

    public boolean isWithNav=true;

    private Toolbar toolbar;

    private TextView toolbarTitle;

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    protected boolean useToolbar() {
        return true;
    }

    @Override
    public void setContentView(int layoutResId) {
        // With a null parent, the layout's root is inflated without layout parameters from a
        // container.
        view = getLayoutInflater().inflate(layoutResId, null);
        setupToolbar(view);
        super.setContentView(view);

    }

    private void setupToolbar(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        if (toolbar != null) {
            if (useToolbar()) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

/**
 * Must be called after setContentView, because view is null until then, and the layout must
 * contain a toolbarTitle TextView.
 */
public void setToolbarTitle(String title){
    toolbarTitle = (TextView) view.findViewById(R.id.toolbarTitle);
    toolbarTitle.setText(title);
}


}
