// Stand-in for recyclerviewutils' StickyHeaderItem (library not served): a row with a header id that
// may be a parent holding child rows.
package com.github.captain_miao.recyclerviewutils.stickyandexpandable;

import java.util.List;

public interface StickyHeaderItem {
    long getHeaderId();

    boolean isParentItem();

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List getChildItemList();
}
