package com.valvatix.supportuser01.bigsunworld.customviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list whose own scrolling can be switched off, e.g. for a list nested in another list.
 */
public class CustomGridLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
