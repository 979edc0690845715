/*
 * Checks which dashboard tabs each role gets and what the attendance and fitter bar charts show,
 * after seeding the test service through addDecidedAttendance and CallWebservice calls. chart
 * finds the loaded BarChart of a given dashboard fragment, and groups turns that chart's data into
 * comparable text. legend records where each legend label is drawn, and call sends a named web
 * method with key/value pairs. DFragmentTest reuses chart and groups.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CallWebservice;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.charting.charts.BarChart;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarData;
import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IBarDataSet;
import com.valvatix.supportuser01.bigsunworld.dashboard.barchart.BarChartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DashboardTest extends AppTestBase {

    /**
     * A one-element array holds the match because the lambda can only capture effectively final
     * locals. The condition holds only once such a fragment exists and its barChart has data, and
     * the view with id chart inside that fragment is then returned.
     */
    static BarChart chart(MainActivity activity, Class<? extends BarChartFragment> type) throws InterruptedException {
        BarChartFragment[] f = new BarChartFragment[1];
        waitFor(() -> (f[0] = (BarChartFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null && f[0].barChart.getBarData() != null);
        return f[0].getView().findViewById(R.id.chart);
    }

    /** Each group's region label and its bars, series in order, e.g. "North 2 1 2 1 1". */
    static String groups(BarChart chart) {
        BarData data = chart.getBarData();
        StringBuilder sb = new StringBuilder();
        // The group count comes from the first data set, so every set must have at least that many
        // entries. Each label is the x-axis formatter applied to the entry's x, and y values are
        // cut to int, so 2.0 prints as 2.
        for (int i = 0; i < data.getDataSets().get(0).getEntryCount(); i++) {
            float x = data.getDataSets().get(0).getEntryForIndex(i).getX();
            sb.append(i == 0 ? "" : ", ").append(chart.getXAxis().getValueFormatter().getFormattedValue(x, chart.getXAxis()));
            for (IBarDataSet set : data.getDataSets()) sb.append(' ').append((int) set.getEntryForIndex(i).getY());
        }
        return sb.toString();
    }

    /** Where the chart draws each legend label: {left, baseline, right}. */
    static List<float[]> legend(BarChart chart) {
        List<String> labels = new ArrayList<>();
        for (IBarDataSet set : chart.getBarData().getDataSets()) labels.add(set.getLabel());
        List<float[]> drawn = new ArrayList<>();
        // The chart is drawn onto an off-screen bitmap of its own size. The Canvas records left x,
        // baseline y and right x (left plus measured width) for any text equal to a data set
        // label, and drops all other text.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (labels.contains(text)) drawn.add(new float[]{x, y, x + paint.measureText(text)});
            }
        });
        // Exactly one drawn text per label is required, so a label that is drawn twice or not at
        // all fails here.
        assertEquals(labels.size(), drawn.size());
        return drawn;
    }

    static String call(String method, String... kv) {
        // Arguments alternate key and value. Integer halving drops a trailing key, so 5 arguments
        // give 2 pairs.
        String[] k = new String[kv.length / 2], v = new String[kv.length / 2];
        for (int i = 0; i < k.length; i++) { k[i] = kv[2 * i]; v[i] = kv[2 * i + 1]; }
        // String.valueOf turns a null reply into the text "null".
        return String.valueOf(new CallWebservice().getValue(k, v, method));
    }

    @Test
    public void teamLeaderSeesAttendanceAndFitterDashboards() throws Exception {
        teamLeader();
        // Dates go to the service as yyyyMMdd, made by removing the dashes from the ISO form, so
        // 2024-01-05 becomes 20240105.
        String today = LocalDate.now().toString().replace("-", "");
        service.addDecidedAttendance("103", today, "1", "1");
        call("MaintenanceGSBImageAdd", "MaintenanceID", "302", "OutletID", "201", "GSBImagePath", "x", "Lat", "1", "Long", "1", "UserID", "102");
        // The calls chain: this result is passed as MaintenanceElementID, and the first element's
        // result becomes the MaintenanceDetailID of the image and status calls.
        String before = call("MaintenanceBeforeImageAdd", "MaintenanceID", "302", "Name", "r", "BeforeImagePath", "x", "UserID", "102");
        String element = call("MaintenanceElementAdd", "MaintenanceElementID", before, "RectificationID", "411", "Qty", "1", "UserID", "102");
        call("MaintenanceElementAdd", "MaintenanceElementID", before, "RectificationID", "412", "Qty", "1", "UserID", "102");
        call("MaintenanceElementBeforeImageAdd", "MaintenanceDetailID", element, "MaintenanceID", "302", "BeforeImagePath", "x", "UserID", "102");
        call("MaintenanceElementDeployedStatus", "MaintenanceDetailID", element, "Status", "0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Attendance", tabs.getTabAt(0).getText());
        assertEquals("Fitter", tabs.getTabAt(1).getText());
        // The seeded attendance (North, yesterday) counts only when yesterday is in this month.
        int yesterday = LocalDate.now().minusDays(1).getMonth() == LocalDate.now().getMonth() ? 1 : 0;
        assertEquals("North 1 " + yesterday + " 0, West 1 1 1", groups(chart(activity, AttandanceDashboard.class)));
        BarChart fitter = chart(activity, MaintenanceDashboard.class);
        assertEquals("North 2 1 2 1 1, West 2 0 0 0 0", groups(fitter));

        // Attendance: one row under the bars. Fitter: one label per line at the top right, all on screen.
        List<float[]> row = legend(chart(activity, AttandanceDashboard.class));
        // In the row, every baseline is equal and each label starts right of where the previous
        // one ends, so the labels neither wrap nor overlap.
        for (int i = 1; i < row.size(); i++) {
            assertEquals(row.get(0)[1], row.get(i)[1], 0);
            assertTrue(row.get(i)[0] > row.get(i - 1)[2]);
        }
        List<float[]> column = legend(fitter);
        // Every label in the column shares one left edge, ends within the chart width and sits in
        // the top half, with baselines growing downward in label order.
        for (int i = 0; i < column.size(); i++) {
            assertEquals(column.get(0)[0], column.get(i)[0], 0);
            assertTrue(column.get(i)[2] <= fitter.getWidth());
            assertTrue(column.get(i)[1] < fitter.getHeight() / 2f);
            if (i > 0) assertTrue(column.get(i)[1] > column.get(i - 1)[1]);
        }
        // The minus one lets a left edge up to one pixel left of the middle still count as the
        // right half.
        assertTrue(column.get(0)[0] > fitter.getWidth() / 2f - 1);
    }

    @Test
    public void otherRoleSeesOnlyItsOwnFitterDashboard() throws Exception {
        fitter();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Fitter", tabs.getTabAt(0).getText());
        // The single fitter tab still exists, but the tab strip itself is GONE.
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals("North 2 0 0 0 0", groups(chart(activity, MaintenanceDashboard.class)));
    }
}
