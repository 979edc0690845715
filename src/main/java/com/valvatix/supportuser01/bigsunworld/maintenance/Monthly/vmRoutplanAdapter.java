/*
 * Binds one date's Maintenance list to ViewHolderr rows. Each row gets an icon decoded from the
 * entry's image string and scaled to 100x70, a "name(code)" title, and a "location format"
 * subtitle. MaintenancePlanMonthlyAdapter creates one per bind, and it keeps a reference to the
 * list it is given, not a copy.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Monthly;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;

import java.util.List;

public class vmRoutplanAdapter extends RecyclerView.Adapter<ViewHolderr>
{

    public List<Maintenance> tLplanRowItems;
    vmRoutplanAdapter adapter;
    Context mContext;
    public vmRoutplanAdapter(Context mContex,List<Maintenance> trasaction) {
        tLplanRowItems = trasaction;
        mContext = mContex;
    }


    @Override
    public ViewHolderr onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_listitem_view, null);

        return new ViewHolderr(v,mContext);
    }
    @Override
    public void onBindViewHolder( ViewHolderr holder, int position) {
        Maintenance row_pos = tLplanRowItems.get(position);
        //Keep track of the index in the list
        holder.layout.setTag(position);
        holder. tlplanimageview.setImageBitmap(
                Bitmap.createScaledBitmap(Util.convertStringToImage(row_pos.getImage()), 100, 70, true));
        // String concatenation renders null fields as "null". For example, name X and code 7 give
        // "X(7)".
        StringBuilder strOutlet = new StringBuilder(row_pos.getOutletName() + "(" + row_pos.getOutletCode() + ")");
        holder. tlplanoutletTV.setText(strOutlet);
        String sLoc = row_pos.getLocation() + " " + row_pos.getFormat();
        holder.tlplanlocationTV.setText(sLoc);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return tLplanRowItems != null ? tLplanRowItems.size() : 0;
    }
    public Maintenance getItem(int position) {

        // Listeners use this to get the entry for a position reported through clickItem.
        return  tLplanRowItems.get(position);
    }
}
