/*
 * Checks that a cancel tap in ListViewAdapter removes that row's bitmap from the list the adapter
 * was given and passes the position to RemoveSelectedItem, so the caller can drop the matching
 * upload. mItemVisibility reports whether the list is now empty. With two photos, the first cancel
 * leaves one and gives false, the second leaves none and gives true.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.jobcardimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ListViewAdapterTest extends AppTestBase {

    @Test
    public void cancelRemovesThatPhotoFromBothLists() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap a = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), b = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        List<Bitmap> bitmaps = new ArrayList<>(Arrays.asList(a, b));
        List<String> uploads = new ArrayList<>(Arrays.asList("A", "B"));
        List<Boolean> empty = new ArrayList<>();
        ListViewAdapter adapter = new ListViewAdapter(activity, bitmaps, new RemoveSelectedItem() {
            public void mRemovePosition(int i) { uploads.remove(i); }
            public void mItemVisibility(boolean i) { empty.add(i); }
        });
        FrameLayout parent = new FrameLayout(activity);

        // Each getView with a null convert view inflates a new row; position 0 is used both times
        // because the list shifts down after each removal.
        adapter.getView(0, null, parent).findViewById(R.id.jobcard_cancel).performClick();
        assertEquals(Arrays.asList(b), bitmaps);
        assertEquals(Arrays.asList("B"), uploads);
        adapter.getView(0, null, parent).findViewById(R.id.jobcard_cancel).performClick();
        assertEquals(0, adapter.getCount());
        assertEquals(0, uploads.size());
        assertEquals(Arrays.asList(false, true), empty);
    }
}
