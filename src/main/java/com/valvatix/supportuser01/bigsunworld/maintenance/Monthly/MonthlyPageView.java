/*
 * Abstract fragment base for the monthly screen. It inflates the sectedcampaign layout, looks up
 * the progress bar, list, empty-state views and swipe-refresh, and then hands the view to the
 * subclass through myView. Loading the data is left to subclasses. callToList() runs on every
 * resume and on each swipe-down, and callToList(0) runs from the toolbar refresh item. The public
 * fields are what subclasses use to fill and show the list.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Monthly;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.maintenance.Testing.EndlessRecyclerViewScrollListener;

public abstract class MonthlyPageView extends BaseFragment implements BasicInterface {

    public ViewGroup root;
    public TextView blanktextviewTL1;
    public ImageView  imageView;
    public RecyclerView mRecyclerView;
    public RelativeLayout blanktextviewTL;
    public ProgressBar progressBar;
    public View view;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * These hold color resource ids, not color values, because setColorSchemeResources expects
     * ids.
     */
    public int colorAccent = R.color.colorAccent;
    public int colorLightPrimary = R.color.colorLightPrimary;
    public int colorPrimaryDark = R.color.colorPrimaryDark;
    public EndlessRecyclerViewScrollListener scrollListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.sectedcampaign, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before myView, so every looked-up view field is already set when the subclass
        // code runs.
        init(view);
        this.view = view;
        myView(view);
    }

    private void init(View view) {
        progressBar = view.findViewById(R.id.mApp_ProgressBar);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        blanktextviewTL = view.findViewById(R.id.blanktextviewTL);
        imageView = view.findViewById(R.id.a);
        blanktextviewTL1 = view.findViewById(R.id.blanktextviewTL1);
        //------------------- srl implementation ----------------//
        mSwipeRefreshLayout = view.findViewById(R.id.selectcamp_main_swipe_refresh_layout1);
        //Setting the color scheme of the refresh layout
        mSwipeRefreshLayout.setColorSchemeResources(colorAccent, colorLightPrimary, colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //-------------- call values again for Refreshing the layout -------------//
            @Override
            public void onRefresh() {
                // A swipe-down reloads through the same no-argument path that onResume uses.
                callToList();

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the fragment resumes, including when the user comes back
        // to this screen.
        callToList();

    }
    @Override
    public void onCreateOptionsMenu(Menu menu1, MenuInflater inflater) {
        inflater.inflate(R.menu.save_cancel_menu, menu1);
        // The cast assumes the host is MainActivity. The null check covers a fragment that is not
        // attached, when getActivity returns null.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.dateMenu.setVisible(false);

    }
        // The item is looked up by id from save_cancel_menu, which was just inflated.
        MenuItem item = menu1.findItem(R.id.action_refresh);
        item.setVisible(true);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 0 is passed as the Restart argument, and what it does is decided by the
                // subclass's callToList(int).
                callToList(0);
                return true;
            }
        });
    }

    protected abstract void myView(View view);

    public abstract void callToList(int Restart);

    public abstract void callToList();

}
