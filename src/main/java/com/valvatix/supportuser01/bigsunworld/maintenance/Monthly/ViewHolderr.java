/*
 * Holder for one outlet row in a nested list. It looks up the row layout, title, subtitle and icon
 * for vmRoutplanAdapter to fill, and hides the corner text because the enclosing row header
 * already shows the date.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Monthly;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.maintenance.TLplanRowItem;

public class ViewHolderr extends RecyclerView.ViewHolder {
    Intent intent;
    boolean AlreadyClicked;
    public LinearLayout layout;
    public TextView tlplanoutletTV,tlplanlocationTV;
    public ImageView tlplanimageview;
    public TLplanRowItem tLplanRowItem;
    public String sImage;
    Context context;
    String scode,sname,sAddress,sdate,sremark,sFormat,slocation;
    public ViewHolderr(View convertView, Context context) {
        super(convertView);
        this.context=context;

        // vmRoutplanAdapter tags this layout with the row position on each bind.
        layout = (LinearLayout) convertView.findViewById(R.id.app_List_Linear);
        tlplanoutletTV = (TextView) convertView.findViewById(R.id.mTitle);
        tlplanimageview = (ImageView) convertView.findViewById(R.id.list_item_icon);
        tlplanlocationTV = (TextView) convertView.findViewById(R.id.mSubTitle);
        TextView tlplandateTV = (TextView) convertView.findViewById(R.id.mCornerItem);

        // The corner view is only looked up locally so it can be hidden. It is not kept as a
        // field.
        tlplandateTV.setVisibility(View.GONE);
    }
}
