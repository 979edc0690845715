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

import static com.valvatix.supportuser01.bigsunworld.maintenance.MaintenanceClassTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class TestingScreensTest extends AppTestBase {

    /** Hosts the screen in main_layout as NavigationClass.callFragment does; returns its list once loaded. */
    static RecyclerView host(MainActivity activity, Fragment screen) throws Exception {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_layout, screen).addToBackStack("ACtivity").commit();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5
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
        RecyclerView list = host(activity, screen);
        assertEquals("Yesterday's", text(list, 0, R.id.Date));
        assertEquals("Today's", text(list, 1, R.id.Date));
        assertEquals("City Centre Kiosk(BSW-N02)", text(list, 2, R.id.mTitle));
        tap(list.getChildAt(2));
        assertEquals("303", openedVisit(activity));

        screen.setAdapterRecy();
        idle();
        assertEquals("Tomorrow's", ((TextView) screen.headersDecor.getHeaderView(list, 3).findViewById(R.id.Date)).getText());
        tap(list.getChildAt(0));
        assertEquals("301", openedVisit(activity));
    }

    @Test
    public void m1FragmentListsPlansUnderDateHeadersAndOpensVisit() throws Exception {
        fitter();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = host(activity, new M1Fragment());
        StickyAndExpandableAdapter adapter = (StickyAndExpandableAdapter) list.getAdapter();
        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertEquals("Sunrise Mall Store(BSW-N01)", text(list, 0, R.id.mTitle));
        tap(list.getChildAt(0));
        assertEquals("301", openedVisit(activity));
    }
}
