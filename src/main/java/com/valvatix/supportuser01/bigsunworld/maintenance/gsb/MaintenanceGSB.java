/*
 * Runs the GSB image step of a maintenance job by filling in the hooks of GSBImageClass.
 * checkMaintenance asks the server whether a GSB image exists for this maintenance and outlet and,
 * if so, shows it with its plan date and coordinates. checkAttendance reads the current GPS
 * position, shows the submit button and starts a capture, and submitToServer uploads the image
 * with those coordinates. The isNext flag, set by either server success, gates the Next menu item
 * that moves on to the Before Image screen.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.gsb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.gsbimage.GSBImageClass;
import com.valvatix.supportuser01.bigsunworld.locationtracking.GPSTracker;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("ValidFragment")
public class MaintenanceGSB extends GSBImageClass {
    /**
     * Read from the host before super.onCreateView, so it is set before the inherited view
     * creation runs.
     */
    Maintenance maintenance;
    /**
     * PlanDate from the server, shown in mTvDate when an existing image is found.
     */
    String Date;
    /**
     * Stays false until an existing image is found or an upload succeeds; the Next item checks it.
     */
    Boolean isNext = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        maintenance = ((ChangeFragActivity) getActivity()).getMaintenance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void checkYourCondition() {

        checkMaintenance();
    }


    @Override
    protected void checkAttendance() {
        mBtnSubmit.setVisibility(View.VISIBLE);
        // Coordinates are taken once, when this runs, and kept as text, so a latitude of 12.5
        // becomes "12.5" in sLat.
        GPSTracker gpsTracker = new GPSTracker(getActivity());
        sLong = String.valueOf(gpsTracker.getLongitude());
        sLat = String.valueOf(gpsTracker.getLatitude());
        captureImage();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        (((ChangeFragActivity) getActivity())).setTitle("GSB Image");
    }

    private void checkMaintenance() {
        String[] key = new String[]{"MaintenanceID", "OutletID"};
        String[] value = new String[]{maintenance.getMaintenanceID(), maintenance.getOutletID()};
        CustomAsynchThread customAsynchThread = new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Please wait....", getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                if (status) {

                    // Existing image: further captures are blocked, and the date, location and
                    // image are filled from what getOutPutClass stored; on failure nothing changes
                    // here.
                    mImvAttendanceImage.setClickable(false);
                    mTvDate.setText(Date);
                    // Latitude then longitude, separated by a space.
                    mTvLocation.setText(sLat + " " + sLong);
                    mImvAttendanceImage.setImageBitmap(Util.convertStringToImage(sEncodedImage));
                    isNext = true;
                }
            }

            @Override
            public String getMethodName() {
                return "GetMaintenanceGSBImage";
            }

            @Override
            public boolean getOutPutClass(Object result) {
                // Same parsing as BeforeImageFragment's load: the first MaintenanceOutlet
                // SoapObject decides, only a Status of true in any case loads the fields, and any
                // read error returns false.
                SoapObject response = (SoapObject) result;
                if (response.getPropertyCount() > 0) {
                    for (int i = 0; i < response.getPropertyCount(); i++) {
                        PropertyInfo pi = new PropertyInfo();
                        response.getPropertyInfo(i, pi);
                        Object property = response.getProperty(i);
                        if (pi.name.equals("MaintenanceOutlet")) {
                            if (property instanceof SoapObject) {
                                SoapObject transDetail = (SoapObject) property;
                                try {
                                    String Status = transDetail.getPrimitivePropertyAsString("Status");
                                    if (Boolean.valueOf(Status)) {
                                        sEncodedImage = transDetail.getPrimitivePropertyAsString("gsbimage");
                                        Date = transDetail.getPrimitivePropertyAsString("PlanDate");
                                        // Server coordinates replace the ones checkAttendance may
                                        // have read.
                                        sLong = transDetail.getPrimitivePropertyAsString("longitude");
                                        sLat = transDetail.getPrimitivePropertyAsString("lat");

                                        return true;
                                    }
                                    return false;
                                } catch (Exception e) {
                                    System.out.println(e.toString());
                                    return false;
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });
        customAsynchThread.execute();
    }

    @Override
    protected void submitToServer() {
        // Keys and values are matched by position, so the order of both arrays must stay the same.
        String[] key = new String[]{"MaintenanceID", "OutletID", "GSBImagePath", "Lat", "Long", "UserID"};
        String[] value = new String[]{maintenance.getMaintenanceID(), maintenance.getOutletID(), sEncodedImage, sLat, sLong, setting.getUserId()};

        CustomAsynchThread customAsynchThread = new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Uploading...", getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                // Success leaves the submit button hidden so the same image is not sent twice;
                // failure shows it again for a retry.
                if (status) {
                    isNext = true;
                    toast("Submitted Successfully");
                } else {
                    toast("Network issue please try again");
                    mBtnSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public String getMethodName() {
                return "MaintenanceGSBImageAdd";
            }

            @Override
            public boolean getOutPutClass(Object result) {
                return Util.convertObjectToBol(result);
            }
        });
        customAsynchThread.execute();
        // Hidden as soon as the request is started, before any reply, which stops repeated taps.
        mBtnSubmit.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the passed inflater; only the Next item is explicitly made visible, and other items
        // keep the visibility the menu resource gives them.
        inflater.inflate(R.menu.save_cancel_menu, menu);
        MenuItem next = menu.findItem(R.id.action_next);
        next.setVisible(true);
        next.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // "Before Image" switches the host to BeforeImageFragment.
                if (isNext)
                    ((ChangeInterface) getActivity()).changeFragment("Before Image");
                else
                    toast("Please complete GSB Image Procedure");
                // Returning false does not consume the click, so normal onOptionsItemSelected
                // dispatch still follows.
                return false;
            }
        });
    }
}
