/*
 * A bar chart dashboard of type "2" that asks "TLDashBoard" when the stored role is "1" and
 * "EmployeeDashBoard" for any other role.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import com.valvatix.supportuser01.bigsunworld.dashboard.barchart.BarChartFragment;

public class MaintenanceDashboard extends BarChartFragment {

    @Override
    public String getDashBoardType() {
        return "2";
    }

    @Override
    public String getDashBoardMethodName() {
        return getRoleID().equals("1")?"TLDashBoard":"EmployeeDashBoard";
    }



}
