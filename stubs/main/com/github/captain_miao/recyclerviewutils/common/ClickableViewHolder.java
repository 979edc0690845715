// Stand-in for recyclerviewutils' ClickableViewHolder (library not served): passes item view taps,
// with the adapter position, to the listener set on it.
package com.github.captain_miao.recyclerviewutils.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.captain_miao.recyclerviewutils.listener.OnRecyclerItemClickListener;

public class ClickableViewHolder extends RecyclerView.ViewHolder {

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public ClickableViewHolder(View itemView) {
        super(itemView);
    }

    public void addOnItemViewClickListener() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerItemClickListener != null) {
                    onRecyclerItemClickListener.onClick(v, getAdapterPosition());
                }
            }
        });
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        onRecyclerItemClickListener = listener;
    }
}
