/*
 * Drives the team leader's attendance approval screen. Opened from the drawer, it lists pending
 * records in a RecyclerView, opens a detail dialog per row, and sends approve or reject decisions
 * to the service, after which the row leaves the list. The tests also cover menu refresh, swipe
 * refresh, activity recreation, and a decision refused because the record was changed through the
 * service meanwhile. Loading happens off the click's own call, so each step waits for a new
 * adapter, hidden progress bars or a toast. Every test must call openFromDrawer first, since
 * leave() uses the controller it sets.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance.attendanceapprove;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CallWebservice;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.camerafile.SetSizeOfimage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

public class TLAttendanceApproveTest extends AppTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TLAttendanceApprove screen;

    /** Stopping the screen drops its static list, as leaving it does. */
    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    /** Picks "Attendance Approve" in the drawer, as a team leader does. */
    private void openFromDrawer() throws Exception {
        teamLeader();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The item is selected by calling the listener directly, between an instant open and close
        // of the drawer, so no animation has to run.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_TLApprove));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        screen = (TLAttendanceApprove) activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        // The adapter stays null until the first load ends, which is the sign that the list is
        // ready.
        waitFor(() -> screen.mRecyclerView.getAdapter() != null);
    }

    private int rows() {
        return screen.mRecyclerView.getAdapter().getItemCount();
    }

    private approve_detail_dialog openRow(int position) throws Exception {
        ShadowToast.reset();
        // The row's view holder exists only after layout, which openFromDrawer's wait and earlier
        // refreshes provide.
        screen.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // The detail dialog is always found by the tag "Name".
        approve_detail_dialog dialog = (approve_detail_dialog) activity.getSupportFragmentManager().findFragmentByTag("Name");
        // Both progress bars going GONE is taken to mean that the clicked and the original image
        // have finished loading.
        waitFor(() -> dialog.p1.getVisibility() == View.GONE && dialog.p2.getVisibility() == View.GONE);
        return dialog;
    }

    private void decide(approve_detail_dialog dialog, int button, String expectedToast) throws Exception {
        ShadowToast.reset();
        dialog.getView().findViewById(button).performClick();
        waitFor(() -> ShadowToast.showedToast(expectedToast));
    }

    @Test
    public void pendingRecordIsApprovedAndLeavesTheList() throws Exception {
        openFromDrawer();
        assertEquals("Attendance Approve", activity.toolbar.getTitle().toString());
        assertEquals(1, rows());
        View row = screen.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Amit Shah", ((TextView) row.findViewById(R.id.mTitle)).getText().toString());
        // The subtitle is the record's date followed by " 09:30".
        assertEquals(service.attendance().get(0).date + " 09:30", ((TextView) row.findViewById(R.id.mSubTitle)).getText().toString());
        assertEquals("Sunrise Mall Store", ((TextView) row.findViewById(R.id.mCornerItem)).getText().toString());

        approve_detail_dialog dialog = openRow(0);
        assertNotNull(dialog.clickedImage.getDrawable());
        assertNotNull(dialog.originalImage.getDrawable());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("Sunrise Mall Store", ((TextView) dialog.getView().findViewById(R.id.location_details)).getText().toString());

        // Approval stores status "1"; rejection, in the swipe test, stores "2".
        decide(dialog, R.id.approve_button, "Approved Successful");
        assertEquals(0, rows());
        assertEquals("1", service.attendance().get(0).status);

        RecyclerView.Adapter<?> old = screen.mRecyclerView.getAdapter();
        // A refresh builds a new adapter, so waiting for a different adapter object marks the end
        // of the reload.
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        waitFor(() -> screen.mRecyclerView.getAdapter() != old);
        assertEquals(0, rows());
        // With no rows left, the empty-state text is shown.
        assertEquals(View.VISIBLE, screen.blankTextView.getVisibility());

        // A record sent meanwhile comes with the next menu refresh, and the empty state goes.
        addAttendance();
        RecyclerView.Adapter<?> empty = screen.mRecyclerView.getAdapter();
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        waitFor(() -> screen.mRecyclerView.getAdapter() != empty);
        assertEquals(1, rows());
        assertEquals(View.GONE, screen.blankTextView.getVisibility());
    }

    /** Another fitter of the team sends an afternoon attendance. */
    private static void addAttendance() {
        // Keys and values pair up by index: an 8x8 bitmap turned to text by SetSizeOfimage, user
        // 103, outlet 203 and interval "2".
        new CallWebservice().getValue(new String[]{"ImagePath", "CandidateProfileID", "OutletID", "Lat", "Long", "Status", "Interval", "UserID"},
                new String[]{SetSizeOfimage.ToString(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), "603", "203", "19.1", "72.8", "1", "2", "103"}, "AttendanceAdd");
    }

    /** The system re-creates an open dialog empty; a dialog closed while its images load hears no more of them. */
    @Test
    public void detailDialogSurvivesRecreationAndClosingWhileItLoads() throws Exception {
        openFromDrawer();
        openRow(0);
        // Recreation brings the dialog back without its data; its first bar going GONE marks that
        // it has settled.
        controller.recreate();
        activity = controller.get();
        FragmentManager fm = activity.getSupportFragmentManager();
        approve_detail_dialog restored = (approve_detail_dialog) fm.findFragmentByTag("Name");
        waitFor(() -> restored.p1.getVisibility() == View.GONE);
        restored.dismiss();
        // The old screen reference belongs to the destroyed activity, so the fragment is looked up
        // again.
        screen = (TLAttendanceApprove) fm.findFragmentById(R.id.main_layout);
        waitFor(() -> screen.mRecyclerView.getAdapter() != null && rows() == 1);

        // With the service unreachable, the image load started by the click cannot succeed, and
        // the dialog is dismissed before it ends.
        serviceUnreachable();
        screen.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Running pending transactions makes the dialog show, and later leave, straight away
        // instead of on the next idle.
        fm.executePendingTransactions();
        approve_detail_dialog dialog = (approve_detail_dialog) fm.findFragmentByTag("Name");
        dialog.dismiss();
        fm.executePendingTransactions();
        waitFor(() -> ((AsyncTask<?, ?, ?>) dialog.callimage).getStatus() == AsyncTask.Status.FINISHED);
        // After the task ends, nothing has shown the dismissed dialog again.
        assertNull(fm.findFragmentByTag("Name"));
    }

    /** Pulls the list down; Robolectric runs no spinner animation, so its end is signalled by hand. */
    private void swipeDown() throws Exception {
        RecyclerView.Adapter<?> old = screen.mRecyclerView.getAdapter();
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position at x 100: down at 10, moves to 60 and then 700,
        // and up at 700, a pull long enough to start a refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            screen.mSwipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // The private field name mRefreshListener must match the SwipeRefreshLayout class in use,
        // or getDeclaredField throws NoSuchFieldException.
        Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinnerEnd.setAccessible(true);
        ((Animation.AnimationListener) spinnerEnd.get(screen.mSwipeRefreshLayout)).onAnimationEnd(null);
        waitFor(() -> screen.mRecyclerView.getAdapter() != old);
    }

    @Test
    public void swipeReloadsAndADecisionTakenMeanwhileIsRefused() throws Exception {
        openFromDrawer();
        addAttendance();
        approve_detail_dialog dialog = openRow(0);
        // User 101 rejects record 1001 straight through the service while the dialog is open, so
        // the dialog's own approval is refused and the row stays.
        new CallWebservice().getValue(new String[]{"UserID", "CandidateAttendanceID"}, new String[]{"101", "1001"}, "AttendanceReject");
        decide(dialog, R.id.approve_button, activity.getString(R.string.pleasetryagain));
        assertEquals(1, rows());
        dialog.dismiss();

        swipeDown();
        assertEquals(1, rows());
        // After the reload the remaining row is the record added by addAttendance, sent for Suresh
        // Patil.
        dialog = openRow(0);
        assertEquals("Suresh Patil", dialog.Name);
        decide(dialog, R.id.cancel, "Rejected Successful");
        assertEquals(0, rows());
        // Index 1 is the record added by addAttendance, now rejected.
        assertEquals("2", service.attendance().get(1).status);
    }
}
