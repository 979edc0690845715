/*
 * Base activity that gives subclasses a navigation drawer, toolbar and role-dependent menu, all
 * wired when they call setContentView. A drawer pick is only recorded and the drawer closed. The
 * actual action runs in handleNavigationClick once the close finishes. Screens switch in two ways.
 * callIntent sets the static activityName and restarts MainActivity. callFragment replaces the
 * main layout and pushes a back-stack entry, which onBackPressed treats as a signal to return to
 * Dashboard.
 */
package com.valvatix.supportuser01.bigsunworld;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.Attandance.attendanceapprove.TLAttendanceApprove;
import com.valvatix.supportuser01.bigsunworld.aboutus.AboutUsFragment;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.login.LoginActivity;
import com.valvatix.supportuser01.bigsunworld.logout.logoutPage;
import com.valvatix.supportuser01.bigsunworld.maintenance.MaintenanceClass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NavigationClass
        extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Menu id of the latest drawer pick. It is reset to 0 after one-shot actions.
     */
    private int clickedItem;
    /**
     * Id last acted on by the screen-switching part of handleNavigationClick. It starts at 0 in
     * each new instance.
     */
    private int SelectedItem;
    private ActionBarDrawerToggle toggle;
    private DrawerLayout drawer;
    public NavigationView navigationView;
    public Toolbar toolbar;
    /**
     * Static, so the value set by callIntent survives into the freshly started MainActivity, which
     * reads it in onCreate and onCreateOptionsMenu.
     */
    public static String activityName = "Dashboard";
    public MenuItem dateMenu;

    /**
     * Besides inflating the layout, this locks portrait, builds the setting field from the
     * application context, and wires the drawer. Menu visibility uses a second Setting built on
     * this activity.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setting = new Setting(getApplicationContext());
        toolbar = findViewById(R.id.toolbar);
        setNavigationDrawer();
        Setting setting=new Setting(this);
        hideShowMenuItem(setting);
    }

    private void hideShowMenuItem(Setting setting)
    {
        Menu nav_Menu=navigationView.getMenu();
        // Integer.parseInt throws NumberFormatException if the stored role is not numeric.
        int userRole=Integer.parseInt(setting.getUser_ROLE());

        // Role 5 reveals Maintenance, role 1 reveals both Attendance Approve and Maintenance, and
        // any other role reveals nothing extra.
        switch (userRole)
        {
            case 5:
                showMenuItem(nav_Menu , R.id.nav_maintenance);
                break;
            case 1:
                showMenuItem(nav_Menu, R.id.nav_TLApprove);
                showMenuItem(nav_Menu, R.id.nav_maintenance);
                break;
        }
    }

    private void showMenuItem(Menu nav_menu ,int id)
    {
        nav_menu.findItem(id).setVisible(true);
    }


    public void setNavigationDrawer()
    {
        navigationView.setNavigationItemSelectedListener(this);
        // Filling the header is posted to the view's message queue, so it runs after the current
        // setup finishes rather than inside setContentView.
        navigationView.post(new Runnable() {

            @Override
            public void run() {
                setNavigationHeader();
            }
        });
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            // Passing the pick on only after the drawer has closed means the next screen opens
            // once the closing animation is done.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // the selected navigation item is handled once the drawer has closed
                handleNavigationClick();
            }
        };
        drawer.setDrawerListener(toggle);
    }

    public void setNavigationHeader() {
        View view = navigationView.getHeaderView(0);
        TextView mTvUserName = view.findViewById(R.id.nav_header_fullname);
        TextView mTvCurrentDate = view.findViewById(R.id.nav_header_date);
        ImageView mImUserImage = view.findViewById(R.id.condidate_image);
        // The header shows today's date as two-digit day, two-digit month and four-digit year,
        // using the device locale.
        mTvCurrentDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
        mTvUserName.setText(setting.getUserfullName());
        // The stored picture is a Base64 string. Base64.decode throws on malformed input, and if
        // the bytes are not an image, decodeByteArray returns null and the view shows no bitmap.
        byte[] imageAsBytes = Base64.decode(setting.getUSER_Image().getBytes(), Base64.DEFAULT);
        mImUserImage.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle
        return toggle.onOptionsItemSelected(item);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        // Syncing after restore makes the drawer indicator match whether the drawer is open.
        toggle.syncState();
    }

    public void callIntent(String sTitle) {
        Intent intent = new Intent(this, MainActivity.class);
        // activityName must be set before startActivity, because the new MainActivity reads it
        // while creating. finish then drops this instance so screens do not pile up.
        activityName = sTitle;
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }


    /**
     * The first switch is skipped when the same item is picked again, so the current screen isn't
     * reloaded. SelectedItem starts at 0, so the first pick always counts. About, logout and exit
     * run once for each pick: they clear clickedItem, so a later close without a pick does nothing.
     */
    private void handleNavigationClick() {
        if (SelectedItem != clickedItem)
        {
            SelectedItem = clickedItem;

            switch (clickedItem)
            {
                case R.id.nav_home:
                    callIntent("Dashboard");
                    break;
                case R.id.nav_attendance:
                    callIntent("Attendance");
                    break;

                // Fragments replace the content in place. Back from a fragment restarts the
                // activity through callIntent, which resets SelectedItem to 0, so reselecting the
                // same item works again afterwards.
                case R.id.nav_TLApprove:
                    TLAttendanceApprove tlAttendanceApprove=new TLAttendanceApprove();
                    callFragment(tlAttendanceApprove, "Attendance Approve");
                    break;
                case R.id.nav_maintenance:
                    MaintenanceClass maintenance_main=new MaintenanceClass();
                    callFragment(maintenance_main, "Maintenance");
                    break;

                case R.id.nav_editprofile:
                    Toast.makeText(getApplicationContext(), "Work in progress", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        switch (clickedItem) {
            case R.id.nav_aboutUs:
                AboutUsFragment aboutUsFragment = new AboutUsFragment();
                callFragment(aboutUsFragment, "About");
                clickedItem = 0;
                break;
            case R.id.nav_logout:
                mLogOut();
                clickedItem = 0;
                break;
            case R.id.nav_exit:
                alertDialogBox();
                clickedItem = 0;
                break;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        dateMenu = menu.findItem(R.id.action_date);
        // The date action is hidden in Attendance mode, where setDate has no dashboards to update.
        if (activityName.equals("Attendance")) {
            dateMenu.setVisible(false);
        }
        return true;
    }

    /**
     * "No" only dismisses the dialog. "Yes" runs logoutPage, then starts LoginActivity from the
     * application context. Android requires FLAG_ACTIVITY_NEW_TASK for a start from a non-activity
     * context. finish then closes this screen.
     */
    private void mLogOut() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Auto Striping")
                .setMessage("Are you sure you want to logout ?").
                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new logoutPage().logoutPage(getApplicationContext());
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(i);
                        finish();
                    }
                })
                .setNegativeButton("No", null).show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only the id is stored here. Closing the drawer triggers onDrawerClosed, which performs
        // the action.
        clickedItem = item.getItemId();
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void callFragment(Fragment fragment, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The back-stack entry gives onBackPressed a count above zero, so back from this fragment
        // relaunches Dashboard instead of leaving the app.
        transaction.replace(R.id.main_layout, fragment).addToBackStack("ACtivity");
        transaction.commit();
        toolbar.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is only closed. Otherwise Attendance, or any fragment on the back stack,
        // relaunches Dashboard instead of popping, and only Dashboard with an empty stack leaves.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (activityName.equals("Attendance")) {

            callIntent("Dashboard");
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            callIntent("Dashboard");
        } else {
            super.onBackPressed();
        }
    }
}
