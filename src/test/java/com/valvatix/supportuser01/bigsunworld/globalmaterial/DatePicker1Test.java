/*
 * Checks that the dialog from DatePicker1.setDateTimeField writes the confirmed date into the
 * given EditText as yyyyMMdd.
 */
package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class DatePicker1Test extends AppTestBase {

    @Test
    public void pickedDateIsWrittenAsYyyyMMdd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        DatePickerDialog dialog = new DatePicker1().setDateTimeField(activity, null, editText);
        dialog.show();
        // Month 0 is January in DatePickerDialog, so 2024, 0, 5 must come out as 20240105, with
        // month and day zero-padded.
        dialog.updateDate(2024, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("20240105", editText.getText().toString());
    }
}
