package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker1 {

    /**
     * The picker opens on calendar, or on today when it is null. The picked date is written into
     * editText as yyyyMMdd digits.
     */
    public DatePickerDialog setDateTimeField(Context context, Calendar calendar, final EditText editText) {
        Calendar start = calendar != null ? calendar : Calendar.getInstance();
        return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                editText.setText(String.format(Locale.ENGLISH, "%04d%02d%02d", year, month + 1, dayOfMonth));
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
    }
}
