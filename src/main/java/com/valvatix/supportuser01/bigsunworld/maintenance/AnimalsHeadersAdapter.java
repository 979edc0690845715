/*
 * Binds Maintenance rows into sticky date-header cells. RecyclerView asks getHeaderId for each
 * position, and rows with equal ids share one header, which onBindHeaderViewHolder labels. Header
 * ids come from the inherited items list, while both bind methods read tLplanRowItems, so the two
 * lists must hold the same rows in the same order. The Scrollable methods map a child position to
 * its MaintenanceID and to its own scroll position.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.maintenance.Testing.DateViewHolder;
import com.valvatix.supportuser01.bigsunworld.maintenance.Testing.aa.Scrollable;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class AnimalsHeadersAdapter extends AnimalsAdapter<DateViewHolder> implements  StickyRecyclerHeadersAdapter<DateViewHolder>, Scrollable {

    /**
     * Display form; oldformat is the digit-only form that plan dates arrive in.
     */
    private SimpleDateFormat newformat=new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    private SimpleDateFormat oldformat=new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    /**
     * Given by the caller and read directly, so changes the caller makes to it show up on the next
     * bind.
     */
    private List<Maintenance>tLplanRowItems;

    public AnimalsHeadersAdapter(List<Maintenance> CartItems) {
        tLplanRowItems=CartItems;
    }

    @Override public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_listitem_view, parent, false);
        // The empty braces create an anonymous subclass that adds nothing to DateViewHolder.
        return new DateViewHolder(view) {
        };
    }

    @Override
    public DateViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyc_date, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(DateViewHolder viewholder, int position) {
        Maintenance row_pos = tLplanRowItems.get(position);

        try {

            // Parsing runs before the label checks, so an unparseable date jumps to the catch and
            // leaves whatever text the recycled header held, even for today's date.
            String Datevalue=newformat.format(oldformat.parse(row_pos.getPlanDate()));


            // The raw plan date string is compared with the Util date strings; only when none
            // match is the dd-MM-yyyy form shown.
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
    public void onBindViewHolder(DateViewHolder viewholder, int position) {

        Maintenance row_pos = tLplanRowItems.get(position);

        // The tag stores the adapter position so code that reads the tag can find the row.
        viewholder.layout.setTag(position);

        // The decoded image is scaled to exactly 100×70 pixels with filtering, whatever its
        // original aspect ratio.
        viewholder.tlplanimageview.setImageBitmap(Bitmap.createScaledBitmap(
                Util.convertStringToImage(row_pos.getImage()), 100, 70, true));

        StringBuilder builder=new StringBuilder(row_pos.getOutletName() + "(" + row_pos.getOutletCode() + ")");
        viewholder.tlplanoutletTV.setText(builder);

        String location = row_pos.getLocation() + " " +row_pos.getFormat();
        viewholder.tlplanlocationTV.setText(location);

    }

    @Override public long getHeaderId(int position) {
        // The yyyyMMdd digits become the header id, so every row with the same plan date falls
        // under one header; a non-numeric date throws NumberFormatException.
        return Long.parseLong(getItem(position).getPlanDate());
    }

    @Override
    public String getIndicatorForPosition(int childposition, int groupposition) {
        return tLplanRowItems.get(childposition).getMaintenanceID();
    }

    @Override
    public int getScrollPosition(int childposition, int groupposition) {
        // Child positions map one-to-one to scroll positions; the group position is not used.
        return childposition;
    }

}
