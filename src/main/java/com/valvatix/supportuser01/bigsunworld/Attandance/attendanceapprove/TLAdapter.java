/*
 * Binds the pending attendance RowItems to list rows. Each row shows the attendance image, the
 * full name, the date and time, and the outlet. The row's position is stored as the tag of its
 * layout, so TLHolder's click handler can look the item up through getItem. removeAt drops an
 * entry after a decision and moves the rows that follow it.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance.attendanceapprove;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;

import java.util.List;

class TLAdapter extends RecyclerView.Adapter<TLHolder> {

    private List<RowItem> rowItem;
    private Context mContext;
    private String Name;


    TLAdapter(Context context, List<RowItem> rowItem, String name) {
        this.rowItem = rowItem;
        mContext = context;
        Name = name;
    }

    @Override
    public TLHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_listitem_view, null);
        // create ViewHolder
        return new TLHolder(v, mContext, Name);
    }

    @Override
    public void onBindViewHolder(TLHolder holder, int position) {

        RowItem row_pos = rowItem.get(position);
        holder.layout.setTag(position);
        holder.mList_Icon.setImageBitmap(Util.convertStringToImage(row_pos.getImage1()));
        holder.mTitle.setText(row_pos.getFullname());
        String s = row_pos.getDate() + " " + row_pos.getTime();
        holder.mSubtitle.setText(s);
        holder.mCornerText.setText(row_pos.getLocation());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the fragment's item-count check shows the empty view.
        return rowItem != null ? rowItem.size() : 0;
    }

    public RowItem getItem(int position) {
        return rowItem.get(position);
    }

    /**
     * Removes from the same list instance the adapter was given, which on this screen is
     * OutputClass.rowItems. The range change rebinds the later rows, so their tags shift. For
     * example, removing position 2 of 5 makes the old rows 3 and 4 carry tags 2 and 3.
     */
    public void removeAt(int position) {
        rowItem.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, rowItem.size());
    }

}
