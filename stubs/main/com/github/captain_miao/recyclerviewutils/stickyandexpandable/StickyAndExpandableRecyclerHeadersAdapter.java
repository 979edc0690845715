// Stand-in for recyclerviewutils' sticky, expandable adapter (library not served). mItemList holds the
// shown rows; an expanded parent is followed by its children. Sticky headers come from timehop's
// decoration, added to the RecyclerView given; tapping a header expands or collapses the parent row
// under it. An optional load-more footer follows the rows.
package com.github.captain_miao.recyclerviewutils.stickyandexpandable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.captain_miao.recyclerviewutils.common.BaseLoadMoreFooterView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

public abstract class StickyAndExpandableRecyclerHeadersAdapter<T extends StickyHeaderItem, VH extends RecyclerView.ViewHolder, HVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<HVH> {

    private static final int TYPE_FOOTER = -1;
    protected List<T> mItemList = new ArrayList<>();
    private BaseLoadMoreFooterView loadMoreFooterView;
    private boolean showLoadMore;

    public StickyAndExpandableRecyclerHeadersAdapter(RecyclerView recyclerView) {
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(this);
        recyclerView.addItemDecoration(decoration);
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, decoration);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int position, long headerId) {
                toggleExpand(position);
            }
        });
        recyclerView.addOnItemTouchListener(touchListener);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
    }

    public abstract int getContentViewType(int dataListIndex);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH viewHolder, int position);

    /** The row at position, or null past the rows (the footer). */
    public T getItem(int position) {
        return position >= 0 && position < mItemList.size() ? mItemList.get(position) : null;
    }

    public void clear() {
        mItemList.clear();
        showLoadMore = false;
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        for (T item : items) {
            mItemList.add(item);
            if (item.isParentItem() && item.isExpanded()) {
                mItemList.addAll(item.getChildItemList());
            }
        }
        showLoadMore = false;
        notifyDataSetChanged();
    }

    private void toggleExpand(int position) {
        T item = getItem(position);
        if (item == null || !item.isParentItem()) {
            return;
        }
        List<T> children = item.getChildItemList();
        if (item.isExpanded()) {
            mItemList.subList(position + 1, Math.min(mItemList.size(), position + 1 + children.size())).clear();
        } else {
            mItemList.addAll(position + 1, children);
        }
        item.setExpanded(!item.isExpanded());
        notifyDataSetChanged();
    }

    public void setLoadMoreFooterView(BaseLoadMoreFooterView view) {
        loadMoreFooterView = view;
    }

    public void showLoadMoreView() {
        if (loadMoreFooterView != null && !showLoadMore) {
            showLoadMore = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size() + (showLoadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mItemList.size() ? getContentViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return onCreateItemViewHolder(parent, viewType);
        }
        if (loadMoreFooterView.getParent() != null) {
            ((ViewGroup) loadMoreFooterView.getParent()).removeView(loadMoreFooterView);
        }
        return new RecyclerView.ViewHolder(loadMoreFooterView) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mItemList.size()) {
            onBindItemViewHolder((VH) holder, position);
        }
    }
}
