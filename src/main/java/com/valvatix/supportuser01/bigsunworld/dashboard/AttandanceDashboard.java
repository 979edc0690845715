/*
 * A bar chart dashboard of type "1" whose rows always come from the "TLDashBoard" service method,
 * whatever the user's role.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import com.valvatix.supportuser01.bigsunworld.dashboard.barchart.BarChartFragment;

public class AttandanceDashboard extends BarChartFragment {

    @Override
    public String getDashBoardType() {
        return "1";
    }

    @Override
    public String getDashBoardMethodName() {
        return "TLDashBoard";
    }

}
