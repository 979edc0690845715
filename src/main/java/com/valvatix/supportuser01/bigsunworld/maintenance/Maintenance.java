/*
 * Carries one maintenance plan entry, read by the adapters and the screen in this package. Its
 * String fields hold outlet, image, date, location and status data behind plain getters and
 * setters. The public headerId, parentItem, expanded and childItems fields back the
 * StickyHeaderItem methods, which StickyAndExpandableAdapter uses for grouping and view types.
 * Serializable lets whole rows travel as the "Extra" Intent extra to ChangeFragActivity.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance;

import com.github.captain_miao.recyclerviewutils.stickyandexpandable.StickyHeaderItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Maintenance implements Serializable, StickyHeaderItem{

    private String OutletID;

    /**
     * Holds the image as a string; the adapters decode it with Util.convertStringToImage before
     * scaling.
     */
    private String Image;

    /**
     * Expected as yyyyMMdd digits, because the adapters parse it with that pattern and
     * AnimalsHeadersAdapter turns it into a long header id.
     */
    private String PlanDate;

    private String OutletName;

    private String OutletCode;

    private String Status;

    private String MaintenanceID;

    private String Location;

    private String Format;

    /**
     * Rows with equal values share one sticky header in StickyAndExpandableAdapter.
     */
    public long headerId;
    /**
     * True makes StickyAndExpandableAdapter report view type 1 instead of 0.
     */
    public boolean parentItem;
    public boolean expanded;
    /**
     * Starts empty; getChildItemList returns this same list, not a copy, so changes through either
     * reach the other.
     */
    public List<Maintenance> childItems = new ArrayList<>();

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getMaintenanceID() {
        return MaintenanceID;
    }

    public void setMaintenanceID(String maintenanceID) {
        MaintenanceID = maintenanceID;
    }

    public String getOutletCode() {
        return OutletCode;
    }

    public void setOutletCode(String outletCode) {
        OutletCode = outletCode;
    }

    public String getOutletID() {
        return OutletID;
    }

    public void setOutletID(String outletID) {
        OutletID = outletID;
    }

    public String getOutletName() {
        return OutletName;
    }

    public void setOutletName(String outletName) {
        OutletName = outletName;
    }

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public long getHeaderId() {
        return headerId;
    }

    @Override
    public boolean isParentItem() {
        return parentItem;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List getChildItemList() {
        return childItems;
    }

    public Maintenance(){}

    /**
     * Sets the grouping id and expansion state; parentItem stays false and every String field
     * stays null.
     */
    public Maintenance(long headerId, boolean expanded) {
        this.headerId = headerId;
        this.expanded = expanded;
    }
}
