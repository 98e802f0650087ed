/*
 * Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served by Maven Central):
 * only the members the app calls. A pie view that draws its data's slices (with an optional hole),
 * their values, a description and a legend on a Canvas, grows them in on animateX/animateY, turns
 * with a drag, and tells its listener which slice a tap hit.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {

    private PieData data;
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private Highlight[] highlighted;

    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private boolean holeTransparent = false;
    private boolean drawSliceText = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private String description = "Description";
    private float descriptionX = Float.NaN, descriptionY = Float.NaN;
    private float holeRadiusPercent = 50f, transparentCircleRadiusPercent = 55f;
    private int transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private float rotationAngle = 270f;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float phaseX = 1f, phaseY = 1f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float touchDownX, touchDownY, touchDownRotation;
    private boolean dragged;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        descriptionPaint.setTextAlign(Paint.Align.RIGHT);
        descriptionPaint.setTextSize(dp(9f));
        legendPaint.setTextSize(dp(10f));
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

    /** Highlights these values; null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** In dp, kept between 6 and 16. */
    public void setDescriptionTextSize(float size) {
        descriptionPaint.setTextSize(dp(Math.max(6f, Math.min(size, 16f))));
    }

    /** Where the description's right end sits, in pixels. */
    public void setDescriptionPosition(float x, float y) {
        descriptionX = x;
        descriptionY = y;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = dp(left);
        offsetTop = dp(top);
        offsetRight = dp(right);
        offsetBottom = dp(bottom);
    }

    /** Kept for the app's call: a drag turns the pie only while the finger moves, with no fling. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        holeTransparent = enabled;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** Kept for the app's call: the app sets no centre text, so there is none to draw. */
    public void setDrawCenterText(boolean enabled) {
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    /** Sweeps the slices round from nothing over the given time. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    /** Grows the slices out from nothing over the given time. */
    public void animateY(int durationMillis) {
        animatePhase(durationMillis, false);
    }

    private void animatePhase(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (Float) animation.getAnimatedValue();
                } else {
                    phaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasData() {
        return data != null && data.getDataSet() != null && data.getDataSet().getYValueSum() > 0f;
    }

    /** The pie's box: the view less the offsets, the legend and room for a shifted slice. */
    private RectF pieBox() {
        float shift = hasData() ? dp(data.getDataSet().getSelectionShift()) : 0f;
        float left = getPaddingLeft() + offsetLeft + shift;
        float top = getPaddingTop() + offsetTop + shift;
        float right = getWidth() - getPaddingRight() - offsetRight - shift;
        float bottom = getHeight() - getPaddingBottom() - offsetBottom - shift - legendHeight(right - left);
        float size = Math.max(0f, Math.min(right - left, bottom - top));
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        return new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
    }

    private float[] sliceAngles() {
        List<Entry> entries = data.getDataSet().getYVals();
        float sum = data.getDataSet().getYValueSum();
        float[] angles = new float[entries.size()];
        for (int i = 0; i < angles.length; i++) {
            angles[i] = Math.abs(entries.get(i).getVal()) / sum * 360f;
        }
        return angles;
    }

    private boolean isHighlighted(int xIndex) {
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                if (h != null && h.getXIndex() == xIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12f));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        RectF box = pieBox();
        float radius = box.width() / 2f;
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float[] angles = sliceAngles();
        float phase = phaseX * phaseY;
        float sum = set.getYValueSum();

        float start = rotationAngle;
        for (int i = 0; i < angles.length; i++) {
            float sweep = angles[i] * phase;
            float gap = Math.min(sweep / 2f, (float) Math.toDegrees(dp(set.getSliceSpace()) / Math.max(radius, 1f)));
            float shift = isHighlighted(i) ? dp(set.getSelectionShift()) : 0f;
            RectF outer = new RectF(box);
            outer.inset(-shift, -shift);
            Path path = new Path();
            if (sweep - gap >= 360f) {
                path.addCircle(box.centerX(), box.centerY(), radius + shift, Path.Direction.CW);
                if (holeRadius > 0f) {
                    path.addCircle(box.centerX(), box.centerY(), holeRadius, Path.Direction.CCW);
                }
            } else {
                path.arcTo(outer, start + gap / 2f, sweep - gap);
                if (holeRadius > 0f) {
                    RectF inner = new RectF(box.centerX() - holeRadius, box.centerY() - holeRadius,
                            box.centerX() + holeRadius, box.centerY() + holeRadius);
                    path.arcTo(inner, start + sweep - gap / 2f, -(sweep - gap));
                } else {
                    path.lineTo(box.centerX(), box.centerY());
                }
                path.close();
            }
            slicePaint.setStyle(Paint.Style.FILL);
            slicePaint.setColor(set.getColor(i));
            canvas.drawPath(path, slicePaint);
            start += sweep;
        }

        if (drawHole) {
            float transparentRadius = radius * transparentCircleRadiusPercent / 100f;
            if (transparentRadius > holeRadius) {
                Path ring = new Path();
                ring.setFillType(Path.FillType.EVEN_ODD);
                ring.addCircle(box.centerX(), box.centerY(), transparentRadius, Path.Direction.CW);
                ring.addCircle(box.centerX(), box.centerY(), holeRadius, Path.Direction.CW);
                slicePaint.setColor(transparentCircleColor);
                slicePaint.setAlpha(transparentCircleAlpha);
                canvas.drawPath(ring, slicePaint);
            }
            if (!holeTransparent) {
                slicePaint.setColor(Color.WHITE);
                canvas.drawCircle(box.centerX(), box.centerY(), holeRadius, slicePaint);
            }
        }

        // Each slice's value (and name, when slice text is on) sits halfway across its ring.
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextSize(dp(data.getValueTextSize()));
        float labelRadius = drawHole ? (radius + holeRadius) / 2f : radius * 0.7f;
        start = rotationAngle;
        for (int i = 0; i < angles.length; i++) {
            float middle = (float) Math.toRadians(start + angles[i] * phase / 2f);
            float x = box.centerX() + labelRadius * (float) Math.cos(middle);
            float y = box.centerY() + labelRadius * (float) Math.sin(middle);
            float value = set.getYVals().get(i).getVal();
            if (usePercentValues) {
                value = value / sum * 100f;
            }
            String label = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            canvas.drawText(label, x, y, textPaint);
            if (drawSliceText && i < data.getXVals().size()) {
                canvas.drawText(data.getXVals().get(i), x, y + textPaint.getTextSize(), textPaint);
            }
            start += angles[i] * phase;
        }

        if (description != null && description.length() > 0) {
            float x = Float.isNaN(descriptionX) ? getWidth() - getPaddingRight() - dp(10f) : descriptionX;
            float y = Float.isNaN(descriptionY) ? getHeight() - getPaddingBottom() - dp(10f) : descriptionY;
            canvas.drawText(description, x, y, descriptionPaint);
        }

        drawLegend(canvas);
    }

    /** Splits the legend's entries into centred rows that fit the width. */
    private List<List<Integer>> legendRows(float width) {
        List<List<Integer>> rows = new ArrayList<>();
        if (!hasData()) {
            return rows;
        }
        float lineWidth = 0f;
        List<Integer> row = null;
        for (int i = 0; i < data.getXVals().size(); i++) {
            float entryWidth = legendEntryWidth(i);
            if (row == null || lineWidth + entryWidth > width) {
                row = new ArrayList<>();
                rows.add(row);
                lineWidth = 0f;
            }
            row.add(i);
            lineWidth += entryWidth + dp(legend.getXEntrySpace());
        }
        return rows;
    }

    private float legendEntryWidth(int index) {
        return dp(8f) + dp(5f) + legendPaint.measureText(data.getXVals().get(index));
    }

    private float legendLineHeight() {
        return legendPaint.getTextSize() + dp(legend.getYEntrySpace()) + dp(2f);
    }

    private float legendHeight(float width) {
        int rows = legendRows(width).size();
        return rows == 0 ? 0f : rows * legendLineHeight() + dp(legend.getYOffset()) + dp(5f);
    }

    private void drawLegend(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - offsetLeft - offsetRight;
        List<List<Integer>> rows = legendRows(width);
        float y = getHeight() - getPaddingBottom() - offsetBottom - rows.size() * legendLineHeight() - dp(legend.getYOffset());
        legendPaint.setColor(Color.DKGRAY);
        for (List<Integer> row : rows) {
            float rowWidth = -dp(legend.getXEntrySpace());
            for (int i : row) {
                rowWidth += legendEntryWidth(i) + dp(legend.getXEntrySpace());
            }
            float x = (getWidth() - rowWidth) / 2f;
            for (int i : row) {
                slicePaint.setColor(data.getDataSet().getColor(i));
                canvas.drawRect(x, y + legendLineHeight() / 2f - dp(4f), x + dp(8f), y + legendLineHeight() / 2f + dp(4f), slicePaint);
                canvas.drawText(data.getXVals().get(i), x + dp(13f), y + legendLineHeight() / 2f + legendPaint.getTextSize() / 3f, legendPaint);
                x += legendEntryWidth(i) + dp(legend.getXEntrySpace());
            }
            y += legendLineHeight();
        }
    }

    private float angleAt(float x, float y) {
        RectF box = pieBox();
        double angle = Math.toDegrees(Math.atan2(y - box.centerY(), x - box.centerX()));
        return (float) ((angle + 360d) % 360d);
    }

    /** The index of the slice under a point, or -1 when the point is off the pie. */
    private int sliceAt(float x, float y) {
        if (!hasData()) {
            return -1;
        }
        RectF box = pieBox();
        double distance = Math.hypot(x - box.centerX(), y - box.centerY());
        if (distance > box.width() / 2f + dp(data.getDataSet().getSelectionShift())) {
            return -1;
        }
        float angle = ((angleAt(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float[] angles = sliceAngles();
        float end = 0f;
        for (int i = 0; i < angles.length; i++) {
            end += angles[i];
            if (angle < end) {
                return i;
            }
        }
        return angles.length - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownRotation = rotationAngle;
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && (dragged || Math.hypot(event.getX() - touchDownX, event.getY() - touchDownY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    dragged = true;
                    rotationAngle = touchDownRotation + angleAt(event.getX(), event.getY()) - angleAt(touchDownX, touchDownY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && highlightPerTap) {
                    tap(sliceAt(event.getX(), event.getY()));
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A tap on a highlighted slice, or off the pie, clears the highlight. */
    private void tap(int index) {
        if (index < 0 || isHighlighted(index)) {
            highlightValues(null);
            if (listener != null) {
                listener.onNothingSelected();
            }
            return;
        }
        Highlight highlight = new Highlight(index, 0);
        highlightValues(new Highlight[]{highlight});
        if (listener != null) {
            listener.onValueSelected(data.getDataSet().getYVals().get(index), 0, highlight);
        }
    }
}
