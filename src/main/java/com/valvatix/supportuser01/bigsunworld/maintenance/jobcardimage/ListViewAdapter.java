/*
 * Adapter for the job card photo list, backed by the caller's Bitmap list, which it edits in
 * place. Each row reuses its view through the holder stored in the view's tag. On every bind it
 * sets the picture, the cancel button's visibility and the click handler. A cancel removes the
 * bitmap, reports the position and whether the list is now empty through RemoveSelectedItem, then
 * redraws.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.jobcardimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvatix.supportuser01.android.R;

import java.util.List;

/**
 * One row per photo in the caller's list. Cancel removes that photo and tells removeSelectedItem;
 * it is hidden once the job card is on the server (SixImageUpload.flag).
 */
class ListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shared with the caller, so removals here change the caller's list, and any additions by the
     * caller need notifyDataSetChanged before rows show them.
     */
    private List<Bitmap> bitmapList;
    private RemoveSelectedItem removeSelectedItem;

    ListViewAdapter(Context mContext, List<Bitmap> bitmapList, RemoveSelectedItem removeSelectedItem) {
        this.mContext = mContext;
        this.bitmapList = bitmapList;
        this.removeSelectedItem = removeSelectedItem;
    }

    @Override
    public int getCount() {
        return bitmapList.size();
    }

    @Override
    public Bitmap getItem(int position) {
        return bitmapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever a photo is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jobcard_image_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.jobcard_image);
            holder.cancelIm = convertView.findViewById(R.id.jobcard_cancel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageView.setImageBitmap(bitmapList.get(position));
        // Read on each bind, so a change to SixImageUpload.flag only shows once rows are redrawn,
        // for example after notifyDataSetChanged.
        holder.cancelIm.setVisibility(SixImageUpload.flag ? View.GONE : View.VISIBLE);
        // Set on every bind because a recycled view's old listener holds another row's position.
        holder.cancelIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. notifyDataSetChanged then rebinds rows
                // so later taps see updated positions; for example, removing index 1 of 3 moves
                // the former index 2 to 1.
                bitmapList.remove(position);
                removeSelectedItem.mRemovePosition(position);
                // Runs after the removal, so isEmpty reflects the new size.
                removeSelectedItem.mItemVisibility(bitmapList.isEmpty());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
