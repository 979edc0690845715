/*
 * Shows one row per plan-date key of the map, in the map's iteration order. Each row gets a new
 * vmRoutplanAdapter over that date's Maintenance list, plus a header built from the first entry's
 * PlanDate: day number, month and year, and weekday. Header strings are cached per position in
 * three arrays sized when the adapter is built, so the map must not gain keys afterwards.
 * TrasViewHolder handles expanding and collapsing each row and passes taps on nested rows to the
 * given ItemClickListner.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Monthly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class MaintenancePlanMonthlyAdapter extends RecyclerView.Adapter<TrasViewHolder>{
    private Context mContext;
    private String[] days;
    private ArrayList<String> strings;
    private Calendar calendar;
    private SimpleDateFormat sdf, monthYearFormat, dateFormat;
    private String[] sDate, sMonth, sDayString;
    private ItemClickListner itemClickListner;
    /**
     * Keyed by PlanDate string, and its insertion order is the row order on screen.
     */
    private LinkedHashMap<String, List<Maintenance>> linkedHashMap;
    private boolean isNew = false;



    public MaintenancePlanMonthlyAdapter(LinkedHashMap<String, List<Maintenance>> linkedHashMap, Context mContext, ItemClickListner itemClickListner) {
        this.linkedHashMap = linkedHashMap;
        this.mContext = mContext;
        this.itemClickListner = itemClickListner;
        // Turns the keys into a list so a row position can be mapped to its key; init rebuilds
        // this same list.
        strings = new ArrayList<String>(linkedHashMap.keySet());

        // isNew is always false on a new instance, so init runs exactly once, from here.
        if (!isNew) {
            init();
            isNew = true;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void init() {
        strings = new ArrayList<>(linkedHashMap.keySet());
        days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        calendar = Calendar.getInstance();


        sdf = new SimpleDateFormat("yyyyMMdd");
        monthYearFormat = new SimpleDateFormat("MMMM yyyy");
        dateFormat = new SimpleDateFormat("dd");
        // The caches get one slot per key at this moment, and setDateTimeDay indexes them by
        // adapter position. A slot stays null until that row is first bound.
        sDate = new String[getItemCount()];
        sMonth = new String[getItemCount()];
        sDayString = new String[getItemCount()];

    }

    @Override
    public TrasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrasViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_into_recy, null)),mContext,
                itemClickListner);
    }

    @Override
    public void onBindViewHolder(TrasViewHolder holder, int position) {
            // The key is looked up by adapter position rather than by the position argument.
            List<Maintenance> transaction = this.linkedHashMap.get(strings.get(holder.getAdapterPosition()));
        // A missing or empty list returns early, which leaves the recycled holder showing whatever
        // it showed before.
        if (transaction == null || transaction.size() <= 0) {
            return;
        }
        Maintenance transaction1 = transaction.get(0);

           // A fresh nested adapter is built on every bind, so nested rows always match the
           // current key's list.
           vmRoutplanAdapter subCatAdapter = new vmRoutplanAdapter(mContext,transaction);

            holder.listView.setAdapter(subCatAdapter);


        setDateTimeDay(transaction1.getPlanDate(),holder,holder.getAdapterPosition());
    }
    private void setDateTimeDay(String date, TrasViewHolder holder, int position) {
        // A non-null date slot means this position was already formatted, so the cached strings
        // are reused without parsing again.
        if (sDate[position] != null) {
            holder.mTvDate.setText(sDate[position]);
            holder.mTvMonth.setText(sMonth[position]);
            holder.mTvDay.setText(sDayString[position]);
        } else {
            Date date1 = null;
            try {
                date1 = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing fails, calendar keeps its previous time, which is the current time on
            // first use or the last date parsed. The weekday then comes from that time instead.
            if (date1 != null) {
                calendar.setTime(date1);
            }
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so 1 is subtracted to index days.
            // For example, 4 gives days[3], "Wednesday".
            String day = days[dayOfWeek - 1];
            holder.mTvDay.setText(day);
            sDayString[position] = day;
            try {
                // The string is parsed again here. On failure the month and date slots stay null,
                // so the next bind retries this whole branch.
                Date date2 = sdf.parse(date);
                // "MMMM yyyy" gives the full month name and four-digit year, and "dd" gives a
                // zero-padded two-digit day.
                String formattedDate = monthYearFormat.format(date2);
                holder.mTvMonth.setText(formattedDate);
                sMonth[position] = formattedDate;
                String formattedDate1 = dateFormat.format(date2);
                holder.mTvDate.setText(formattedDate1);
                sDate[position] = formattedDate1;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.linkedHashMap.size();
    }


    }
