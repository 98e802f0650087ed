/*
 * Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served by Maven Central):
 * only the members the app calls. A plain pie view: it draws its data's slices in their colours,
 * clockwise from the rotation angle, and tells its listener which slice a tap hit. It draws no hole,
 * labels, description, legend or highlight, does not turn and does not animate.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {

    private PieData data;
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues;
    private float rotationAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    // Kept for the app's calls; the plain pie has nothing they would change.
    public void setDescription(String description) {
    }

    public void setDescriptionTextSize(float size) {
    }

    public void setDescriptionPosition(float x, float y) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColorTransparent(boolean enabled) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void highlightValues(Highlight[] highs) {
    }

    /** The largest square centred in the view. */
    private RectF pieBox() {
        float size = Math.min(getWidth(), getHeight());
        return new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
    }

    /** Each slice's share of the circle, in degrees. */
    private float[] sweeps() {
        List<Entry> entries = data.getDataSet().getYVals();
        float sum = 0f;
        for (Entry entry : entries) {
            sum += entry.getVal();
        }
        float[] sweeps = new float[entries.size()];
        for (int i = 0; i < sweeps.length; i++) {
            sweeps[i] = sum > 0f ? entries.get(i).getVal() / sum * 360f : 0f;
        }
        return sweeps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float start = rotationAngle;
        float[] sweeps = sweeps();
        for (int i = 0; i < sweeps.length; i++) {
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(pieBox(), start, sweeps[i], true, paint);
            start += sweeps[i];
        }
    }

    /** The index of the slice under a point, or -1 when the point is off the pie. */
    private int sliceAt(float x, float y) {
        RectF box = pieBox();
        if (Math.hypot(x - box.centerX(), y - box.centerY()) > box.width() / 2f) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - box.centerY(), x - box.centerX()));
        angle = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float[] sweeps = sweeps();
        float end = 0f;
        for (int i = 0; i < sweeps.length; i++) {
            end += sweeps[i];
            if (angle < end) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && data != null) {
            int index = sliceAt(event.getX(), event.getY());
            if (index < 0) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(data.getDataSet().getYVals().get(index), 0, new Highlight(index, 0));
            }
        }
        return true;
    }
}
