/*
 * Turns a ksoap2 response into Maintenance objects. parsingMaintenancePlanList is the entry point,
 * and getList reads each child named MaintenanceOutlet, copying its plan date and other fields
 * into a new Maintenance. Per-row values pass through static fields that each row overwrites, so
 * parses must not overlap. Rows that throw while being read are printed and left out, so the list
 * can be shorter than the response.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Testing;

import android.util.Log;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomTryCatch;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Parses a SOAP response into Maintenance rows and keeps them in the static maintenanceList.
 */
public class MtncMonthlyOutPut1 {
	/**
	 * Static scratch values, filled for each row in turn and then copied into that row's
	 * Maintenance.
	 */
	private static String MaintenanceID;
	private static String OutletCode;
	private static String OutletName;
	private static String OutletID;
	private static String Status;
	private static String sDate;
	private static String Format;
	private static String Location;
	private static String Image;

	/**
	 * Stays null until the first non-empty response and is replaced by a new list on each
	 * non-empty one, so a reference kept from before won't see later rows.
	 */
	public static List<Maintenance> maintenanceList;

	public static boolean parsingMaintenancePlanList(SoapObject response) {

		// Returns true when the response has any properties, even if no MaintenanceOutlet rows are
		// found. When it is empty, any earlier list is cleared. If no list exists yet,
		// maintenanceList stays null.
		if (response.getPropertyCount() > 0) {
			maintenanceList = getList(response);
			return true;
		} else if (maintenanceList != null) {
			maintenanceList.clear();
			return false;
		}
		return false;
	}

	private static List<Maintenance> getList(SoapObject response) {
		// Stays null only when the response has no properties, a case parsingMaintenancePlanList
		// never passes in.
		List<Maintenance> maintenances = null;
		if (response.getPropertyCount() > 0) {
			maintenances = new ArrayList<Maintenance>();
			Log.d("Size", String.valueOf(response.getPropertyCount()));
			for (int i = 0; i < response.getPropertyCount(); i++) {
				PropertyInfo pi = new PropertyInfo();
				response.getPropertyInfo(i, pi);
				Object property = response.getProperty(i);
				// Other children, and MaintenanceOutlet values that aren't SoapObjects, are
				// skipped; a response with three children of which two are MaintenanceOutlet rows
				// gives at most two elements.
				if (pi.name.equals("MaintenanceOutlet") && property instanceof SoapObject) {
					SoapObject transDetail = (SoapObject) property;
					try {
						// PlanDate is read directly, so a row without it throws here and the catch
						// drops it; the other fields go through CustomTryCatch.mTryCatch.
						sDate = transDetail.getPrimitivePropertyAsString("PlanDate");

						Maintenance entity = new Maintenance();
						MaintenanceID = CustomTryCatch.mTryCatch(
								transDetail, "MaintenanceID");
						OutletID = CustomTryCatch.mTryCatch(
								transDetail, "OutletID");
						OutletName = CustomTryCatch.mTryCatch(
								transDetail, "OutletName");
						OutletCode = CustomTryCatch.mTryCatch(
								transDetail, "OutletCode");
						Status = CustomTryCatch.mTryCatch(
								transDetail, "Status");
						// Keys are matched as written, including the lowercase "location" and
						// "gsbimage" for the image.
						Location = CustomTryCatch.mTryCatch(
								transDetail, "location");
						Format = CustomTryCatch.mTryCatch(
								transDetail, "Format");
						Image = CustomTryCatch.mTryCatch(
								transDetail, "gsbimage");

						entity.setPlanDate(sDate);
						entity.setMaintenanceID(MaintenanceID);
						entity.setOutletID(OutletID);
						entity.setOutletName(OutletName);
						entity.setOutletCode(OutletCode);
						entity.setStatus(Status);
						entity.setFormat(Format);
						entity.setLocation(Location);
						entity.setImage(Image);
						maintenances.add(entity);
					} catch (Exception e) {
						System.out.println(e.toString());
					}

				}

			}

		}
		return maintenances;

	}

}
