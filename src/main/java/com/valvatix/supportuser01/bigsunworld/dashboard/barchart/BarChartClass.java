/*
 * Draws grouped bar charts from a list of Attendance rows, with one group per row and one bar per
 * series. The dashboard type given at construction chooses three series for "1" and five for "2",
 * and also sets the bar sizes, legend layout and colours. mDrawChart builds the entry lists and
 * styles the chart through setBarChartDesign. setColorToBar then wraps the series in data sets and
 * installs them on the chart. The stored row list is also what the x-axis formatter reads to label
 * each group with its region.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard.barchart;

import android.content.Context;
import android.graphics.Typeface;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.charting.charts.BarChart;
import com.valvatix.supportuser01.bigsunworld.charting.components.AxisBase;
import com.valvatix.supportuser01.bigsunworld.charting.components.Legend;
import com.valvatix.supportuser01.bigsunworld.charting.components.XAxis;
import com.valvatix.supportuser01.bigsunworld.charting.components.YAxis;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarData;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarDataSet;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarEntry;
import com.valvatix.supportuser01.bigsunworld.charting.formatter.AxisValueFormatter;
import com.valvatix.supportuser01.bigsunworld.charting.formatter.LargeValueFormatter;
import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChartClass {

    Context mContext;
    private static final int VM=1;
    private static final  int Sales =2;
    private static final int Fitter = 3;
    /**
     * Compared with equals, so it must not be null; "1" gives three data sets, "2" gives five, and
     * any other value adds none.
     */
    String DashboarType;
    List<Attendance> attendanceList;
    String RoleID;
    public  BarChartClass(Context mContext,String DashboarType,String RoleId){
        this.mContext=mContext;
        this.DashboarType=DashboarType;
        this.RoleID =RoleId;
    }

    /**
     * attendanceList must not be null, and every value string it is asked for must parse as a
     * float: a null throws NullPointerException and non-numeric text throws NumberFormatException.
     */
    public void mDrawChart(BarChart barChart, List<Attendance> attendanceList){
        this.attendanceList = attendanceList;
        {
            barChart.setDescription("");

            float groupSpace;
            float barSpace;
            float barWidth;

            // These are the sizes for type "1"; type "2" overrides them below.
            groupSpace =0.08f;
            barSpace =0.01f;
            barWidth =0.3f;


            List<BarEntry> yVals1 = new ArrayList<>();
            List<BarEntry> yVals2  = new ArrayList<>();
            List<BarEntry> yVals3  = new ArrayList<>();
            List<BarEntry> yVals4 = new ArrayList<>();
            List<BarEntry> yVals5 = new ArrayList<>();



            // Each series gets one entry per row, and every entry is placed at x 1; the grouping
            // call at the end decides the final positions.
            for (int i = 0; i < attendanceList.size();i++) {
                Attendance monthlyTran = attendanceList.get(i);
                yVals1.add( new BarEntry(1f,Float.parseFloat(monthlyTran.getAllocation())));
            }

            for (int i = 0; i < attendanceList.size();i++) {
                Attendance monthlyTran = attendanceList.get(i);
                yVals2.add( new BarEntry(1f, Float.parseFloat(monthlyTran.getOnboard())));
            }

            for (int i = 0; i < attendanceList.size();i++) {
                Attendance monthlyTran = attendanceList.get(i);
                yVals3.add( new BarEntry(1f, Float.parseFloat(monthlyTran.getPresent())));
            }

            // Type "2" narrows the bars to fit five per group and reads val4 and val5, which
            // OutPutClass fills only for this type.
            if(DashboarType.equals("2")){
                groupSpace=0.08f;
                barSpace =0.011f;
                barWidth= 0.17f;
                for (int i = 0; i < attendanceList.size();i++) {
                    Attendance monthlyTran = attendanceList.get(i);
                    yVals4.add( new BarEntry(1f, Float.parseFloat(monthlyTran.getVal4())));
                }
                for (int i = 0; i < attendanceList.size();i++) {
                    Attendance monthlyTran = attendanceList.get(i);
                    yVals5.add( new BarEntry(1f, Float.parseFloat(monthlyTran.getVal5())));
                }
            }

            // Styling comes first and data second; setColorToBar calls setData, so getBarData on
            // the next line would return nothing if the two calls were swapped.
            setBarChartDesign(barChart);

            setColorToBar(barChart,yVals1,yVals2,yVals3,yVals4,yVals5);
            barChart.getBarData().setBarWidth(barWidth);
            // restrict the x-axis range
            barChart.getXAxis().setAxisMinValue(1);
            // The axis runs from 1 to 1 plus one group width per row: with 4 rows and a group
            // width of 1, it spans 1 to 5, which matches the group start of 1 used below.
            barChart.getXAxis().setAxisMaxValue(1 + barChart.getBarData().getGroupWidth(groupSpace, barSpace) *attendanceList.size() );
            // getGroupWidth(...) calculates the width each group needs based on the given spacing

            barChart.groupBars(1, groupSpace, barSpace);
            barChart.invalidate();
        }
    }
    /**
     * Loads the light font from assets on every call and applies it to the legend and both axes;
     * the right axis is hidden, so only the left axis shows values.
     */
    public void setBarChartDesign(BarChart barChart){
        Typeface mTfLight = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Light.ttf");
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);

        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // Type "2" moves its five-entry legend to the top right and stacks it vertically; every
        // other type keeps the horizontal row at the bottom right.
        if(DashboarType.equals("2")){
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
        }
        l.setDrawInside(true);
        l.setTypeface(mTfLight);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(10f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setTypeface(mTfLight);
        // A granularity of 1 keeps the labels at whole steps, and the x formatter maps those steps
        // to row indexes.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(20f);

        leftAxis.setMinWidth(0f);
        barChart.getAxisRight().setEnabled(false);
    }

    /**
     * Builds one data set per series in the order they are added; the colours are resource ids
     * resolved through mContext.
     */
    private void setColorToBar(BarChart barChart, List<BarEntry> yVals1, List<BarEntry> yVals2, List<BarEntry> yVals3, List<BarEntry> yVals4, List<BarEntry> yVals5) {

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        if(DashboarType.equals("1")) {

            BarDataSet set1;
            BarDataSet set2;
            BarDataSet set3;
                set1 = new BarDataSet(yVals1, "Allocation");
                set1.setColors(new int[]{R.color.blue}, mContext);
                set2 = new BarDataSet(yVals2, "Onboard");
                set2.setColors(new int[]{R.color.orange1}, mContext);
                set3 = new BarDataSet(yVals3, "Onjob");
                set3.setColors(new int[]{R.color.light_black}, mContext);
                dataSets.add(set1);
                dataSets.add(set2);
                dataSets.add(set3);
        }else if(DashboarType.equals("2")){
            BarDataSet set1;
            BarDataSet set2;
            BarDataSet set3;
            BarDataSet set4;
            BarDataSet set5;
            set1 = new BarDataSet(yVals1, "No of Outlet Assigned\n");
            set1.setColors(new int[]{R.color.blue}, mContext);
            set2 = new BarDataSet(yVals2, "No of Outlet Covered");
            set2.setColors(new int[]{R.color.orange1}, mContext);
            set3 = new BarDataSet(yVals3, "Issue Reported");
            set3.setColors(new int[]{R.color.light_black}, mContext);
            set4 = new BarDataSet(yVals4, "Issue Resolved");
            set4.setColors(new int[]{R.color.yellow}, mContext);
            set5= new BarDataSet(yVals5, "Pending Rectification");
            set5.setColors(new int[]{R.color.nevyblue}, mContext);
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);
            dataSets.add(set4);
            dataSets.add(set5);

        }

            BarData data = new BarData(dataSets);
        data.setValueFormatter(new LargeValueFormatter());
        XAxis xAxis = barChart.getXAxis();
        // Maps an axis value to a region label: the value 2.0 truncates to 2 and reads row index
        // 1, which is the second row. A value of 0 or one past the list size gives "a". Fractions
        // truncate, so 1.7 still labels the first row.
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase aAxis) {

                // Reads the attendanceList field at format time, so labels follow the list last
                // passed to mDrawChart.
                if((int)value<= attendanceList.size() && value!=0){
                    Attendance monthlyTran = attendanceList.get((int) value-1);
                return monthlyTran.getRegion();
                }else{
                    return "a";
                }
            }
        });
        barChart.notifyDataSetChanged();
            barChart.setData(data);
            // Animates both axes for 3000 ms each.
            barChart.animateXY(3000,3000);

    }
}
