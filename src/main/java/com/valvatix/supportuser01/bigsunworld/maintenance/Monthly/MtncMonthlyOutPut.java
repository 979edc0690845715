/*
 * Parses a SOAP response into the static linkedHashMap, which groups Maintenance entries by their
 * PlanDate string in order of first appearance. For each MaintenanceOutlet child, it reads the
 * PlanDate and calls getList. getList rescans every child and gathers all entries with that same
 * PlanDate. Callers read the result from the static map. A non-empty response replaces the map
 * with a new one, and an empty response clears the existing map in place.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Monthly;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomTryCatch;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class MtncMonthlyOutPut {
    /**
     * These static scratch fields are overwritten for each parsed entry, and every call shares
     * them.
     */
    private static String  MaintenanceID, OutletID, OutletName, OutletCode, Status, Location, Format,Image;
    private static String sDate;
    public static LinkedHashMap<String, List<Maintenance>> linkedHashMap;



    /**
     * This method is used for Parsing Properites
     */

    public static boolean parsingMaintenancePlanList(SoapObject soapObject) {
        // Parsing Properties
        if (soapObject.getPropertyCount() > 0) {
            // A new map object is created here, so code still holding the old map keeps the old
            // data.
            linkedHashMap = new LinkedHashMap<>();
            for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                PropertyInfo pi = new PropertyInfo();
                soapObject.getPropertyInfo(i, pi);
              Object property = soapObject.getProperty(i);
                String header = pi.name;
                if (header.equals("MaintenanceOutlet")) {
                    if (property instanceof SoapObject) {
                        SoapObject object = (SoapObject) property;
                        try {
                            sDate = object.getPrimitivePropertyAsString("PlanDate");
                            if (!linkedHashMap.containsValue(sDate)) {
                                // A repeated date calls getList again and puts an equal list under
                                // the same key. A LinkedHashMap keeps the key's first position on
                                // re-insertion. For example, children dated A, B, A cause three
                                // full rescans, and the keys end up in the order A, B.
                                linkedHashMap.put(sDate, getList(soapObject, sDate));
                            }
                        } catch (Exception e) {
                            System.out.print(e.toString());
                            // Any exception while reading PlanDate stops parsing and returns
                            // false, leaving the map partly filled.
                            return false;
                        }
                    }
                }

            }
        } else if (linkedHashMap != null) {
            // Clearing in place also empties the map for anyone who still holds it.
            linkedHashMap.clear();
        }

        return true;
    }


    /**
     * Returns null only when soapObject has no properties. The one caller checks that the count is
     * above zero first, so it always gets a list here.
     */
    private static List<Maintenance> getList(SoapObject soapObject, String sDate) {
        List<Maintenance> maintenances = null;
        if (soapObject.getPropertyCount() > 0) {
            maintenances = new ArrayList<>();
            for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                PropertyInfo pi = new PropertyInfo();
                soapObject.getPropertyInfo(i, pi);
                Object property = soapObject.getProperty(i);
                String header = pi.name;
                if (header.equals("MaintenanceOutlet")) {
                    if (property instanceof SoapObject) {
                        SoapObject transDetail = (SoapObject) property;
                        try {
                            String date = transDetail.getPrimitivePropertyAsString("PlanDate");
                            // Entries are grouped by exact string equality of PlanDate.
                            if (date.equals(sDate)) {
                                Maintenance entity = new Maintenance();
                                // Each field is read by property name through
                                // CustomTryCatch.mTryCatch. Note that the location key is
                                // lowercase and the image comes from "gsbimage".
                                MaintenanceID = CustomTryCatch.mTryCatch(transDetail, "MaintenanceID");
                                OutletID = CustomTryCatch.mTryCatch(transDetail, "OutletID");
                                OutletName = CustomTryCatch.mTryCatch(transDetail, "OutletName");
                                OutletCode = CustomTryCatch.mTryCatch(transDetail, "OutletCode");
                                Status = CustomTryCatch.mTryCatch(transDetail, "Status");
                                Location = CustomTryCatch.mTryCatch(transDetail, "location");
                                Format= CustomTryCatch.mTryCatch(transDetail, "Format");
                                Image= CustomTryCatch.mTryCatch(transDetail, "gsbimage");


                                //Date
                                entity.setPlanDate(date);

                                //Outlet Details
                                entity.setMaintenanceID(MaintenanceID);
                                entity.setOutletID(OutletID);
                                entity.setOutletName(OutletName);
                                entity.setOutletCode(OutletCode);
                                entity.setStatus(Status);
                                entity.setFormat(Format);
                                entity.setLocation(Location);
                                entity.setImage(Image);
                                maintenances.add(entity);
                            }

                        } catch (Exception e) {
                            // An exception here skips only this entry, and the scan goes on with
                            // the next child.
                            System.out.println(e.toString());

                        }

                    }
                }

            }
        }
        return maintenances;
    }

}
