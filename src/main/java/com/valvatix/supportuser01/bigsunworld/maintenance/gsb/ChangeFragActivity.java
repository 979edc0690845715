/*
 * Hosts the maintenance workflow screens in R.id.main_layout, starting with MaintenanceGSB and
 * switching on string keys passed to changeFragment. It holds the Maintenance passed as the Extra
 * intent extra, along with the ids and flags the screens share through getters and setters, and
 * saves the ids and flags across re-creation. Each switch is pushed on the back stack, so Back and
 * the toolbar home arrow step back one screen and close the activity from the first.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.gsb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;
import com.valvatix.supportuser01.bigsunworld.maintenance.addelement.AddElementMaintenance;
import com.valvatix.supportuser01.bigsunworld.maintenance.jobcardimage.MaintenanceJobCard;

public class ChangeFragActivity extends AppCompatActivity implements ChangeInterface {

    Toolbar toolbar;
    /**
     * Shared by the screens through getters and setters; together with MaintenanceElementDetailID,
     * compstatus and status it is written in onSaveInstanceState and read back in onCreate.
     */
    String  MaintenanceDetailID;
    Maintenance maintenance;
    String MaintenanceElementDetailID;
    int compstatus = 0;
    boolean status;

    public int getCompstatus() {
        return compstatus;
    }

    public void setCompstatus(int compstatus) {
        this.compstatus = compstatus;
    }

    public Maintenance getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(Maintenance maintenance) {
        this.maintenance = maintenance;
    }

    public String getMaintenanceElementDetailID() {
        return MaintenanceElementDetailID;
    }

    public void setMaintenanceElementDetailID(String maintenanceElementDetailID) {
        MaintenanceElementDetailID = maintenanceElementDetailID;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMaintenanceDetailID() {
        return MaintenanceDetailID;
    }

    public void setMaintenanceDetailID(String maintenanceDetailID) {
        MaintenanceDetailID = maintenanceDetailID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_frag);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("GSB Image");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read from the intent before the restore check, so fragments that call getMaintenance in
        // onCreateView get it after re-creation too.
        maintenance = (Maintenance) getIntent().getSerializableExtra("Extra");
        setMaintenance(maintenance);
        // Re-created, the activity keeps the screens the system restored and the ids they share.
        if (savedInstanceState != null) {
            MaintenanceElementDetailID = savedInstanceState.getString("MaintenanceElementDetailID");
            MaintenanceDetailID = savedInstanceState.getString("MaintenanceDetailID");
            compstatus = savedInstanceState.getInt("compstatus");
            status = savedInstanceState.getBoolean("status");
            return;
        }
        // First start only: MaintenanceGSB is placed without a back stack entry, so Back from it
        // finishes the activity.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_layout, new MaintenanceGSB());
        fragmentTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MaintenanceElementDetailID", MaintenanceElementDetailID);
        outState.putString("MaintenanceDetailID", MaintenanceDetailID);
        outState.putInt("compstatus", compstatus);
        outState.putBoolean("status", status);
    }

    private void callFragment(Fragment frag, String fragName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every switch adds a back stack entry named fragName, which is what onBackPressed pops.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack(fragName);
        fragmentTransaction.replace(R.id.main_layout, frag);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar arrow behaves like Back; every other item is left to the fragments.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // One entry is popped per press; with none left the first screen is on top and the
        // activity closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * An overload taking a String that sets the toolbar title directly; fragments call it through
     * a cast to this class.
     */
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void changeFragment(String show) {
        // Keys not listed do nothing. "2" is the key BeforeImageFragment uses for Add Element, and
        // back stack names can differ from keys: "Before Element Image" is pushed as "Before
        // Image".
        switch (show) {
            case "Before Image":
                callFragment(new BeforeImageFragment(), "Fixture Before Image");
                toolbar.setTitle("Fixture Before Image");
                break;
            case "After Image":
                callFragment(new AfterImageMaintanance(), "After Image");
                setTitle("After Image");
                break;
            case "2":
                callFragment(new AddElementMaintenance(), "Add Element");
                setTitle("Add Element");
                break;
            case "After Element Image":
                callFragment(new AfterImageElementFrag(), "After Element Image");
                setTitle("After Element Image");
                break;
            case "Before Element Image":
                callFragment(new BeforeImageElementFrag(), "Before Image");
                setTitle("Before Image");
                break;

            case "Job Card Image":
                callFragment(new MaintenanceJobCard(), show);
                setTitle(show);
                break;


        }

    }

}
