// Stand-in for the chart library's BarChart (the app's chart package is not served): keeps the data it
// is given, places grouped bars and draws them plainly (bars, group labels, a legend). No
// animation, zoom or touch selection.
package com.valvatix.supportuser01.bigsunworld.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valvatix.supportuser01.bigsunworld.charting.components.Legend;
import com.valvatix.supportuser01.bigsunworld.charting.components.XAxis;
import com.valvatix.supportuser01.bigsunworld.charting.components.YAxis;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarData;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarEntry;
import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IBarDataSet;
import com.valvatix.supportuser01.bigsunworld.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private float groupFromX;
    private float groupWidth;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDrawBarShadow(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
        groupWidth = 0;
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    /** The stand-in never reports a selection. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { }

    /** Group i starts at fromX + i * groupWidth; its bars follow one another in data set order. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) {
            return;
        }
        float barWidth = data.getBarWidth();
        groupFromX = fromX;
        groupWidth = data.getGroupWidth(groupSpace, barSpace);
        for (int j = 0; j < data.getDataSetCount(); j++) {
            IBarDataSet set = data.getDataSets().get(j);
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(fromX + i * groupWidth + groupSpace / 2
                        + j * (barWidth + barSpace) + (barWidth + barSpace) / 2);
            }
        }
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        int w = getWidth();
        paint.setTextSize(legend.getTextSize() * getResources().getDisplayMetrics().density);
        paint.setTypeface(legend.getTypeface());
        float line = paint.getTextSize() * 1.5f;
        float top = line / 2;
        float bottom = getHeight() - 2 * line;
        float min = xAxis.getAxisMinimum();
        float max = xAxis.getAxisMaximum();
        float maxY = 0;
        int groups = 0;
        for (IBarDataSet set : data.getDataSets()) {
            groups = Math.max(groups, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                maxY = Math.max(maxY, set.getEntryForIndex(i).getY());
            }
        }
        // The chart library works out an unset range from the data; here an unset range reads 0 to
        // 0 and falls back to the grouped width, e.g. 3 groups of width 1.2 give 0 to 3.6.
        if (max <= min) {
            max = min + Math.max(1, groupWidth * groups);
        }
        if (maxY <= 0) {
            maxY = 1;
        }
        float half = data.getBarWidth() / 2;
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                canvas.drawRect(toPx(e.getX() - half, min, max, w), bottom - e.getY() / maxY * (bottom - top),
                        toPx(e.getX() + half, min, max, w), bottom, paint);
            }
        }
        // Group labels under the bars, then the legend: colour boxes and set labels, in one row under
        // the chart, or for a vertical legend one per line at the top right.
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; groupWidth > 0 && i < groups; i++) {
            float centre = groupFromX + i * groupWidth + groupWidth / 2;
            String text = xAxis.getValueFormatter() == null ? String.valueOf(centre)
                    : xAxis.getValueFormatter().getFormattedValue(centre, xAxis);
            canvas.drawText(text, toPx(centre, min, max, w), bottom + line * 0.75f, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        float box = paint.getTextSize() * 0.8f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float widest = 0;
        for (IBarDataSet set : data.getDataSets()) {
            widest = Math.max(widest, paint.measureText(set.getLabel()));
        }
        float x = vertical ? w - box * 2.5f - widest : box;
        float y = vertical ? top + box : bottom + line * 1.75f;
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x + box * 1.5f, y, paint);
            if (vertical) {
                y += line;
            } else {
                x += box * 3 + paint.measureText(set.getLabel());
            }
        }
    }

    private static float toPx(float x, float min, float max, int width) {
        return (x - min) / (max - min) * width;
    }
}
