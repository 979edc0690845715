/*
 * Holds one dashboard row as six strings, the region plus five values, each null until set.
 * Nothing converts them to numbers, so a chart must parse them and cope with null or non-numeric
 * text itself.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard.barchart;

/**
 * One dashboard row: the region and its bar values, kept as the service's strings.
 */
public class Attendance {

    /**
     * val4 and val5 have no meaning defined in this class; they are only stored and returned.
     */
    private String region, allocation, onboard, present, val4, val5;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAllocation() {
        return allocation;
    }

    public void setAllocation(String allocation) {
        this.allocation = allocation;
    }

    public String getOnboard() {
        return onboard;
    }

    public void setOnboard(String onboard) {
        this.onboard = onboard;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getVal4() {
        return val4;
    }

    public void setVal4(String val4) {
        this.val4 = val4;
    }

    public String getVal5() {
        return val5;
    }

    public void setVal5(String val5) {
        this.val5 = val5;
    }
}
