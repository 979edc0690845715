/*
 * Tests the maintenance plan screen opened from the navigation drawer. It covers plans grouped by
 * day, a day row that expands into its outlets, and an outlet tap that starts ChangeFragActivity
 * with the chosen plan. It also covers an empty state with refresh when the service cannot be
 * reached, and a snackbar for a user with no plans. openFromDrawer, tap and text are shared
 * helpers, and TestingScreensTest reuses tap.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.maintenance.gsb.ChangeFragActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MaintenanceClassTest extends AppTestBase {

    /** Picks "Maintenance" in the drawer and lets the drawer close, as a user does. */
    static MainActivity openFromDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false turns off the animation, so the drawer opens and closes at once around the
        // selection.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_maintenance));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        return activity;
    }

    /** A finger tap at the middle of the view, sent through the window. */
    public static void tap(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Coordinates are window-relative and aim at the view's centre, so a 200x100 view at (10,
        // 40) is tapped at (110, 90).
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Events go through the root view, so hit-testing reaches the target as a real touch does.
        // UP comes 50 ms after DOWN, which reads as a tap, not a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void plansGroupedByDateOpenTheVisit() throws Exception {
        fitter();
        MainActivity activity = openFromDrawer();
        RecyclerView days = activity.findViewById(R.id.recycler_view);
        // Four day rows are expected, the first being yesterday. Each row shows the two-digit day,
        // the full English weekday and the month with its year.
        waitFor(() -> days.getAdapter() != null && days.getChildCount() == 4);
        assertEquals("Maintenance", activity.toolbar.getTitle().toString());

        LocalDate yesterday = LocalDate.now().minusDays(1);
        View first = days.getChildAt(0);
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("dd")), text(first, R.id.xTVdate));
        assertEquals(yesterday.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(first, R.id.xTvDay));
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)), text(first, R.id.xTvMonth));

        View today = days.getChildAt(1);
        RecyclerView outlets = today.findViewById(R.id.listView);
        // A day's outlet list stays GONE until the day row is tapped.
        assertEquals(View.GONE, outlets.getVisibility());
        tap(today);
        assertEquals(View.VISIBLE, outlets.getVisibility());
        assertEquals(2, outlets.getChildCount());
        View outlet = outlets.getChildAt(1);
        assertEquals("City Centre Kiosk(BSW-N02)", text(outlet, R.id.mTitle));
        assertEquals("Connaught Place, Delhi Kiosk", text(outlet, R.id.mSubTitle));
        assertNotNull(((ImageView) outlet.findViewById(R.id.list_item_icon)).getDrawable());

        tap(outlet);
        Intent visit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeFragActivity.class.getName(), visit.getComponent().getClassName());
        // The chosen plan travels as a Serializable extra under the key "Extra".
        Maintenance chosen = (Maintenance) visit.getSerializableExtra("Extra");
        assertEquals("303", chosen.getMaintenanceID());
        assertEquals("202", chosen.getOutletID());
    }

    @Test
    public void serviceDownShowsEmptyStateAndRefreshReloads() throws Exception {
        fitter();
        String url = WebServiceParameter.URL;
        // Nothing listens on port 1 of the loopback address, so the load fails. The real URL is
        // saved first and put back before the refresh.
        WebServiceParameter.URL = "http://127.0.0.1:1/Service.asmx";
        MainActivity activity = openFromDrawer();
        waitFor(() -> "Network problem please try again".equals(ShadowToast.getTextOfLatestToast()));
        View empty = activity.findViewById(R.id.blanktextviewTL);
        assertEquals(View.VISIBLE, empty.getVisibility());

        WebServiceParameter.URL = url;
        // performIdentifierAction runs the refresh item as if it were picked. The empty view must
        // hide once four days load.
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        RecyclerView days = activity.findViewById(R.id.recycler_view);
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void userWithoutPlansIsToldNoneYet() throws Exception {
        // User 104 has no plans in the seeded data, so the screen shows a snackbar instead of a
        // list.
        signedIn("104", "5", "1", "204", "604");
        MainActivity activity = openFromDrawer();
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Your Maintenance yet not created",
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }
}
