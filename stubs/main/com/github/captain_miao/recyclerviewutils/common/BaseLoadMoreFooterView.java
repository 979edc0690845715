// Stand-in for recyclerviewutils' load-more footer (library not served): a frame holding the layout
// that subclasses name.
package com.github.captain_miao.recyclerviewutils.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseLoadMoreFooterView extends FrameLayout {

    public BaseLoadMoreFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLoadMoreLayoutResource(), this, true);
    }

    public abstract int getLoadMoreLayoutResource();
}
