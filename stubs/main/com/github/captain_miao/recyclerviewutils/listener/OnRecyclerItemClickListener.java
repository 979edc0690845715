// Stand-in for recyclerviewutils' item click listener (library not served); only the called member.
package com.github.captain_miao.recyclerviewutils.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onClick(View view, int position);
}
