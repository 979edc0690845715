/*
 * Binds a list of MainElement rows to an AdapterView for the add-element screen. The constructor
 * keeps the list by reference, and getCount, getItem and getView read it on every call, so changes
 * to it show once the view is refreshed. getItemId just echoes the position. getView fills one row
 * with the item's rectification name, area name, and quantity with unit.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.addelement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.BaseActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.CircularTextView;

import java.util.List;

 class ElementAdapter extends BaseAdapter {
    private  List<MainElement> mainElements;
    private Context mContext;
     ElementAdapter(List<MainElement> mainElements, Context mContext) {
        this.mainElements = mainElements;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mainElements.size();
    }

    @Override
    public MainElement getItem(int position) {
        return mainElements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainElement mainElement=mainElements.get(position);
        // Each call inflates a fresh row and ignores convertView, which is why the ViewHolder lint
        // warning is suppressed above.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rectificationelemetitem, parent, false);
        CircularTextView icon = view.findViewById(R.id.rectification_item_icon);
        BaseActivity.convertForntToImage(mContext,icon);
        icon.setStrokeWidth(1);
        icon.setStrokeColor("#BDBDBD");
        icon.setSolidColor("#BDBDBD");
        TextView itemName = view.findViewById(R.id.xTVRectiItem);
        itemName.setText(mainElement.getRectName());
        TextView itemArea = view.findViewById(R.id.xTVRectiArea);
        itemArea.setText(mainElement.getAreaRectName());
        TextView qty = view.findViewById(R.id.xTVRectiQty);
        // Quantity and unit are joined with one space, so Qty "5" and Unit "m" give "5 m"; a null
        // part prints as the text null.
        qty.setText(mainElement.getQty() +" "+mainElement.getUnit());
        TextView progress = view.findViewById(R.id.xTVRectiProgress);
       BaseActivity.convertForntToImage(mContext, progress);
        return view;
    }
}
