/*
 * A fragment that loads dashboard rows from a SOAP service in the background and draws them as a
 * bar chart. onViewCreated finds the chart and the progress bar, then starts getValueFromServer,
 * which sends the user, role, dashboard type and date range. The inner OutPutClass parses the
 * reply into attendanceList, and on success a new BarChartClass draws that list. callNext repeats
 * the fetch, so changing the range through the setters first makes the next load use the new
 * range.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard.barchart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.charting.charts.BarChart;
import com.valvatix.supportuser01.bigsunworld.charting.data.Entry;
import com.valvatix.supportuser01.bigsunworld.charting.highlight.Highlight;
import com.valvatix.supportuser01.bigsunworld.charting.listener.OnChartValueSelectedListener;
import com.valvatix.supportuser01.bigsunworld.dashboard.sample;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Base for the dashboard fragments. Subclasses supply getDashBoardType and
 * getDashBoardMethodName. Here they return "0" and "".
 */
public class BarChartFragment extends BaseFragment implements OnChartValueSelectedListener , sample{

    public BarChart barChart;

    public List<Attendance> attendanceList;
    public ProgressBar progressBar;
    BarChartClass barChartClass;
    String RoleID;
    /**
     * Both are built once, when the fragment is constructed, by appending "01" and "31" to Util's
     * current-date string; the setters replace them for later fetches.
     */
    public String FROMDATE =    Util.getCurrentDate()+"01";
    public String TODATE =  Util.getCurrentDate()+"31";

    /**
     * Reads the role from setting on every call and also caches it in RoleID.
     */
    public String getRoleID() {
        return RoleID=setting.getUser_ROLE();
    }

    public String getFROMDATE() {
        return FROMDATE;
    }

    public void setFROMDATE(String FROMDATE) {
        this.FROMDATE = FROMDATE;
    }

    public String getTODATE() {
        return TODATE;
    }

    public void setTODATE(String TODATE) {
        this.TODATE = TODATE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.barchart,container,false);
    }

    /**
     * The type controls three things: the dashboardID that is sent, whether OutPutClass reads val4
     * and val5, and the chart layout in BarChartClass.
     */
    public String getDashBoardType(){
        return "0";
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setting must exist before getValueFromServer below, which reads the user type, user id
        // and role from it.
        setting = new Setting(getActivity());

        // Starts with an empty list so the chart code has a list before any reply arrives;
        // OutPutClass replaces it.
        attendanceList=new ArrayList<>();
        barChart = (BarChart) view.findViewById(R.id.chart);
        barChart.setOnChartValueSelectedListener(this);
        RoleID =setting.getUser_ROLE();
        progressBar=(ProgressBar) view.findViewById(R.id.mApp_ProgressBar);
        getValueFromServer();
    }

    /**
     * Selecting a bar does nothing.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    public String getDashBoardMethodName(){
        return "";
    }


    /**
     * The key and value arrays pair up by position, six entries each, so reordering one without
     * the other sends values under the wrong names.
     */
    public void getValueFromServer() {

        // passing the parameter to get the value
        String[] key = {"UserTypeID", "UserID", "RoleID", "dashboardID", "Fdate", "Todate"};
        // Uses getter calls rather than fields, so a subclass's type and any range set through the
        // setters are read at the moment of the call.
        String[] value = {setting.getUser_Type(), setting.getUserId(), getRoleID(), getDashBoardType(), getFROMDATE(), getTODATE()};

        // Creation instance for the asynktask

        CustomAsynchThread customAsynchThread=new CustomAsynchThread(key,value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void mDisableProgress(Boolean status) {
                // The progress bar is hidden whatever the status; a fresh BarChartClass is built
                // only when the status is true, using the list OutPutClass has just filled.
                progressBar.setVisibility(View.GONE);
                // checking the response from the server , true mens have value false meens no value
                if (status) {
                    barChartClass = new BarChartClass(getActivity() ,getDashBoardType(),getRoleID());
                    barChartClass.mDrawChart(barChart, attendanceList);
                }

            }

            @Override
            public String getMethodName() {
                // The method name returned by the subclass selects the service operation.
                return  getDashBoardMethodName();
            }

            @Override
            public boolean getOutPutClass(Object o) {
                // Parsing writes straight into the fragment's attendanceList, because OutPutClass
                // is an inner class.
                OutPutClass outPutClass = new OutPutClass();
                return outPutClass.getOutPutValue(o);
            }
        });
        customAsynchThread.execute();


    }

    @Override
    public void callNext() {
        // Reloads using the current FROMDATE and TODATE.
        getValueFromServer();
    }


    // Geeting value form DB
    public class OutPutClass {

        // naming of DB field using the variable
        private String Allocation="val1";
        private String Onboard="val2";
        private String Present="val3";
        private String val4="val4";
        private String val5="val5";
        private String Region="name";


        /**
         * The argument must be a SoapObject, or the cast throws ClassCastException. The status is
         * true whenever the reply has any property, even if none of them is a "Dashboard" entry;
         * in that case the chart is drawn from an empty list.
         */
        public boolean  getOutPutValue(Object o){
            SoapObject response  = (SoapObject)o;
            boolean status = false;
            if (response.getPropertyCount() > 0) {
                status =true;
                // The list is replaced only for a non-empty reply; an empty reply leaves the
                // previous rows in place and returns false.
                attendanceList = new ArrayList<>();
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    response.getPropertyInfo(i, pi);
                    Object property = response.getProperty(i);
                    if (pi.name.equals("Dashboard")) {
                        if (property instanceof SoapObject) {
                            SoapObject transDetail = (SoapObject) property;
                            Attendance attendance =new Attendance();

                            // Each row takes its label from "name" and its three main values from
                            // "val1" to "val3", through the field-name strings declared above.
                            String Region1= transDetail.getPrimitivePropertyAsString(Region);
                            attendance.setRegion(Region1);
                            String Allocation1 = transDetail.getPrimitivePropertyAsString(Allocation);
                            attendance.setAllocation(Allocation1);
                            String Onboard1 = transDetail.getPrimitivePropertyAsString(Onboard);
                            attendance.setOnboard(Onboard1);
                            String Present1 = transDetail.getPrimitivePropertyAsString(Present);
                            attendance.setPresent(Present1);
                            // val4 and val5 are read only for type "2", the only type whose chart
                            // parses them.
                            if(getDashBoardType().equals("2")) {
                                String sval4 = transDetail.getPrimitivePropertyAsString(val4);
                                String sval5 = transDetail.getPrimitivePropertyAsString(val5);
                                attendance.setVal4(sval4);
                                attendance.setVal5(sval5);
                            }
                            attendanceList.add(attendance);

                        }
                    }
                }
            }
            return status;
        }

    }
}
