/*
 * Drives AttendanceFragment inside MainActivity under Robolectric. Each test opens the activity on
 * one tab, taps the photo to get a camera request, feeds a result back, and presses submit, then
 * checks the toasts and the attendance records the inherited service holds. Tabs map to intervals
 * by position, so tab 0 is interval "1" and tab 2 is "3", and open() uses this to find the right
 * fragment. Camera requests and toasts arrive off the click's own call, so the helpers poll with
 * waitFor instead of asserting straight after a click.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.NavigationClass;
import com.valvatix.supportuser01.bigsunworld.camerafile.CameraMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import servicestub.ServiceStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AttendanceFragmentTest extends AppTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;


    /**
     * NavigationClass.activityName is set before the activity is built, so the activity built next
     * opens on the attendance tabs.
     */
    private AttendanceFragment open(double lat, double lon, int tab) {
        // A latitude of exactly 0 gives no location at all; the evening test opens this way and
        // later sees "0.0 , 0.0".
        if (lat != 0) giveLocation(lat, lon);
        NavigationClass.activityName = "Attendance";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(tab).select();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // All three tab fragments can be attached at once, as the recreation test shows, so
            // only the resumed one whose interval matches the tab is taken.
            if (f.isResumed() && ((AttendanceFragment) f).sInterval.equals(String.valueOf(tab + 1))) return (AttendanceFragment) f;
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Taps the photo and waits for the camera request; writes a real photo when asked. */
    private Intent tapPhoto(AttendanceFragment f, boolean writePhoto) throws Exception {
        ShadowToast.reset();
        f.mImvAttendanceImage.performClick();
        String done = activity.getString(R.string.alreadydoneattendance);
        Intent[] started = new Intent[1];
        // The wait ends on either the already-done toast or a started activity.
        // getNextStartedActivity consumes the intent, so the lambda stores it in the one-element
        // array the moment it appears; on the toast path started[0] stays null.
        waitFor(() -> ShadowToast.showedToast(done) || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent camera = started[0];
        // The photo file is written only when asked, so a test expecting a refusal can pass false
        // and create nothing.
        if (camera != null && writePhoto) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            writeCameraPhoto();
        }
        return camera;
    }

    private void submit(AttendanceFragment f, String expectedToast) throws Exception {
        ShadowToast.reset();
        f.mBtnSubmit.performClick();
        waitFor(() -> ShadowToast.showedToast(expectedToast));
    }

    @Test
    public void photoWithPlaceIsSubmittedOncePerInterval() throws Exception {
        fitter();
        AttendanceFragment morning = open(28.57, 77.32, 0);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Morning", tabs.getTabAt(0).getText());
        assertEquals("Afternoon", tabs.getTabAt(1).getText());
        assertEquals("Evening", tabs.getTabAt(2).getText());

        Intent camera = tapPhoto(morning, true);
        // The submit button is already visible once the camera is requested, before any result
        // comes back.
        assertEquals(View.VISIBLE, morning.mBtnSubmit.getVisibility());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertNotNull(morning.mImvAttendanceImage.getDrawable());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()), morning.mTvDate.getText().toString());
        assertFalse(morning.mTvTime.getText().toString().isEmpty());
        // Latitude and longitude are joined by " , ", so 28.57 and 77.32 read "28.57 , 77.32".
        assertEquals("28.57 , 77.32", morning.mTvLocation.getText().toString());

        // Counting first makes index before point at the new record whatever the service held
        // earlier.
        int before = service.attendance().size();
        submit(morning, "Submitted Successfully");
        assertEquals(before + 1, service.attendance().size());
        ServiceStandIn.Attendance a = service.attendance().get(before);
        assertEquals("102", a.userId);
        assertEquals("1", a.interval);
        // A fitter's morning submission is stored with interval "1" from tab 0 and status "0".
        assertEquals("0", a.status);
        assertEquals("28.57", a.lat);
        assertEquals("77.32", a.lon);
        assertFalse(a.image.isEmpty());

        // A second tap on the same interval ends the wait on the toast, so no camera intent comes
        // back.
        assertNull(tapPhoto(morning, false));
        assertEquals(activity.getString(R.string.alreadydoneattendance), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitNeedsPhotoAndGpsAndCancelDropsPhoto() throws Exception {
        fitter();
        AttendanceFragment evening = open(0, 0, 2);
        Intent camera = tapPhoto(evening, true);
        assertNotNull(camera);
        // A camera request alone is not enough: with no result yet, submit answers with the
        // please-click-image message.
        submit(evening, activity.getString(R.string.pleaseclickimage));

        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertEquals("0.0 , 0.0", evening.mTvLocation.getText().toString());
        int before = service.attendance().size();
        // With the 0,0 location the GPS message shows and the record count stays the same.
        submit(evening, activity.getString(R.string.gpsString));
        assertEquals(before, service.attendance().size());

        camera = tapPhoto(evening, true);
        // A cancelled capture removes the image file and hides submit again.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(CameraMain.getImageFile().exists());
        assertNotEquals(View.VISIBLE, evening.mBtnSubmit.getVisibility());
    }

    @Test
    public void recreatedTabsKeepTheirIntervals() throws Exception {
        fitter();
        open(28.57, 77.32, 1);
        controller.recreate();
        List<String> intervals = new ArrayList<>();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            intervals.add(((AttendanceFragment) f).sInterval);
        }
        // Sorting makes the check independent of the order in which the fragment manager restores
        // the tabs.
        Collections.sort(intervals);
        assertEquals(List.of("1", "2", "3"), intervals);
    }

    @Test
    public void userTypeOneGetsNoCheck() throws Exception {
        // Per the test name this sign-in is a user of type one; tapping the photo then opens no
        // dialog, starts no camera and leaves submit hidden.
        signedIn("104", "5", "1", "204", "604");
        AttendanceFragment morning = open(28.57, 77.32, 0);
        morning.mImvAttendanceImage.performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotEquals(View.VISIBLE, morning.mBtnSubmit.getVisibility());
    }
}
