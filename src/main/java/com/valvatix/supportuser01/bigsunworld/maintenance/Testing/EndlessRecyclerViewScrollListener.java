/*
 * On every scroll event it compares the adapter's item count with the count seen when it last
 * asked, and calls the subclass's onLoadMore when the end is near. loading stays true from a
 * request until the count grows, which blocks repeat requests.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Testing;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page (1, 2, ...) once the last visible row comes within visibleThreshold rows
 * of the end, and not again until the list has grown. A null threshold means 5.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first scroll with rows present records the count; the second check in
     * that same call can then ask for page 1.
     */
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager, Integer visibleThreshold) {
        this.layoutManager = layoutManager;
        if (visibleThreshold != null)
            this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // For example, with 20 rows, threshold 5 and last visible row 15, 15 + 5 >= 20 asks for
        // the next page; nothing more fires until the count exceeds 20.
        if (!loading && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= totalItemCount) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    /**
     * Call after clearing the list for a new query; otherwise previousTotalItemCount stays high
     * and a shorter list never releases loading.
     */
    public void resetState() {
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
