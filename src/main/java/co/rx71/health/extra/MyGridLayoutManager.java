package co.rx71.health.extra;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that measures its whole content, for grids nested in a scrolling page.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
