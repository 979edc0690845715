/*
 * Tests two further plan-list screens, MaintenanceClass1 and M1Fragment, hosted in MainActivity's
 * main_layout. It checks their rows, date headers, sticky-header positions and the visit each row
 * opens. It also checks how M1Fragment merges a further page and handles a refresh. host commits
 * the screen and waits for the expected row count with the p2 view gone, and openedVisit returns
 * the plan id carried by the ChangeFragActivity intent.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Testing;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;
import com.valvatix.supportuser01.bigsunworld.maintenance.StickyAndExpandableAdapter;
import com.valvatix.supportuser01.bigsunworld.maintenance.gsb.ChangeFragActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.valvatix.supportuser01.bigsunworld.maintenance.MaintenanceClassTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class TestingScreensTest extends AppTestBase {

    /** Hosts the screen in main_layout as NavigationClass.callFragment does; returns its list once loaded. */
    static RecyclerView host(MainActivity activity, Fragment screen, int rows) throws Exception {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_layout, screen).addToBackStack("ACtivity").commit();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Loading counts as finished only when both the row count matches and the p2 view is GONE.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && activity.findViewById(R.id.p2).getVisibility() == View.GONE);
        return list;
    }

    static String openedVisit(MainActivity activity) {
        Intent visit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeFragActivity.class.getName(), visit.getComponent().getClassName());
        return ((Maintenance) visit.getSerializableExtra("Extra")).getMaintenanceID();
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void maintenanceClass1ListsPlansAndOpensVisit() throws Exception {
        fitter();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaintenanceClass1 screen = new MaintenanceClass1();
        RecyclerView list = host(activity, screen, 5);
        // Five rows: yesterday's and today's date rows come first, then a detail row for today's
        // second plan.
        assertEquals("Yesterday's", text(list, 0, R.id.Date));
        assertEquals("Today's", text(list, 1, R.id.Date));
        assertEquals("City Centre Kiosk(BSW-N02)", text(list, 2, R.id.mTitle));
        tap(list.getChildAt(2));
        assertEquals("303", openedVisit(activity));

        // setAdapterRecy rebuilds the list. Afterwards row 0 opens plan 301, and the sticky header
        // drawn for row 3 reads Tomorrow's.
        screen.setAdapterRecy();
        idle();
        assertEquals("Tomorrow's", ((TextView) screen.headersDecor.getHeaderView(list, 3).findViewById(R.id.Date)).getText());
        tap(list.getChildAt(0));
        assertEquals("301", openedVisit(activity));

        // Asked in any order, a row is a date header when its date differs from the row before.
        int[] types = new int[5];
        for (int i = 4; i >= 0; i--) types[i] = screen.adapter.getItemViewType(i);
        int date = MaintenancePlanMonthlyAdapter1.DATE, detail = MaintenancePlanMonthlyAdapter1.DETAIL;
        // Rows 0, 1, 3 and 4 each start a new date, and row 2 shares row 1's date.
        assertArrayEquals(new int[]{date, date, detail, date, date}, types);
        // Filled again after a clear, the sticky adapter finds each date at its new place.
        List<Maintenance> rows = new ArrayList<>(screen.adapter1.items);
        Collections.reverse(rows);
        screen.adapter1.clear();
        screen.adapter1.addAll(rows);
        // rows.get(4) was the first row before the reversal. Its date now sits last, so the lookup
        // must reflect the refilled contents and give 4.
        assertEquals(4, screen.adapter1.getPositionInList(rows.get(4).getPlanDate()));
    }

    @Test
    public void m1FragmentListsPlansUnderDateHeadersAndOpensVisit() throws Exception {
        // Signed in as user 103, the screen lists three plans.
        signedIn("103", "5", "2", "203", "603");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        M1Fragment screen = new M1Fragment();
        RecyclerView list = host(activity, screen, 3);
        StickyAndExpandableAdapter adapter = (StickyAndExpandableAdapter) list.getAdapter();
        // Rows 0 and 1 have different header ids, so they fall under different dates.
        assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertEquals("Harbour Store(BSW-W01)", text(list, 0, R.id.mTitle));
        tap(list.getChildAt(0));
        assertEquals("306", openedVisit(activity));

        // A further page (here the other fitter's plans): one header a date, rows of a listed date
        // under its header, a new date under a header of its own.
        fitter();
        // fitter() switches the signed-in user before callToList(0) asks for the next page, so the
        // page holds that fitter's plans.
        screen.callToList(0);
        waitFor(() -> adapter.getItemCount() == 4 && activity.findViewById(R.id.p2).getVisibility() == View.GONE);
        int[] children = new int[4];
        for (int i = 0; i < 4; i++) {
            children[i] = adapter.getItem(i).childItems.size();
            for (Maintenance child : adapter.getItem(i).childItems) assertEquals(adapter.getHeaderId(i), child.headerId);
            for (int j = 0; j < i; j++) assertNotEquals(adapter.getHeaderId(j), adapter.getHeaderId(i));
        }
        // The counts 1, 2, 1, 0 mean rows whose date was already listed were nested under that
        // date's parent rather than added as parents. The last parent, 304, is the new date and
        // has no children yet.
        assertArrayEquals(new int[]{1, 2, 1, 0}, children);
        assertEquals("304", adapter.getItem(3).getMaintenanceID());

        // A refresh lists the first page again: today's two plans share one header.
        screen.callToList();
        waitFor(() -> adapter.getItemCount() == 4 && "301".equals(adapter.getItem(0).getMaintenanceID()));
        for (int i = 0; i < 4; i++) children[i] = adapter.getItem(i).childItems.size();
        // The earlier merged children are gone, so a refresh replaces the list rather than merging
        // into it. Only row 1 keeps a child, and that child is 303.
        assertArrayEquals(new int[]{0, 1, 0, 0}, children);
        assertEquals("303", adapter.getItem(1).childItems.get(0).getMaintenanceID());
    }
}
