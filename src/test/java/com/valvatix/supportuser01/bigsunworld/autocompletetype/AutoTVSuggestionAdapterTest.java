/*
 * Checks that AutoTVSuggestionAdapter's filter leaves no suggestions when a look-up gets no
 * answer, rather than keeping the three from the earlier "i" look-up.
 */
package com.valvatix.supportuser01.bigsunworld.autocompletetype;

import android.app.Activity;
import android.widget.Filter;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;


public class AutoTVSuggestionAdapterTest extends AppTestBase {

    /** A look-up that gets no answer leaves no suggestions, not the last look-up's. */
    @Test
    public void failedLookUpLeavesNoSuggestions() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoTVSuggestionAdapter adapter = new AutoTVSuggestionAdapter(activity, "", "AreaOfrectification");
        Filter filter = adapter.getFilter();
        filter.filter("i");
        // Filtering finishes after filter() returns, so the count is polled.
        waitFor(() -> adapter.getCount() == 3);
        serviceUnreachable();
        filter.filter("sig");
        waitFor(() -> adapter.getCount() == 0);
    }
}
