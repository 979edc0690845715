/*
 * Callback through which a list hands a tapped Maintenance row to its host.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Testing;

import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;

public interface ItemClickListner1 {
    void clickItem(Maintenance maintenance);
}
