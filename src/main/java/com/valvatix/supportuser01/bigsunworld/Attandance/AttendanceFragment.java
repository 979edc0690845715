/*
 * Attendance screen built on GSBImageClass, sharing its fields setting, progressBar, mBtnSubmit,
 * sLat, sLong and sEncodedImage. checkAttendance uses AttendanceCheck to ask the server whether
 * attendance is already recorded for the user, outlet and interval. A false answer shows the
 * submit button, records GPS coordinates and starts image capture. submitToServer then sends the
 * encoded image, those coordinates and the interval through AttendanceAdd, so it relies on the
 * check having filled sLat and sLong first. Both calls run on CustomAsynchThread, and their
 * callbacks react on the UI thread.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.gsbimage.GSBImageClass;
import com.valvatix.supportuser01.bigsunworld.locationtracking.GPSTracker;

/**
 * Suppresses lint's ValidFragment warning, which the constructor that takes a parameter would
 * raise.
 */
@SuppressLint("ValidFragment")
public class AttendanceFragment extends GSBImageClass implements View.OnClickListener {



    /**
     * Stays "0" when no interval argument is supplied.
     */
    protected String sInterval = "0";

    /** For the system, which re-creates the fragment with the arguments it was given. */
    public AttendanceFragment() {
    }

    public AttendanceFragment(String sInterval) {
        this.sInterval = sInterval;
        Bundle arguments = new Bundle();
        arguments.putString("Interval", sInterval);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored argument wins; if the bundle lacks the key, getString's default keeps the
        // current sInterval.
        if (getArguments() != null)
            sInterval = getArguments().getString("Interval", sInterval);
    }
    @Override
    protected void checkYourCondition() {

    }

    @Override
    public void checkAttendance() {

        // Users whose type is "1" skip the check, so no button, location or capture is triggered
        // for them.
        if(!setting.getUser_Type().equals("1")) {

            String[] key = {"UserID", "OutletID", "Interval"};
            String[] value = {setting.getUserId(), setting.getOutletID(), sInterval};

            CustomAsynchThread customAsynchThread = new CustomAsynchThread(key, value, new BasicInterface() {
                @Override
                public void mEnableProgress() {
                    progressBar.showProgressDialog("Please wait....", getActivity());
                }

                @Override
                public void mDisableProgress(Boolean status) {
                    progressBar.dismissProgressDialog();

                    // False also arrives when the call failed, because a null response becomes
                    // false, so a network error leads to the capture path too.
                    if (!status) {

                        mBtnSubmit.setVisibility(View.VISIBLE);

                        GPSTracker gps = new GPSTracker(getActivity());
                        // Coordinates are read before capture so they are ready for
                        // submitToServer.
                        sLong = String.valueOf(gps.getLongitude());
                        sLat = String.valueOf(gps.getLatitude());
                        captureImage();

                    } else {
                        toast(getString(R.string.alreadydoneattendance));
                    }

                }

                @Override
                public String getMethodName() {
                    return "AttendanceCheck";
                }

                @Override
                public boolean getOutPutClass(Object o) {
                    return Util.convertObjectToBol(o);
                }
            });

            customAsynchThread.execute();
        }
        }

    @Override
    public void submitToServer() {
        String[] key = {"ImagePath", "CandidateProfileID", "OutletID", "Lat", "Long", "Status", "Interval", "UserID"};
        // Values line up with the keys by index, and Status is always "1".
        String[] value = {sEncodedImage, setting.getProfileId(), setting.getOutletID(), sLat, sLong, "1", sInterval, setting.getUserId()};

        CustomAsynchThread customAsynchThread = new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Uploading...", getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();

                if (status) {
                    toast("Submitted Successfully");
                } else {
                    toast("Network issue please try again");
                    mBtnSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public String getMethodName() {
                return "AttendanceAdd";
            }

            @Override
            public boolean getOutPutClass(Object o) {
                return Util.convertObjectToBol(o);
            }
        });

        customAsynchThread.execute();

        // This runs as soon as the task starts, before any result; a failed upload shows the
        // button again for a retry.
        mBtnSubmit.setVisibility(View.INVISIBLE);
    }

    }
