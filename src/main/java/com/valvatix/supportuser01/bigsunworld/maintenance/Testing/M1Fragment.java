package com.valvatix.supportuser01.bigsunworld.maintenance.Testing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;
import com.valvatix.supportuser01.bigsunworld.maintenance.Monthly.MonthlyPageView;
import com.valvatix.supportuser01.bigsunworld.maintenance.StickyAndExpandableAdapter;
import com.github.captain_miao.recyclerviewutils.common.BaseLoadMoreFooterView;
import com.github.captain_miao.recyclerviewutils.listener.LinearLayoutWithRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Monthly page that groups maintenance rows under plan-date headers. It loads index 0 on refresh
 * and further pages as the list scrolls.
 */
public class M1Fragment extends MonthlyPageView {

    CustomAsynchThread customAsynchThread;

    private LinearLayoutWithRecyclerOnScrollListener mLoadMoreListener;
    List<Maintenance> maintenancesHeader;
    private StickyAndExpandableAdapter mAdapter;
    ProgressBar webservicePGTl, p2;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void myView(View view) {
        webservicePGTl = (ProgressBar) view.findViewById(R.id.mApp_ProgressBar);
        p2 = (ProgressBar) view.findViewById(R.id.p2);
        maintenancesHeader = new ArrayList<>();
        mRecyclerView.setHasFixedSize(false);
        mAdapter = new StickyAndExpandableAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Scroll position drives paging: each onLoadMore requests the given page through
        // callToList(int).
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager, null) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                Log.d("page", String.valueOf(page));

                callToList(page);

            }


        };

        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private void initLoadMore(LinearLayoutManager layoutManager) {
        mAdapter.setLoadMoreFooterView(new BaseLoadMoreFooterView(getActivity()) {

            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }

        });

        mLoadMoreListener = new LinearLayoutWithRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int pagination, int pageSize) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.showLoadMoreView();
                    }
                });
                Log.d("pa", String.valueOf(pagination));
                Log.d("pageSize", String.valueOf(pageSize));

                callToList(pagination - 1);
            }

        };

        mRecyclerView.addOnScrollListener(mLoadMoreListener);
    }

    @Override
    public void callToList(int page) {
        // Keys and values are matched by position, so keep both arrays the same length and order.
        String[] key = {"UserTypeID", "UserID", "index"};
        String[] value = {setting.getUser_Type(), setting.getUserId(), String.valueOf(page)};
        customAsynchThread = new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                // Parsed rows live in the shared static MtncMonthlyOutPut1.linkedHashMap, so it is
                // emptied before each request to keep the previous page's rows out.
                if (MtncMonthlyOutPut1.linkedHashMap != null) {
                    MtncMonthlyOutPut1.linkedHashMap.clear();
                }
                p2.setVisibility(View.VISIBLE);
                // The adapter is emptied here and later refilled from the whole maintenancesHeader
                // list, so headers from earlier pages reappear alongside the new ones.
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void mDisableProgress(Boolean status) {
                p2.setVisibility(View.GONE);
                if (status) {

                    if (maintenancesHeader != null) {
                        Toast.makeText(getActivity(), "Refreshed!!!", Toast.LENGTH_SHORT).show();
                        // Rows are read by index 0..size-1 from the shared map filled by
                        // getOutPutClass.
                        for (int i = 0; i < MtncMonthlyOutPut1.linkedHashMap.size(); i++) {
                            Maintenance maintenance = MtncMonthlyOutPut1.linkedHashMap.get(i);

                            // A row with a null plan date makes ss.equals throw.
                            String ss = maintenance.getPlanDate();
                            List<Maintenance> detectionVoList;
                            for (int t = 0; t < maintenancesHeader.size(); t++) {
                                if (ss.equals(maintenancesHeader.get(t).getPlanDate())) {

                                    // Existing header for this date: append its rows
                                    detectionVoList = maintenancesHeader.get(t).getChildItemList();
                                    for (int j = 0; j < MtncMonthlyOutPut1.linkedHashMap.size(); j++) {
                                        Maintenance maintenance1 = MtncMonthlyOutPut1.linkedHashMap.get(j);
                                        if (ss.equals(maintenance1.getPlanDate())) {

                                            // headerId is the index of the row being grouped, not
                                            // the header's position in maintenancesHeader.
                                            maintenance1.headerId = i;
                                            maintenance1.expanded = false;
                                            detectionVoList.add(maintenance1);
                                        }
                                    }

                                    Maintenance model = maintenancesHeader.get(t);
                                    model.childItems.addAll(detectionVoList);
                                    // Removing and re-adding at t keeps the header at the same
                                    // position in the list.
                                    maintenancesHeader.remove(t);
                                    maintenancesHeader.add(t, model);

                                } else {
                                    detectionVoList = new ArrayList<>();
                                    for (int j = 0; j < MtncMonthlyOutPut1.linkedHashMap.size(); j++) {
                                        Maintenance maintenance1 = MtncMonthlyOutPut1.linkedHashMap.get(j);
                                        if (ss.equals(maintenance1.getPlanDate())) {

                                            maintenance1.headerId = i;
                                            maintenance1.expanded = false;
                                            detectionVoList.add(maintenance1);
                                        }
                                    }
                                    Maintenance model = MtncMonthlyOutPut1.linkedHashMap.get(i);
                                    model.setPlanDate(maintenance.getPlanDate());
                                    model.parentItem = true;
                                    model.headerId = i;
                                    model.expanded = false;
                                    model.childItems.addAll(detectionVoList);
                                    maintenancesHeader.add(model);

                                }
                            }
                        }
                        mAdapter.addAll(maintenancesHeader);
                    }

                } else {
                    mAdapter.addAll(maintenancesHeader);
                }
            }

            @Override
            public String getMothodName() {
                return "GetFitterMaintenacePlan";
            }

            @Override
            public boolean getOutPutClass(Object result) {
                // The result must be a SoapObject, or the cast throws ClassCastException.
                return MtncMonthlyOutPut1.parsingSupportedBanksList((SoapObject) result);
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
    public void mEnableProgress() {
        // The header list, the shared row map and the adapter are all emptied, so a refresh
        // replaces the list instead of appending to it.
        if (maintenancesHeader != null) {
            maintenancesHeader.clear();
            if (MtncMonthlyOutPut1.linkedHashMap != null) {
                MtncMonthlyOutPut1.linkedHashMap.clear();
            }

            mAdapter.clear();
            mAdapter.addAll(maintenancesHeader);
            mAdapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void mDisableProgress(Boolean status) {
        progressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        if (status) {

            Toast.makeText(getActivity(), "Refreshed!!!", Toast.LENGTH_SHORT).show();
            // Each row becomes a header holding all rows with the same plan date
            for (int i = 0; i < MtncMonthlyOutPut1.linkedHashMap.size(); i++) {
                Maintenance maintenance = MtncMonthlyOutPut1.linkedHashMap.get(i);

                // A null plan date makes ss.equals throw.
                String ss = maintenance.getPlanDate();
                List<Maintenance> detectionVoList;

                detectionVoList = new ArrayList<>();
                for (int j = 0; j < MtncMonthlyOutPut1.linkedHashMap.size(); j++) {
                    Maintenance maintenance1 = MtncMonthlyOutPut1.linkedHashMap.get(j);
                    if (ss.equals(maintenance1.getPlanDate())) {

                        maintenance1.headerId = i;
                        maintenance1.expanded = false;
                        detectionVoList.add(maintenance1);
                    }
                }
                // The header is row i itself, not a copy. Row i matches its own date, so it is
                // also in its own child list. Example: rows dated A, A, B give three headers
                // holding 2, 2 and 1 children.
                Maintenance model = MtncMonthlyOutPut1.linkedHashMap.get(i);
                model.setPlanDate(maintenance.getPlanDate());
                model.parentItem = true;
                model.headerId = i;
                model.expanded = false;
                model.childItems.addAll(detectionVoList);
                maintenancesHeader.add(model);
            }
            mAdapter.addAll(maintenancesHeader);
            // The adapter is set again after filling, so the list is rebuilt against the new data.
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);


        } else {
            // On failure the list stays empty and the blank-state image and text are shown.
            Toast.makeText(getActivity(), "Network problem please try again", Toast.LENGTH_SHORT).show();
            imageView.setImageResource(R.drawable.ic_tlrouteplan_black_24dp);
            blanktextviewTL.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public String getMothodName() {
        return "GetFitterMaintenacePlan";
    }

    @Override
    public boolean getOutPutClass(Object result) {
        return MtncMonthlyOutPut1.parsingSupportedBanksList((SoapObject) result);
    }
}
