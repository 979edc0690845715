/*
 * Callback that reports a tap on an outlet row, passing that row's nested adapter and its
 * position.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Monthly;

public interface ItemClickListner {
    void clickItem(vmRoutplanAdapter vmRouteplanAdapter, int position);
}
