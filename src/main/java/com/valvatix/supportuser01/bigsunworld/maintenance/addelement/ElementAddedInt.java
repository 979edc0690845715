/*
 * Callback through which a caller is handed a single MainElement.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.addelement;

public interface ElementAddedInt {
    public void setMainElement(MainElement mainElement);
}
