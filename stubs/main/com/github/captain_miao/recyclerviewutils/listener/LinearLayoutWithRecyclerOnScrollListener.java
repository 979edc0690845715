// Stand-in for recyclerviewutils' load-more scroll listener (library not served): when a downward
// scroll shows the last row of a list that has grown since the last call, asks for the next page.
package com.github.captain_miao.recyclerviewutils.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LinearLayoutWithRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int PAGE_SIZE = 10;
    private LinearLayoutManager layoutManager;
    private int pagination = 1;
    private int loadedCount;

    public LinearLayoutWithRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (dy > 0 && total > loadedCount && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            // One more than the count, for the footer the caller shows while loading.
            loadedCount = total + 1;
            pagination++;
            onLoadMore(pagination, PAGE_SIZE);
        }
    }

    public abstract void onLoadMore(int pagination, int pageSize);
}
