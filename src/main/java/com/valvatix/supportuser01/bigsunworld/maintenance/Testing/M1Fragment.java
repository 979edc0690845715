/*
 * Shows a fitter's maintenance plan as rows grouped under plan-date headers in an expandable
 * RecyclerView. Each load sends user type, user id and a page index to the
 * "GetFitterMaintenacePlan" SOAP method through CustomAsynchThread: mEnableProgress resets state,
 * getOutPutClass parses the reply into the static MtncMonthlyOutPut1.maintenanceList, and
 * mDisableProgress groups those rows into maintenancesHeader for the adapter. A refresh
 * (callToList()) uses the fragment itself as callback and rebuilds the headers from page 0, while
 * scroll paging (callToList(page)) uses an anonymous callback that merges each page into the
 * headers already kept. Both paths share maintenancesHeader and the static list.
 */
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

public class M1Fragment extends MonthlyPageView {

    CustomAsynchThread customAsynchThread;

    private LinearLayoutWithRecyclerOnScrollListener mLoadMoreListener;
    List<Maintenance> maintenancesHeader;
    private StickyAndExpandableAdapter mAdapter;
    ProgressBar webservicePGTl, p2;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Builds the list once its view exists: the sticky/expandable adapter over mRecyclerView, a
     * vertical layout manager and an endless scroll listener that asks for further pages.
     */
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
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager, null) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                Log.d("page", String.valueOf(page));

                // The page number comes from the endless listener and is sent unchanged as the
                // request's index.
                callToList(page);

            }


        };

        mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Alternative paging wiring with a load-more footer using list_load_more; the listener's
     * pagination counts from 1, so it is shifted to the zero-based index callToList expects, e.g.
     * pagination 2 requests index 1.
     */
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
                // Posted rather than called directly because RecyclerView rejects adapter changes
                // made from inside a scroll callback; the post runs showLoadMoreView after the
                // callback returns.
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
        // Keys and values are matched by position, so the two arrays must keep the same order and
        // length.
        String[] key = {"UserTypeID", "UserID", "index"};
        String[] value = {setting.getUser_Type(), setting.getUserId(), String.valueOf(page)};
        customAsynchThread = new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                // Parsed rows live in the shared static MtncMonthlyOutPut1.maintenanceList, so it is
                // emptied before each request to keep the previous page's rows out.
                if (MtncMonthlyOutPut1.maintenanceList != null) {
                    MtncMonthlyOutPut1.maintenanceList.clear();
                }
                p2.setVisibility(View.VISIBLE);
                // The adapter is emptied while maintenancesHeader keeps every earlier page's
                // headers; after the response the whole header list is added back, so earlier
                // pages reappear together with the new rows.
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void mDisableProgress(Boolean status) {
                p2.setVisibility(View.GONE);
                if (status) {

                    if (maintenancesHeader != null) {
                        Toast.makeText(getActivity(), "Refreshed!!!", Toast.LENGTH_SHORT).show();
                        // Rows are read by index 0..size-1 from the shared list filled by
                        // getOutPutClass.
                        for (int i = 0; i < MtncMonthlyOutPut1.maintenanceList.size(); i++) {
                            Maintenance maintenance = MtncMonthlyOutPut1.maintenanceList.get(i);

                            // A row with a null plan date makes planDate.equals throw.
                            String planDate = maintenance.getPlanDate();
                            maintenance.expanded = false;
                            // The header already listed for this date, from this or an earlier page
                            Maintenance model = null;
                            // Each date has at most one header, since a new header is added only
                            // when none matches, so the loop finds either that header or none.
                            for (int t = 0; t < maintenancesHeader.size(); t++) {
                                if (planDate.equals(maintenancesHeader.get(t).getPlanDate())) {
                                    model = maintenancesHeader.get(t);
                                }
                            }
                            if (model != null) {
                                // Existing header for this date: the row joins its children
                                maintenance.headerId = model.headerId;
                                model.childItems.add(maintenance);
                            } else {
                                // A new date: the row is its header, with an id after every
                                // earlier header's, so that no two dates share one.
                                maintenance.parentItem = true;
                                // Example: with headers whose ids are 0 and 3, the new header gets
                                // 4, because only the last header's id is read.
                                maintenance.headerId = maintenancesHeader.isEmpty() ? 0
                                        : maintenancesHeader.get(maintenancesHeader.size() - 1).headerId + 1;
                                maintenancesHeader.add(maintenance);
                            }
                        }
                        // The whole header list is added because the adapter was cleared before
                        // the request.
                        mAdapter.addAll(maintenancesHeader);
                    }

                } else {
                    // On failure the previously kept headers are put back into the adapter that
                    // mEnableProgress emptied.
                    mAdapter.addAll(maintenancesHeader);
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


    /**
     * Refresh entry point: always requests page 0 and passes this fragment as the callback, so the
     * overridden methods below handle it.
     */
    @Override
    public void callToList() {
        String[] key = {"UserTypeID", "UserID", "index"};
        String[] value = {setting.getUser_Type(), setting.getUserId(), String.valueOf(0)};
        customAsynchThread = new CustomAsynchThread(key, value, this);
        customAsynchThread.execute();
    }

    @Override
    public void mEnableProgress() {
        // The header list, the shared row list and the adapter are all emptied, so a refresh
        // replaces the list instead of appending to it.
        if (maintenancesHeader != null) {
            maintenancesHeader.clear();
            if (MtncMonthlyOutPut1.maintenanceList != null) {
                MtncMonthlyOutPut1.maintenanceList.clear();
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
        // Stops the swipe-to-refresh spinner whether or not the request succeeded.
        mSwipeRefreshLayout.setRefreshing(false);
        if (status) {

            Toast.makeText(getActivity(), "Refreshed!!!", Toast.LENGTH_SHORT).show();
            // The first row of each plan date becomes its header, holding the date's other rows
            for (int i = 0; i < MtncMonthlyOutPut1.maintenanceList.size(); i++) {
                Maintenance maintenance = MtncMonthlyOutPut1.maintenanceList.get(i);

                // A null plan date makes planDate.equals throw.
                String planDate = maintenance.getPlanDate();
                // A row whose date an earlier row's header holds gets no header of its own.
                boolean grouped = false;
                for (Maintenance header : maintenancesHeader) {
                    grouped = grouped || planDate.equals(header.getPlanDate());
                }
                if (grouped) {
                    continue;
                }
                List<Maintenance> childList;

                childList = new ArrayList<>();
                for (int j = 0; j < MtncMonthlyOutPut1.maintenanceList.size(); j++) {
                    Maintenance maintenance1 = MtncMonthlyOutPut1.maintenanceList.get(j);
                    if (planDate.equals(maintenance1.getPlanDate())) {

                        // Header ids are the index of a date's first row in this response, so they
                        // differ per date but skip numbers: rows dated A, A, B give ids 0 and 2.
                        maintenance1.headerId = i;
                        maintenance1.expanded = false;
                        // Skipping j == i keeps the header row out of its own child list.
                        if (j != i)
                            childList.add(maintenance1);
                    }
                }
                // The header is row i itself, not a copy, and its children are the date's other
                // rows. Example: rows dated A, A, B give two headers holding 1 and 0 children.
                Maintenance model = MtncMonthlyOutPut1.maintenanceList.get(i);
                model.setPlanDate(maintenance.getPlanDate());
                model.parentItem = true;
                model.headerId = i;
                model.expanded = false;
                model.childItems.addAll(childList);
                maintenancesHeader.add(model);
            }
            mAdapter.addAll(maintenancesHeader);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);


        } else {
            // On failure the header list stays empty from mEnableProgress, and the blank-state
            // icon and text are shown instead.
            Toast.makeText(getActivity(), "Network problem please try again", Toast.LENGTH_SHORT).show();
            imageView.setImageResource(R.drawable.ic_tlrouteplan_black_24dp);
            blanktextviewTL.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public String getMethodName() {
        return "GetFitterMaintenacePlan";
    }

    /**
     * The result must be a SoapObject or the cast throws; the parser's boolean is the success flag
     * for this load.
     */
    @Override
    public boolean getOutPutClass(Object result) {
        return MtncMonthlyOutPut1.parsingMaintenancePlanList((SoapObject) result);
    }
}
