/*
 * Holds the views of one attendance row and opens the detail dialog when the row is tapped. The
 * click handler reads the row position from the layout tag set in TLAdapter.onBindViewHolder. It
 * fetches that RowItem through the static TLAttendanceApprove.adapterPendingAttendance. It then
 * shows an approve_detail_dialog with the row's fields, the adapter and the position, so the
 * dialog can remove the row after a decision.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance.attendanceapprove;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;

class TLHolder extends RecyclerView.ViewHolder {

    TextView mTitle;
    TextView mSubtitle;
    TextView mCornerText;
    ImageView mList_Icon;

    protected LinearLayout layout;
    protected Context context;


    TLHolder(View itemView, Context context, String Name) {
        super(itemView);
        this.layout = (LinearLayout) itemView.findViewById(R.id.app_List_Linear);
        this.context = context;
        mTitle = (TextView) itemView.findViewById(R.id.mTitle);
        mSubtitle = (TextView) itemView.findViewById(R.id.mSubTitle);
        mCornerText = (TextView) itemView.findViewById(R.id.mCornerItem);
        mList_Icon = (ImageView) itemView.findViewById(R.id.list_item_icon);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is read at click time, not captured here, because a holder is reused for
                // different positions.
                int position = (int) v.getTag();
                RowItem rowItem = TLAttendanceApprove.adapterPendingAttendance.getItem(position);
                // "Attendance Approve" is the exact value the dialog checks before it fills its
                // fields and wires its approve and reject buttons.
                approve_detail_dialog dialogFragment = new approve_detail_dialog("Attendance Approve",
                        rowItem.getFullname(),
                        rowItem.getImage1(),
                        rowItem.getImage2(),
                        rowItem.getDate(),
                        rowItem.getTime(),
                        rowItem.getLocation(),
                        rowItem.getCandidateAttendanceId(),
                        TLAttendanceApprove.adapterPendingAttendance,
                        position);
                // Shown through the fragment manager saved in
                // TLAttendanceApprove.onActivityCreated.
                dialogFragment.show(TLAttendanceApprove.fragmentManager, "Name");

            }
        });
    }
}
