/*
 * Loads the fitter maintenance plan and shows it as a list. callToList starts a CustomAsynchThread
 * with this screen's user values; getMethodName and getOutPutClass give the service method name
 * and the parser for the SOAP reply, which fills MtncMonthlyOutPut.linkedHashMap. mDisableProgress
 * then builds a MaintenancePlanMonthlyAdapter from that shared static map or shows the empty
 * state. A tapped row opens ChangeFragActivity with the Maintenance row as the "Extra" extra.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.maintenance.Monthly.ItemClickListner;
import com.valvatix.supportuser01.bigsunworld.maintenance.Monthly.MaintenancePlanMonthlyAdapter;
import com.valvatix.supportuser01.bigsunworld.maintenance.Monthly.MonthlyPageView;
import com.valvatix.supportuser01.bigsunworld.maintenance.Monthly.MtncMonthlyOutPut;
import com.valvatix.supportuser01.bigsunworld.maintenance.Monthly.vmRoutplanAdapter;
import com.valvatix.supportuser01.bigsunworld.maintenance.gsb.ChangeFragActivity;

import org.ksoap2.serialization.SoapObject;

public class MaintenanceClass extends MonthlyPageView implements ItemClickListner {

    LinearLayoutManager linearLayoutManager;
    CustomAsynchThread customAsynchThread;
    MaintenancePlanMonthlyAdapter adapter;
    ProgressBar webservicePGTl;

    @Override
    protected void myView(View v) {
        // Created once here and attached in mDisableProgress only when an adapter with rows is
        // set.
        linearLayoutManager=new LinearLayoutManager(getActivity());
        webservicePGTl=(ProgressBar)v.findViewById(R.id.mApp_ProgressBar);
    }

    @Override
    public void callToList(int position) {
        // The position is ignored; every call reloads the full plan.
        callToList();
    }

    @Override
    public void callToList() {
        // name and value are parallel arrays, paired by index: UserTypeID with the user type,
        // UserID with the user id, and index with "0".
        String[] name = {"UserTypeID", "UserID","index"};
        String[] value = {setting.getUser_Type(),setting.getUserId(),"0"};

        // A new thread object is made for each request, with this screen passed in as the last
        // argument.
        customAsynchThread=new CustomAsynchThread(name,value,this);
        customAsynchThread.execute();

    }

    @Override
    public void mEnableProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void mDisableProgress(Boolean status) {
        progressBar.setVisibility(View.GONE);
        // Both the progress bar and the swipe-to-refresh spinner stop whatever the outcome.
        mSwipeRefreshLayout.setRefreshing(false);

        if (status) {
            Toast.makeText(getActivity(), "Refreshed!!!", Toast.LENGTH_SHORT).show();
            // Empty or null results keep the old adapter and only redraw it, then tell the user no
            // maintenance exists yet.
            if (MtncMonthlyOutPut.linkedHashMap!=null && MtncMonthlyOutPut.linkedHashMap.size()>0) {
                adapter = new MaintenancePlanMonthlyAdapter(MtncMonthlyOutPut.linkedHashMap, getActivity(), this);

                // A non-empty map can still give an adapter with zero items; that case shows the
                // empty icon and text instead of the list.
                if (adapter.getItemCount() > 0) {
                    blanktextviewTL.setVisibility(View.GONE);
                    mRecyclerView.setAdapter(adapter);
                    mRecyclerView.setLayoutManager(linearLayoutManager);
                } else {
                    imageView.setImageResource(R.drawable.ic_tlrouteplan_black_24dp);
                    blanktextviewTL.setVisibility(View.VISIBLE);
                }
            }else{
                if (adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
                Snackbar.make(getView(), "Your Maintenance yet not created", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Network problem please try again", Toast.LENGTH_SHORT).show();
            imageView.setImageResource(R.drawable.ic_tlrouteplan_black_24dp);
            blanktextviewTL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getMethodName() {
        return "GetFitterMaintenacePlan";
    }

    @Override
    public boolean getOutPutClass(Object SoapObj) {
        // The parser's boolean result is returned unchanged; the cast expects the raw reply to be
        // a SoapObject.
        return MtncMonthlyOutPut.parsingMaintenancePlanList((SoapObject) SoapObj);
    }

    @Override
    public void clickItem(vmRoutplanAdapter adapter, int position) {
        // The row comes from the clicked adapter's own list, so position must index that list.
        Maintenance maintentance = adapter.tLplanRowItems.get(position);

        Intent intent = new Intent(getActivity(), ChangeFragActivity.class);
        intent.putExtra("Extra",maintentance);
        getActivity().startActivity(intent);
    }
}
