/*
 * Shows the pending attendance list and loads it on the first resume, on pull-to-refresh and from
 * the refresh menu item. Each load runs GetAttendanceListAsyncCall, which calls
 * OutputClass.getOutput off the main thread and then wraps OutputClass.rowItems in a new
 * TLAdapter. The adapter and the fragment manager sit in static fields because TLHolder reads them
 * to open the detail dialog for a tapped row. onStop cancels any running load and clears the
 * adapter, so the next onResume loads again.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance.attendanceapprove;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

public class TLAttendanceApprove extends BaseFragment {

    /**
     * Non-null only after a successful load and until onStop. onResume uses null to decide whether
     * to load, and TLHolder reads this field on every row click.
     */
    public static TLAdapter adapterPendingAttendance;
    public static FragmentManager fragmentManager;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout blankTextView;
    ProgressBar webservicePGTl;
    View view;
    GetAttendanceListAsyncCall task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.sectedcampaign, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stored statically so TLHolder, which holds no fragment reference, can show the detail
        // dialog.
        fragmentManager = getActivity().getSupportFragmentManager();
        webservicePGTl = (ProgressBar) view.findViewById(R.id.mApp_ProgressBar);
        blankTextView = (RelativeLayout) view.findViewById(R.id.blanktextviewTL);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.selectcamp_main_swipe_refresh_layout1);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorLightPrimary,
                R.color.colorPrimaryDark);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The empty view is hidden while reloading; onPostExecute shows it again
                        // when the result is empty or the load failed.
                        blankTextView.setVisibility(View.GONE);
                        webservicePGTl.setVisibility(View.GONE);
                        getList();
                    }
                }
        );


    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null on first display and after every onStop, so coming back to the
        // screen reloads. A resume without a stop keeps the list already shown.
        if (adapterPendingAttendance == null) {
            getList();
        }

    }

    /**
     * Each call creates a new task because an AsyncTask can execute only once. A load still
     * running is cancelled first, so the field holds the only running task and onStop cancels it.
     */
    public void getList() {
        if (task != null)
            clearAsyncTask(task);
        task = new GetAttendanceListAsyncCall();
        task.execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.save_cancel_menu, menu);
        MenuItem item = menu.findItem(R.id.action_refresh);
        item.setVisible(true);
        // getActivity can return null while the fragment is detached, hence the check before
        // hiding dateMenu.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null)
            mainActivity.dateMenu.setVisible(false);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getList();
                // Returning false leaves the click unconsumed, so the usual options-item handling
                // still runs after the reload starts.
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        if (task != null)
            clearAsyncTask(task);
        // This also leaves TLHolder's static lookup null until a new load finishes.
        adapterPendingAttendance = null;
        super.onStop();
    }

    private class GetAttendanceListAsyncCall extends AsyncTask<Void,
            Void, Boolean> {

        @Override
        protected void onPreExecute() {
            webservicePGTl.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Setting set = new Setting(getActivity());
            return OutputClass.getOutput(set.getUserId());
        }

        @Override
        protected void onPostExecute(Boolean result) {

            webservicePGTl.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            // true also covers an empty result; the item count check below shows the empty-state
            // view in that case and hides it otherwise.
            if (result) {

                // A new adapter is built on every load around the list OutputClass just filled, so
                // rows removed through removeAt also leave that shared list.
                adapterPendingAttendance = new
                        TLAdapter(getActivity(), OutputClass.rowItems,
                        "Approve");
                // Setting ArrayRecycler Adapter to RecyclerView
                mRecyclerView.setAdapter(adapterPendingAttendance);
                if (adapterPendingAttendance.getItemCount() == 0) {
                    blankTextView.setVisibility(View.VISIBLE);
                } else {
                    blankTextView.setVisibility(View.GONE);
                }
            } else {
                // A failed load also shows the empty view, and the adapter already on the
                // RecyclerView stays set.
                blankTextView.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // The toast appears after both success and failure.
            toast("Refreshed!!");
        }
    }

}
