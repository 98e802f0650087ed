package co.rx71.health.kdb;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.TestSupport;

/** Taps and reads the knowledge base's grids the way a finger and an eye would. */
class KdbViews {

    /** Taps the row at the position: a down and an up over it, which RecyclerClickListener takes as a tap. */
    static void tap(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        TestSupport.waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.waitFor(() -> true);
    }

    /** The text of a grid cell (kdb_grid_item) at the position. */
    static String cell(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        TestSupport.waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.grid_text)).getText().toString();
    }
}
