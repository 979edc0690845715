/*
 * Tests MainActivity's navigation drawer: the header's name, date and photo, which items each role
 * sees, items that relaunch MainActivity under a new activityName, items that replace the
 * main_layout fragment, Back handling, and the logout and exit confirmations. Items are picked by
 * calling onNavigationItemSelected between an instant open and close of the drawer, so no
 * animation is awaited. NavigationClass.activityName is static and outlives each activity, which
 * relaunched() and the Back test rely on when they read it after the activity finishes.
 */
package com.valvatix.supportuser01.bigsunworld;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.Attandance.attendanceapprove.TLAttendanceApprove;
import com.valvatix.supportuser01.bigsunworld.aboutus.AboutUsFragment;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.login.LoginActivity;
import com.valvatix.supportuser01.bigsunworld.login.WebServiceForLogin;
import com.valvatix.supportuser01.bigsunworld.maintenance.MaintenanceClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationClassTest extends AppTestBase {

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Picks an item in the open drawer; the close animation needs drawing, so the close ends at once. */
    private void pick(MainActivity main, int id) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(id));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
    }

    /** Opens and closes the drawer without picking anything. */
    private void openAndClose(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
    }

    /**
     * A relaunching item finishes this activity and starts a new MainActivity; the name it set is
     * returned for the caller to check.
     */
    private String relaunched(MainActivity main, int id) {
        pick(main, id);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return NavigationClass.activityName;
    }

    @Test
    public void headerShowsNameDateAndPhoto() throws Exception {
        Setting setting = teamLeader();
        // The login must succeed before its Image is copied into the setting, so the header built
        // next can show the 8-pixel-wide photo.
        assertTrue(WebServiceForLogin.invokeLoginWS("tl1", "tl1pass"));
        setting.setUSER_Image(WebServiceForLogin.Image);
        MainActivity main = open();
        View header = main.navigationView.getHeaderView(0);
        assertEquals("User 101", ((TextView) header.findViewById(R.id.nav_header_fullname)).getText().toString());
        // The date is compared in the dd/MM/yyyy pattern with the default locale.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                ((TextView) header.findViewById(R.id.nav_header_date)).getText().toString());
        assertEquals(8, ((BitmapDrawable) ((ImageView) header.findViewById(R.id.condidate_image)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void menuItemsByRole() {
        teamLeader();
        Menu menu = open().navigationView.getMenu();
        assertTrue(menu.findItem(R.id.nav_TLApprove).isVisible());
        assertTrue(menu.findItem(R.id.nav_maintenance).isVisible());
        // A fitter loses the approve item but keeps maintenance.
        fitter();
        menu = open().navigationView.getMenu();
        assertFalse(menu.findItem(R.id.nav_TLApprove).isVisible());
        assertTrue(menu.findItem(R.id.nav_maintenance).isVisible());
    }

    @Test
    public void homeAndAttendanceRelaunchMain() {
        teamLeader();
        assertEquals("Attendance", relaunched(open(), R.id.nav_attendance));
        assertEquals("Dashboard", relaunched(open(), R.id.nav_home));
    }

    private void assertScreen(MainActivity main, int id, Class<?> fragment, String title) {
        pick(main, id);
        assertEquals(fragment, main.getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass());
        assertEquals(title, main.toolbar.getTitle());
    }

    @Test
    public void aboutApproveAndMaintenanceReplaceMainLayout() {
        teamLeader();
        MainActivity main = open();
        assertScreen(main, R.id.nav_aboutUs, AboutUsFragment.class, "About");
        openAndClose(main);
        // Opening and closing the drawer without a pick adds nothing, so the back stack still
        // holds only the About entry.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertScreen(main, R.id.nav_TLApprove, TLAttendanceApprove.class, "Attendance Approve");
        assertScreen(main, R.id.nav_maintenance, MaintenanceClass.class, "Maintenance");
        pick(main, R.id.nav_editprofile);
        // Edit profile opens no screen and only shows this toast.
        assertTrue(ShadowToast.showedToast("Work in progress"));
    }

    /** Back with the drawer open only closes it; with it closed, Back leaves or relaunches Dashboard. */
    @Test
    public void backClosesOpenDrawerFirst() {
        fitter();
        for (String screen : new String[]{"Dashboard", "Attendance"}) {
            NavigationClass.activityName = screen;
            MainActivity main = open();
            DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
            drawer.openDrawer(GravityCompat.START, false);
            main.onBackPressed();
            // The close animation moves on each draw.
            Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                main.getWindow().getDecorView().draw(canvas);
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertFalse(main.isFinishing());
            // The first Back only closes the drawer, so nothing is started.
            assertEquals(null, shadowOf(main).getNextStartedActivity());
            main.onBackPressed();
            // The second Back, with the drawer closed, finishes the activity.
            assertTrue(main.isFinishing());
        }
        // After the Attendance pass the name reads Dashboard, so Back from that screen resets it.
        assertEquals("Dashboard", NavigationClass.activityName);
    }

    @Test
    public void logoutClearsSettingAndOpensLogin() {
        teamLeader();
        MainActivity main = open();
        pick(main, R.id.nav_logout);
        // Confirming logout must clear the login status and set the user id back to "default".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new Setting(main).getLogin_STATUS());
        assertEquals("default", new Setting(main).getUserId());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitAsksFirst() {
        fitter();
        MainActivity main = open();
        pick(main, R.id.nav_exit);
        // Declining the exit keeps the activity, and after a reset, opening and closing the drawer
        // alone shows no new dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
        ShadowAlertDialog.reset();
        openAndClose(main);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        pick(main, R.id.nav_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
