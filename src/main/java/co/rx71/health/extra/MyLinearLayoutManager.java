package co.rx71.health.extra;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list that measures its whole content, for lists nested in a scrolling page.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
