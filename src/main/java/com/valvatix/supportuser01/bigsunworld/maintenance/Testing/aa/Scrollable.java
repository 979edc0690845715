/*
 * Lets a list report a label and a scroll index for a row.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.Testing.aa;

public interface Scrollable {
	String getIndicatorForPosition(int childposition, int groupposition);
	int getScrollPosition(int childposition, int groupposition);
}
