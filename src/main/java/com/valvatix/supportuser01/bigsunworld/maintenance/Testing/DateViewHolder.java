/*
 * Binds the views of one list row: a date label, a container layout, title and subtitle text and
 * an icon, each looked up once by id in the constructor and kept in public fields for an adapter
 * to fill; the row's corner text view is hidden as soon as the holder is made.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Testing;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.maintenance.TLplanRowItem;

public class DateViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public LinearLayout layout;
    public TextView tlplanoutletTV;
    public TextView tlplanlocationTV;
    public ImageView tlplanimageview;
    public TLplanRowItem tLplanRowItem;

    String sname, scode, slocation, sremark, sdate, sFormat, sAddress;
    public String sImage;
    boolean AlreadyClicked;
    Context context;
    Intent intent;

    public DateViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.Date);
        layout = (LinearLayout) itemView.findViewById(R.id.app_List_Linear);
        tlplanoutletTV = (TextView) itemView.findViewById(R.id.mTitle);
        tlplanimageview = (ImageView) itemView.findViewById(R.id.list_item_icon);
        tlplanlocationTV = (TextView) itemView.findViewById(R.id.mSubTitle);

        // This local shadows the textView field, so only the corner view is hidden here and the
        // field keeps pointing at the R.id.Date view.
        final TextView textView = (TextView) itemView.findViewById(R.id.mCornerItem);
        textView.setVisibility(View.GONE);


    }
}
