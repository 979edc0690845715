/*
 * Holds one plan-date row: three header TextViews and a nested RecyclerView that starts collapsed.
 * Tapping the row toggles the nested list, with b recording whether it is open. Taps on nested
 * rows go to the ItemClickListner, together with the nested adapter and position.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Monthly;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.customviews.CustomGridLayoutManager;
import com.valvatix.supportuser01.bigsunworld.customviews.RecyclerItemClickListener;

public class TrasViewHolder extends RecyclerView.ViewHolder {

    /**
     * The expanded flag belongs to the holder, not to a date, so a recycled holder keeps the open
     * or closed state it had for its previous date.
     */
    boolean b=false;
    TextView mTvDate,mTvDay,mTvMonth;
    ItemClickListner itemClickListner;
    RecyclerView listView;

    public TrasViewHolder(View itemView, Context mContext, ItemClickListner itemClickListner) {
        super(itemView);


        this.itemClickListner=itemClickListner;


        mTvDate=itemView.findViewById(R.id.xTVdate);
        mTvDay = itemView.findViewById(R.id.xTvDay);
        mTvMonth = itemView.findViewById(R.id.xTvMonth);

        listView = itemView.findViewById(R.id.listView);
        // The nested list starts hidden until the row is tapped.
        listView.setVisibility(View.GONE);

        itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!b) {
                        b = true;
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.GONE);
                        b = false;
                    }

                    }

            });
        CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(mContext);
        // Scrolling is turned off on the nested list's layout manager, and the list gets it before
        // any adapter is attached.
        linearLayoutManager.setScrollEnabled(false);
        listView.setLayoutManager(linearLayoutManager);
        listView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast relies on MaintenancePlanMonthlyAdapter always attaching a
                // vmRoutplanAdapter to listView. The receiver can then call getItem(position) on
                // it.
                itemClickListner.clickItem((vmRoutplanAdapter) listView.getAdapter(),position);
            }
        }));
    }
}
