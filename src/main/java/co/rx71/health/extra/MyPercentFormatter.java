package co.rx71.health.extra;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Labels a pie slice with one decimal, followed by " %" when the chart draws percent values.
 */
public class MyPercentFormatter implements ValueFormatter {

    private DecimalFormat mFormat;
    private PieChart chart;

    public MyPercentFormatter(PieChart chart) {
        this.chart = chart;
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + (chart.isUsePercentValuesEnabled() ? " %" : "");
    }
}
