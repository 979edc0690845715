/*
 * Hosts a tab pager whose pages depend on the static activityName that NavigationClass.callIntent
 * sets before starting this activity. "Dashboard" shows dashboards chosen by user role, and
 * "Attendance" shows three attendance pages. The toolbar date action opens DFragment with this
 * activity as its setDates receiver. setDate then pushes the chosen range into whichever
 * dashboards the fields hold and calls callNext on each. onAttachFragment keeps those fields
 * pointing at dashboards the system restores, and every onCreate also starts a Reminder.
 */
package com.valvatix.supportuser01.bigsunworld;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.Attandance.AttendanceFragment;
import com.valvatix.supportuser01.bigsunworld.Attandance.Reminder.Reminder;
import com.valvatix.supportuser01.bigsunworld.dashboard.AttandanceDashboard;
import com.valvatix.supportuser01.bigsunworld.dashboard.DFragment;
import com.valvatix.supportuser01.bigsunworld.dashboard.MaintenanceDashboard;
import com.valvatix.supportuser01.bigsunworld.dashboard.setDates;

public class MainActivity extends NavigationClass implements setDates
{

    TabLayout tabLayout ;
    AttandanceDashboard attandanceDashboard;
    MaintenanceDashboard maintenanceDashboard;

    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate runs first so that restored dashboards pass through onAttachFragment and
        // fill the fields before setupViewPager checks them for null.
        super.onCreate(savedInstanceState);
        //for status bar in default theme translucent
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }

        // This is NavigationClass's override, which assigns toolbar, navigationView and the
        // drawer, so none of them may be used before this call.
        setContentView(R.layout.activity_main);
        toolbar.setTitle(activityName);
        setSupportActionBar(toolbar);

        tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Index into the drawer menu: 0 for Dashboard and 1 for Attendance. Any other activityName
        // leaves the pager without an adapter and checks item 0.
        int selectedITem=0;
        switch (activityName)
        {
            case "Dashboard" :
                selectedITem=0;
                // tabLayout was assigned above, and it must be, because setupViewPager hides it
                // for roles other than "1".
                viewPager.setAdapter(setupViewPager(setting.getUser_ROLE()));
                break;
            case "Attendance" :
                selectedITem=1;
                viewPager.setAdapter(setupViewPager(null));
                break;
        }
        setCheckedMenuItem(navigationView.getMenu().getItem(selectedITem));
        tabLayout.setupWithViewPager(viewPager);

        Reminder reminder=new Reminder(this);
        reminder.mReminder();

    }

    /**
     * super still lets the drawer toggle see every item, but this method reports true only for the
     * date action.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        boolean returnValue=false;
        if(item.getItemId() == R.id.action_date)
        {
            FragmentManager fm = getSupportFragmentManager();
            DFragment dFragment = new DFragment(this);
            dFragment.show(fm, "Dialog Fragment");
            returnValue=true;
        }
        return  returnValue;
    }

    public void setCheckedMenuItem(MenuItem  menuItem)
    {
        menuItem.setCheckable(true);
        menuItem.setChecked(true);
    }

    /**
     * A non-null role builds dashboard pages, and null builds the attendance pages. For example,
     * role "1" gives two tabs, Attendance and Fitter. Role "5" gives only Fitter, and the tab
     * strip is hidden because a single page needs no tabs.
     */
    private ViewPagerAdapter setupViewPager(@Nullable String RoleId)
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if(RoleId != null)
        {
            // Dashboards the system restored are attached already (onAttachFragment) and kept.
            if(attandanceDashboard == null && RoleId.equals("1"))
                attandanceDashboard = new AttandanceDashboard();
            // The maintenance dashboard is created for every non-null role, while the attendance
            // dashboard only exists for role "1".
            if(maintenanceDashboard == null)
                maintenanceDashboard = new MaintenanceDashboard();
            if(RoleId.equals("1"))
            {
                adapter.addFragment(attandanceDashboard, "Attendance");
                adapter.addFragment(maintenanceDashboard, "Fitter");
            }else
            {
                adapter.addFragment(maintenanceDashboard, "Fitter");
                tabLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            // The string passed to each AttendanceFragment identifies its session: "1" morning,
            // "2" afternoon, "3" evening.
            adapter.addFragment(new AttendanceFragment("1"), "Morning");
            adapter.addFragment(new AttendanceFragment("2"), "Afternoon");
            adapter.addFragment(new AttendanceFragment("3"), "Evening");
        }
        return adapter;
    }


    /**
     * A dashboard the system re-creates attaches during super.onCreate; the fields point at it, so
     * that setDate reaches the dashboards that are shown.
     */
    @Override
    public void onAttachFragment(Fragment fragment)
    {
        super.onAttachFragment(fragment);
        if(fragment instanceof AttandanceDashboard)
            attandanceDashboard = (AttandanceDashboard) fragment;
        else if(fragment instanceof MaintenanceDashboard)
            maintenanceDashboard = (MaintenanceDashboard) fragment;
    }

    /**
     * The null checks matter because for roles other than "1" the attendance dashboard is never
     * created, and in Attendance mode neither dashboard exists, so a date pick then changes
     * nothing.
     */
    @Override
    public void setDate(String FromDate, String ToDate)
    {
        if(attandanceDashboard != null)
        {
            attandanceDashboard.setFROMDATE(FromDate);
            attandanceDashboard.setTODATE(ToDate);
            attandanceDashboard.callNext();
        }
        if(maintenanceDashboard != null)
        {
            maintenanceDashboard.setFROMDATE(FromDate);
            maintenanceDashboard.setTODATE(ToDate);
            maintenanceDashboard.callNext();
        }
    }
}
