/*
 * Shows Maintenance rows in a RecyclerView grouped by plan date. The first row, and any row whose
 * plan date differs from the row before it, uses the date-header layout, and the rest use the
 * plain detail layout. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder passes it to setDateView or setDetail, which fill the same image,
 * outlet and location fields. Equal dates are grouped only when they sit next to each other, so
 * the list should come sorted by plan date.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Testing;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;
import com.valvatix.supportuser01.bigsunworld.maintenance.Monthly.ViewHolderr;
import com.valvatix.supportuser01.bigsunworld.maintenance.Testing.aa.Scrollable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MaintenancePlanMonthlyAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Scrollable {

	/**
	 * View type codes: getItemViewType returns one of these two and onBindViewHolder switches on
	 * it, DATE rows carrying a header and DETAIL rows not.
	 */
	public final static int DATE = 1;
	public final static int DETAIL = 2;
	private ItemClickListner1 itemClickListner;
	Context mContext;
	/**
	 * oldformat reads the plan date in its stored yyyyMMdd form and newformat writes it for
	 * display as dd-MM-yyyy.
	 */
	SimpleDateFormat newformat = new SimpleDateFormat("dd-MM-yyyy");
	SimpleDateFormat oldformat = new SimpleDateFormat("yyyyMMdd");
	public List<Maintenance> tLplanRowItems;

	public MaintenancePlanMonthlyAdapter1(
			List<Maintenance> tLplanRowItems,
			Context context, ItemClickListner1 itemClickListner) {
		this.tLplanRowItems = tLplanRowItems;
		this.mContext = context;
		this.itemClickListner = itemClickListner;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		RecyclerView.ViewHolder viewHolder = null;

		// Any type other than DATE gets the detail holder, which covers the only other value
		// getItemViewType returns.
		if (viewType == DATE) {

			final View itemView = inflater.inflate(R.layout.item_recyc_date,
					null);
			viewHolder = new DateViewHolder(itemView);

		} else {

			final View itemView = inflater.inflate(
					R.layout.app_listitem_view, null);
			viewHolder = new ViewHolderr(itemView, parent.getContext());
		}

		return viewHolder;
	}

	// return Date if date change. otherwise return detail
	@Override
	public int getItemViewType(int position) {

		// Compares with the plan date of the row before, so the answer doesn't depend on the order
		// in which positions are asked about.
		if (position > 0 && tLplanRowItems.get(position - 1).getPlanDate().equals(tLplanRowItems.get(position).getPlanDate())) {
			// Example: plan dates A, A, B give DATE, DETAIL, DATE, while A, B, A give three DATE
			// rows.
			return DETAIL;
		} else {
			return DATE;

		}
	}

	@Override
	public int getItemCount() {
		return tLplanRowItems.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			int position) {

		// Switches on the type the holder was created with, so each cast matches the holder class
		// onCreateViewHolder built for that type.
		switch (viewHolder.getItemViewType()) {
		case DATE:
			DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;
			setDateView(dateViewHolder, position);
			break;
		case DETAIL:
			ViewHolderr holder = (ViewHolderr) viewHolder;

			setDetail(holder, position);

			break;

		}

	}

	/**
	 * Fills a detail row with the same binding steps as the second half of setDateView, so a
	 * change to the row's fields belongs in both.
	 */
	private void setDetail(final ViewHolderr holder, final int position) {

		final Maintenance row_pos = tLplanRowItems.get(position);

		holder.layout.setTag(position);
		// Decodes the stored image string through Util and scales it to a fixed 100x70 with
		// filtering, whatever the source size.
		holder.tlplanimageview.setImageBitmap(
				Bitmap.createScaledBitmap(
						Util.convertStringToImage(row_pos.getImage()),
						100, 70, true));

		// Outlet is shown as name followed by code in brackets, for example name "X" and code "7"
		// give "X(7)".
		StringBuilder builder = new StringBuilder(
				row_pos.getOutletName() + "("
						+ row_pos.getOutletCode() + ")");
		holder.tlplanoutletTV.setText(builder);
		String locationFormat = row_pos.getLocation() + " "
				+ row_pos.getFormat();
		holder.tlplanlocationTV.setText(locationFormat);
	}

	/*
	 * Shows the plan date (or Today's / Yesterday's / Tomorrow's) along
	 * with the outlet details of the row.
	 */
	private void setDateView(final DateViewHolder holder, int position) {

		final Maintenance row_pos = tLplanRowItems.get(position);

		try {
			// Parsing comes before the Today/Yesterday/Tomorrow checks, so even a matching label
			// needs a parseable yyyyMMdd string; one that doesn't parse jumps to the catch and
			// this call sets no header text.
			String reformattedStr = newformat.format(oldformat
					.parse(row_pos.getPlanDate()));

			// Yesterday and tomorrow are calendar days, so month and year ends count too.
			if (row_pos.getPlanDate().equals(Util.getCurrentFullDate()))
				holder.textView.setText("Today's");
			else if (row_pos.getPlanDate().equals(Util.getFullDate(-1)))
				holder.textView.setText("Yesterday's");
			else if (row_pos.getPlanDate().equals(Util.getFullDate(1)))
				holder.textView.setText("Tomorrow's");
			else
				holder.textView.setText(reformattedStr);

		} catch (ParseException e) {
			// A bad date only skips the header label; the image and outlet fields below are still
			// bound.
			e.printStackTrace();
		}

		holder.layout.setTag(position);

		holder.tlplanimageview.setImageBitmap(
				Bitmap.createScaledBitmap(
						Util.convertStringToImage(row_pos.getImage()),
						100, 70, true));
		StringBuilder builder = new StringBuilder(
				row_pos.getOutletName() + "("
						+ row_pos.getOutletCode() + ")");

		holder.tlplanoutletTV.setText(builder);
		String locationFormat = row_pos.getLocation() + " "
				+ row_pos.getFormat();
		holder.tlplanlocationTV.setText(locationFormat);
	}

	/**
	 * Uses only childposition: the row's raw plan-date string is the indicator, and groupposition
	 * is ignored here and in getScrollPosition.
	 */
	@Override
	public String getIndicatorForPosition(int childposition, int groupposition) {
		return tLplanRowItems.get(childposition).getPlanDate();
	}

	@Override
	public int getScrollPosition(int childposition, int groupposition) {
		return childposition;
	}

}
