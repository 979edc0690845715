/*
 * Callback from the image list to its host page, used to drop a captured image and to show the
 * empty-state view.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.jobcardimage;

public interface RemoveSelectedItem {
    void  mRemovePosition(int i);
    void  mItemVisibility(boolean i);


}
