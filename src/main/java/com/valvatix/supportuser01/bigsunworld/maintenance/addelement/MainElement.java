/*
 * Serializable value holder for one maintenance element row. Every field is a string, including
 * quantity and the status and check flags. Being Serializable lets it be put into Android Intent
 * extras or Bundles.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.addelement;

import java.io.Serializable;

public class MainElement implements Serializable {

    private String status;
    /**
     * Filled by ElementOutputClass from the MaintenanceDetailsID field of the response.
     */
    private String MaintenanceElementAddResult;
    private String AreaRectName;
    private String RectName;
    private String RectID;
    private String Qty;
    private String Unit;
    /**
     * Defaults to "0", so getCheck returns that until setCheck is called; ElementOutputClass
     * overwrites it with the compstatus field.
     */
    private String check = "0";

    public void setCheck(String check) {
        this.check = check;
    }

    public String getCheck() {
        return this.check;
    }


    public void setQty(String qty) {
        Qty = qty;
    }

    public String getQty() {
        return Qty;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getUnit() {
        return Unit;
    }

    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public String getAreaRectName() {
        return AreaRectName;
    }

    public void setAreaRectName(String areaRectName) {
        AreaRectName = areaRectName;
    }

    public String getMaintenanceElementAddResult() {
        return MaintenanceElementAddResult;
    }

    public void setMaintenanceElementAddResult(String maintenanceElementAddResult) {
        MaintenanceElementAddResult = maintenanceElementAddResult;
    }

    public String getRectID() {
        return RectID;
    }

    public void setRectID(String rectID) {
        RectID = rectID;
    }

    public String getRectName() {
        return RectName;
    }

    public void setRectName(String rectName) {
        RectName = rectName;
    }
}
