/*
 * Holds the fields of one route-plan or campaign row as private Strings behind plain getters and
 * setters, with no logic between them. Every field starts as null and stays null until its setter
 * runs. Within this document the type is only declared as a field in the view holders of
 * StickyAndExpandableAdapter and is never filled or read there. Callers depend on the exact getter
 * names, including the lower-case s prefix, such as getsCount and getsCampainName.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance;

public class TLplanRowItem {

    /**
     * Fields are grouped in comma lists of one type; adding one here gives no accessor unless a
     * getter and setter are written as well.
     */
    private String Outlet, Outletcode, Format,
            time, Date, orderNo, location
            , Outletid, CandidateRoutePlanID,imagePlan,RoutePlanDetailID;




    /**
     * The s-prefixed fields keep the lower-case s in their accessors, so callers must use getsQty,
     * not getSQty.
     */
    private String CandidateProfileID,sCampainID,sCampainName,sID,sQty,sType,sSubType,sCount,sUnit,sCampainDetailID;
    private String ActivityType;

    /**
     * Like every getter here, it returns the stored reference, which is null when the setter was
     * never called.
     */
    public String getsCampainDetailID() {
        return sCampainDetailID;
    }

    public void setsCampainDetailID(String sCampainDetailID) {
        this.sCampainDetailID = sCampainDetailID;
    }

    public String getsCount() {
        return sCount;
    }

    public void setsCount(String sCount) {
        this.sCount = sCount;
    }

    public String getsType() {
        return sType;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    public String getsSubType() {
        return sSubType;
    }

    public void setsSubType(String sSubType) {
        this.sSubType = sSubType;
    }

    public String getsQty() {
        return sQty;
    }

    public void setsQty(String sQty) {
        this.sQty = sQty;
    }

    public String getsID() {
        return sID;
    }

    public void setsID(String sID) {
        this.sID = sID;
    }

    public String getsCampainID() {
        return sCampainID;
    }

    public void setsCampainID(String sCampainID) {
        this.sCampainID = sCampainID;
    }

    public String getsCampainName() {
        return sCampainName;
    }

    public void setsCampainName(String sCampainName) {
        this.sCampainName = sCampainName;
    }




    public String getCandidateProfileID() {
        return CandidateProfileID;
    }

    public void setCandidateProfileID(String candidateProfileID) {
        CandidateProfileID = candidateProfileID;
    }

    public String getOutlet() {
        return Outlet;
    }

    public void setOutlet(String outlet) {
        Outlet = outlet;
    }

    public String getOutletcode() {
        return Outletcode;
    }

    public void setOutletcode(String outletcode) {
        Outletcode = outletcode;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The field named Date is a String and hides java.util.Date inside this class, so that type
     * must be fully qualified here if ever used.
     */
    public String getDate() {
        return Date;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field rather
     * than the parameter.
     */
    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Accepts any String, including null and empty, with no format check.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOutletid() {
        return Outletid;
    }

    public void setOutletid(String outletid) {
        Outletid = outletid;
    }

    public String getCandidateRoutePlanID() {
        return CandidateRoutePlanID;
    }

    public void setCandidateRoutePlanID(String candidateRoutePlanID) {
        CandidateRoutePlanID = candidateRoutePlanID;
    }

    /**
     * Any encoding rules for this image string are left to whoever sets and reads it; this class
     * only stores it.
     */
    public String getImagePlan() {
        return imagePlan;
    }

    public void setImagePlan(String imagePlan) {
        this.imagePlan = imagePlan;
    }

    public String getRoutePlanDetailID() {
        return RoutePlanDetailID;
    }

    public void setRoutePlanDetailID(String routePlanDetailID) {
        RoutePlanDetailID = routePlanDetailID;
    }

    public String getActivityType() {
        return ActivityType;
    }

    /**
     * Stores the value as given; the meaning of an activity type is not checked or limited here.
     */
    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public String getsUnit() {
        return sUnit;
    }

    /**
     * Units are kept as free text next to sQty and sCount, which are Strings too, so no arithmetic
     * happens in this class.
     */
    public void setsUnit(String sUnit) {
        this.sUnit = sUnit;
    }
}
