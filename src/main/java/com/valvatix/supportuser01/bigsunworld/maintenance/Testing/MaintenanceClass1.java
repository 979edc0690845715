/*
 * Shows the fitter's maintenance plan as a flat list, one row per Maintenance, and opens
 * ChangeFragActivity with a tapped row. It sends the same "GetFitterMaintenacePlan" request as
 * M1Fragment. A refresh (callToList()) uses this fragment as callback: mEnableProgress empties
 * maintenances, and mDisableProgress copies the parsed rows from
 * MtncMonthlyOutPut1.maintenanceList and wraps that list in a new MaintenancePlanMonthlyAdapter1.
 * Scroll paging appends further pages to the same list and notifies the existing adapter. Taps
 * look rows up in maintenances by adapter position, so the list and the adapter must stay in the
 * same order.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Testing;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.customviews.RecyclerItemClickListener;
import com.valvatix.supportuser01.bigsunworld.maintenance.AnimalsHeadersAdapter;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;
import com.valvatix.supportuser01.bigsunworld.maintenance.Monthly.MonthlyPageView;
import com.valvatix.supportuser01.bigsunworld.maintenance.gsb.ChangeFragActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class MaintenanceClass1 extends MonthlyPageView implements ItemClickListner1 {


    CustomAsynchThread customAsynchThread;


    MaintenancePlanMonthlyAdapter1 adapter;
    List<Maintenance> maintenances;
    AnimalsHeadersAdapter adapter1;

    LinearLayoutManager linearLayoutManager;
    ProgressBar webservicePGTl, p2;
    StickyRecyclerHeadersTouchListener touchListener;
    StickyRecyclerHeadersDecoration headersDecor;


    @Override
    protected void myView(View view) {

        webservicePGTl = (ProgressBar) view.findViewById(R.id.mApp_ProgressBar);
        p2 = (ProgressBar) view.findViewById(R.id.p2);
        maintenances = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list

                callToList(page);

            }


        };

        mRecyclerView.addOnScrollListener(scrollListener);
        // The position comes from the adapter built over maintenances, so it indexes the same list
        // while that adapter is attached.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        clickItem(maintenances.get(position));
                    }
                })
        );
    }

    @Override
    public void callToList(int page) {
        String[] key = {"UserTypeID", "UserID", "index"};
        String[] value = {setting.getUser_Type(), setting.getUserId(), String.valueOf(page)};
        // Paging callback: the appended page shows through the adapter already built over
        // maintenances, so no new adapter is made.
        customAsynchThread = new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                // The shared parse list is emptied before the request, so only this page's rows are
                // appended below.
                if (MtncMonthlyOutPut1.maintenanceList != null) {
                    MtncMonthlyOutPut1.maintenanceList.clear();
                }

                p2.setVisibility(View.VISIBLE);

            }

            @Override
            public void mDisableProgress(Boolean status) {
                p2.setVisibility(View.GONE);
                if (status) {

                    if (maintenances != null) {
                        for (int i = 0; i < MtncMonthlyOutPut1.maintenanceList.size(); i++) {

                            maintenances.add(MtncMonthlyOutPut1.maintenanceList.get(i));
                        }


                        // adapter is created only by a successful refresh in mDisableProgress, so
                        // this relies on one having completed first.
                        adapter.notifyDataSetChanged();
                    }


                }

            }

            @Override
            public String getMethodName() {
                return "GetFitterMaintenacePlan";
            }

            @Override
            public boolean getOutPutClass(Object result) {
                return MtncMonthlyOutPut1.parsingMaintenancePlanList((SoapObject) result);
            }
        }
        );
        customAsynchThread.execute();
    }

    @Override
    public void callToList() {
        String[] key = {"UserTypeID", "UserID", "index"};
        String[] value = {setting.getUser_Type(), setting.getUserId(), String.valueOf(0)};
        customAsynchThread = new CustomAsynchThread(key, value, this);
        customAsynchThread.execute();
    }

    @Override
    public void clickItem(Maintenance maintenance) {
        Intent intent = new Intent(getActivity(), ChangeFragActivity.class);
        intent.putExtra("Extra", maintenance);
        getActivity().startActivity(intent);
    }

    @Override
    public void mEnableProgress() {

        // Clearing before the request lets the refresh replace the list instead of appending the
        // rows again.
        if (maintenances != null) {
            maintenances.clear();
        }

        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void mDisableProgress(Boolean status) {
        progressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        // Resets the endless listener's page count so paging starts over with the refreshed list.
        scrollListener.resetState();
        if (status) {
            Toast.makeText(getActivity(), "Refreshed!!!", Toast.LENGTH_SHORT).show();
            for (int i = 0; i < MtncMonthlyOutPut1.maintenanceList.size(); i++) {

                maintenances.add(MtncMonthlyOutPut1.maintenanceList.get(i));

            }


            // A new adapter is built on each successful refresh, over the same maintenances list
            // that later pages append to.
            adapter = new MaintenancePlanMonthlyAdapter1(maintenances, getActivity(), this);


            mRecyclerView.setAdapter(adapter);
            // An empty response shows the blank-state icon and text instead of rows.
            if (adapter.getItemCount() > 0) {
                blanktextviewTL.setVisibility(View.GONE);
                mRecyclerView.setAdapter(adapter);

            } else {
                imageView.setImageResource(R.drawable.ic_tlrouteplan_black_24dp);
                blanktextviewTL.setVisibility(View.VISIBLE);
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
    public boolean getOutPutClass(Object result) {
        return MtncMonthlyOutPut1.parsingMaintenancePlanList((SoapObject) result);
    }

    /**
     * Alternative setup with sticky date headers: the decoration draws headers from adapter1,
     * header taps show their position and id in a toast, and row taps open the row as in myView.
     */
    public void setAdapterRecy() {


        adapter1 = new AnimalsHeadersAdapter(maintenances);
        adapter1.addAll(maintenances);
        mRecyclerView.setAdapter(adapter1);
        headersDecor = new StickyRecyclerHeadersDecoration(adapter1);
        mRecyclerView.addItemDecoration(headersDecor);
        touchListener = new StickyRecyclerHeadersTouchListener(mRecyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {
                        Toast.makeText(getActivity(), "Header position: " + position +
                                ", id: " + headerId, Toast.LENGTH_SHORT).show();
                    }
                });

        // The decoration caches header views, so they are invalidated whenever the adapter reports
        // a full change, keeping headers in step with the rows.
        adapter1.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        mRecyclerView.addOnItemTouchListener(touchListener);
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        clickItem(maintenances.get(position));
                    }
                })
        );
    }

}
