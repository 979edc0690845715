/*
 * Drives the date-range dialog that the main screen's date menu opens. It checks that the dialog
 * validates its two dates before it closes, and that a valid range makes both dashboard charts
 * load new data. pick opens a date field's picker, sets a date and confirms it. apply presses the
 * dialog's add button and returns the toast that the press raised, or null when it raised none.
 * The charts and their bar groups are read through DashboardTest's chart and groups helpers, after
 * an AppTestBase role helper has set up the user and before MainActivity is built.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.NavigationClass;
import com.valvatix.supportuser01.bigsunworld.charting.charts.BarChart;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DFragmentTest extends AppTestBase {

    static void pick(DialogFragment dialog, int field, LocalDate date) {
        dialog.getView().findViewById(field).performClick();
        // Clicking the field is what shows the picker, so the latest dialog is the one just
        // opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, so 5 March is
        // passed as updateDate(year, 2, 5).
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets work queued by the confirm click run, so the field holds the new date before
        // the caller reads it.
        idle();
    }

    static String apply(DialogFragment dialog) {
        // Toasts are reset first, so a null result means this click raised no toast rather than
        // reading an older one.
        ShadowToast.reset();
        dialog.getView().findViewById(R.id.add).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void dateRangeIsCheckedThenReloadsBothDashboards() throws Exception {
        teamLeader();
        LocalDate today = LocalDate.now();
        // Seeds a decided attendance four days ahead, in yyyyMMdd form, so it lies inside the
        // range picked below, today+2 to today+5.
        service.addDecidedAttendance("103", today.plusDays(4).toString().replace("-", ""), "1", "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BarChart attendance = DashboardTest.chart(activity, AttandanceDashboard.class);
        BarChart fitter = DashboardTest.chart(activity, MaintenanceDashboard.class);
        // The old BarData objects are kept so that the wait below can detect a reload by a change
        // of instance, not of content.
        BarData oldAttendance = attendance.getBarData(), oldFitter = fitter.getBarData();

        assertTrue(activity.dateMenu.isVisible());
        TextView action = activity.findViewById(R.id.action_date);
        assertEquals("Date range", action.getText().toString());
        action.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        // Refusals come in order: a missing from date, then a missing to date, then a to date not
        // after the from date. Equal dates (both today+2) are refused, and the dialog stays open
        // after each refusal.
        assertEquals("Please enter From Date", apply(dialog));
        pick(dialog, R.id.mFrom_date, today.plusDays(2));
        EditText from = dialog.getView().findViewById(R.id.mFrom_date);
        assertEquals(today.plusDays(2).toString().replace("-", ""), from.getText().toString());
        assertEquals("Please enter To Date", apply(dialog));
        pick(dialog, R.id.mCompetition_to_date, today.plusDays(2));
        assertEquals("Please enter to Date grater than from date", apply(dialog));
        assertTrue(dialog.getDialog().isShowing());

        pick(dialog, R.id.mCompetition_to_date, today.plusDays(5));
        // A valid range raises no toast and dismisses the dialog, so after idle its tag is gone
        // from the fragment manager.
        assertNull(apply(dialog));
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment"));
        // Both charts must hold a new BarData instance before their groups are compared.
        waitFor(() -> attendance.getBarData() != oldAttendance && fitter.getBarData() != oldFitter);
        assertEquals("North 1 0 0, West 1 1 1", DashboardTest.groups(attendance));
        assertEquals("North 1 0 0 0 0, West 1 0 0 0 0", DashboardTest.groups(fitter));
    }

    @Test
    public void recreatedDialogStillReloadsTheDashboards() throws Exception {
        teamLeader();
        LocalDate today = LocalDate.now();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.action_date).performClick();
        idle();
        // recreate destroys and rebuilds the activity while the dialog is open. The dialog is then
        // found again by tag in the new activity, and confirming a range must still reload the new
        // activity's fitter chart.
        controller.recreate();
        MainActivity activity = controller.get();
        idle();
        BarChart fitter = DashboardTest.chart(activity, MaintenanceDashboard.class);
        BarData old = fitter.getBarData();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        pick(dialog, R.id.mFrom_date, today.plusDays(2));
        pick(dialog, R.id.mCompetition_to_date, today.plusDays(5));
        assertNull(apply(dialog));
        waitFor(() -> fitter.getBarData() != old);
    }

    @Test
    public void dateMenuIsHiddenOnAttendanceScreen() {
        fitter();
        // activityName is static, so setting it before build makes the new MainActivity treat the
        // screen as Attendance, where the date menu must be hidden.
        NavigationClass.activityName = "Attendance";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(activity.dateMenu.isVisible());
    }
}
