/*
 * Feeds Maintenance rows into a sticky-header, expandable RecyclerView adapter from the
 * captain_miao library. The base class owns mItemList; this class picks a view type per row, binds
 * row cells and date headers, and groups rows by each row's headerId field. ItemViewHolder
 * registers itself for clicks and opens ChangeFragActivity with the tapped row. Scrollable maps a
 * child position to its MaintenanceID and to the same position for scrolling.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.maintenance.Testing.aa.Scrollable;
import com.valvatix.supportuser01.bigsunworld.maintenance.gsb.ChangeFragActivity;
import com.github.captain_miao.recyclerviewutils.common.ClickableViewHolder;
import com.github.captain_miao.recyclerviewutils.listener.OnRecyclerItemClickListener;
import com.github.captain_miao.recyclerviewutils.stickyandexpandable.StickyAndExpandableRecyclerHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StickyAndExpandableAdapter extends StickyAndExpandableRecyclerHeadersAdapter<Maintenance, StickyAndExpandableAdapter.ItemViewHolder, StickyAndExpandableAdapter.HeaderItemViewHolder> implements Scrollable{

    /**
     * Turns yyyyMMdd plan dates (oldformat) into dd-MM-yyyy text for headers.
     */
    private SimpleDateFormat newformat=new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    private SimpleDateFormat oldformat=new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    public StickyAndExpandableAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getContentViewType(int dataListIndex) {
        // Indices outside 0..size-1, or an empty list, fall back to type 0 rather than throwing.
        if (dataListIndex >= 0 && mItemList.size() > 0 && dataListIndex < mItemList.size()) {
            Maintenance data = mItemList.get(dataListIndex);
            // Parent rows get type 1 and all others type 0; rows built with the no-argument
            // Maintenance constructor leave parentItem false and so get type 0.
            return data.isParentItem() ? 1 : 0;
        }
        return 0;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        // Both view types inflate the same layout into the same holder class, so parent and child
        // rows look identical.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_listitem_view, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_listitem_view, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewholder, int position) {
        // Rows are fetched through the base class, unlike AnimalsHeadersAdapter, which keeps a
        // separate list.
        Maintenance row_pos = getItem(position);

        // The layout tag holds the bind-time position; it is not updated if rows move without a
        // rebind.
        viewholder.layout.setTag(position);

        // The decoded image is forced to 100×70 pixels with filtering.
        viewholder.tlplanimageview.setImageBitmap(Bitmap.createScaledBitmap(
                Util.convertStringToImage(row_pos.getImage()), 100, 70, true));

        // Builds text of the form name(code); null fields print as the word null.
        StringBuilder builder=new StringBuilder(row_pos.getOutletName() + "(" + row_pos.getOutletCode() + ")");
        viewholder.tlplanoutletTV.setText(builder);

        String location = row_pos.getLocation() + " " +row_pos.getFormat();
        viewholder.tlplanlocationTV.setText(location);
    }

    @Override
    public long getHeaderId(int position) {
        Maintenance vo = getItem(position);
        if (vo != null) {
            // Grouping uses the headerId set on each row, not the plan date, so rows for one date
            // must carry the same headerId to share a header.
            return vo.getHeaderId();
        } else {
            // -1 is the id for positions with no row.
            return -1;
        }
    }

    @Override
    public HeaderItemViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyc_date, parent, false);
        return new HeaderItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderItemViewHolder viewholder, int position) {

        // The header shows the plan date of the row at this position, so every row under one
        // header should carry the same date.
        Maintenance row_pos = getItem(position);


        try {

            // A date that fails to parse skips all labels below, and the recycled header keeps its
            // old text.
            String Datevalue=newformat.format(oldformat.parse(row_pos.getPlanDate()));


            // Labels match only when Util.getCurrentFullDate() has the same digit form as the plan
            // date. Yesterday and tomorrow are calendar days, so month and year ends count too.
            if (row_pos.getPlanDate().equals(Util.getCurrentFullDate())){
                viewholder.textView.setText("Today's");
            }else if (row_pos.getPlanDate().equals(Util.getFullDate(-1))){
                viewholder.textView.setText("Yesterday's");
            }else if (row_pos.getPlanDate().equals(Util.getFullDate(1))){
                viewholder.textView.setText("Tomorrow's");
            }else {
                viewholder.textView.setText(Datevalue);
            }



        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getIndicatorForPosition(int childposition, int groupposition) {
        // The lookup throws if the position has no row or the row has no MaintenanceID.
        return getItem(childposition).getMaintenanceID();
    }

    @Override
    public int getScrollPosition(int childposition, int groupposition) {
        // Child positions map one-to-one to scroll positions; the group position is not used.
        return childposition;
    }

    /**
     * Binds one row cell; the click handling comes from ClickableViewHolder with this holder as
     * its own listener.
     */
    public class ItemViewHolder extends ClickableViewHolder implements OnRecyclerItemClickListener {

        String sname, sAddress, sdate, slocation, scode, sFormat, sremark;
        Intent intent;
        public TextView textView;
        public String sImage;
        Context context;
        boolean AlreadyClicked;

        public LinearLayout layout;

        public TLplanRowItem tLplanRowItem;
        public TextView tlplanoutletTV;
        public ImageView tlplanimageview;
        public TextView tlplanlocationTV;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.Date);
            layout = (LinearLayout) itemView.findViewById(R.id.app_List_Linear);
            tlplanoutletTV=(TextView)itemView.findViewById(R.id.mTitle);
            tlplanimageview=(ImageView) itemView.findViewById(R.id.list_item_icon);
            tlplanlocationTV=(TextView)itemView.findViewById(R.id.mSubTitle);
            TextView f=(TextView)itemView.findViewById(R.id.mCornerItem);
            // The corner item is hidden on every row, so the row layout must contain mCornerItem
            // or this line throws.
            f.setVisibility(View.GONE);


            // Both calls are needed: the first hooks the item view's clicks and the second routes
            // them to onClick below.
            addOnItemViewClickListener();
            setOnRecyclerItemClickListener(this);
        }


        @Override
        public void onClick(View view, int position) {
            // The position comes from the click callback and is looked up again through the
            // adapter, so the row passed on is the current one at that index.
            Maintenance vo = getItem(position);
            Intent i = new Intent(view.getContext(), ChangeFragActivity.class);
            // Works only because Maintenance is Serializable; ChangeFragActivity reads it back
            // under the key "Extra".
            i.putExtra("Extra",vo);
            view.getContext().startActivity(i);
        }
    }

    /**
     * Binds a date header; only textView is set by onBindHeaderViewHolder.
     */
    public class HeaderItemViewHolder extends RecyclerView.ViewHolder {

        String sname, sAddress, sdate, slocation, scode, sFormat, sremark;
        Intent intent;
        public TextView textView;
        public String sImage;
        Context context;
        boolean AlreadyClicked;

        public LinearLayout layout;

        public TLplanRowItem tLplanRowItem;
        public TextView tlplanoutletTV;
        public ImageView tlplanimageview;
        public TextView tlplanlocationTV;

        public HeaderItemViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.Date);
            layout = (LinearLayout) itemView.findViewById(R.id.app_List_Linear);
            tlplanoutletTV=(TextView)itemView.findViewById(R.id.mTitle);
            tlplanimageview=(ImageView) itemView.findViewById(R.id.list_item_icon);
            tlplanlocationTV=(TextView)itemView.findViewById(R.id.mSubTitle);
            TextView f=(TextView)itemView.findViewById(R.id.mCornerItem);
            // The header layout must also contain mCornerItem, or this lookup gives null and the
            // call throws.
            f.setVisibility(View.GONE);

        }

    }
}
