/*
 * Static helpers for screens that talk to a SOAP service. They format the current month or day as
 * compact digits, convert a yyyyMMdd key to dd/MM/yyyy for display, unwrap ksoap2 SoapPrimitive
 * replies into String or Boolean, tint an EditText and show or hide its error TextView, and decode
 * a Base64 string into a Bitmap. getDateFormatted reads the same yyyyMMdd pattern that
 * getCurrentFullDate and getFullDate write.
 */
package com.valvatix.supportuser01.bigsunworld.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapPrimitive;

public class Util {

    public static String getCurrentDate() {
        // Gives six digits, four for the year then two for the month, in the device's default time
        // zone.
        DateFormat df = new SimpleDateFormat("yyyyMM");
        Date dateobj = new Date();
        return df.format(dateobj);
    }

    public static String getCurrentFullDate() {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date dateobj = new Date();
        return df.format(dateobj);
    }

    /**
     * Returns the date that lies days away from today (-1 yesterday, 1 tomorrow) in the same
     * yyyyMMdd form, counted on the calendar so that it crosses month and year ends.
     */
    public static String getFullDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    // Change format for display date
    public static String getDateFormatted(String startDate)
    {
        // Stays null when startDate does not parse as yyyyMMdd, so callers receive null instead of
        // an exception for unparseable text.
        String s = null;
        try {
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
            DateFormat f = new SimpleDateFormat("yyyyMMdd",Locale.ENGLISH);
            Date d = f.parse(startDate);
            s = formatter.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  s ;
    }

    // Return Boolean object from SoapPrimitive
    public static Boolean convertObjectToBol(Object o)
    {
        // o must be a SoapPrimitive or the cast throws ClassCastException; Boolean.valueOf gives
        // true only for the text true in any letter case, and false for everything else.
        SoapPrimitive response = (SoapPrimitive)o;
        return  Boolean.valueOf(response.toString());
    }

    public static String convertObjectToString(Object o) {
        SoapPrimitive response = (SoapPrimitive)o;
        return  response.toString();
    }

    /**
     * Tints the field, focuses it and shows the message; setErrorMsgInVisible hides the message
     * with GONE instead, so the hidden TextView takes no layout space.
     */
    public static void setErrorMsgVisible(EditText editText, TextView textView, int color) {
        setStyleForTextForEditText(editText, color);
        editText.requestFocus();
        textView.setVisibility(View.VISIBLE);
    }

    public static void setErrorMsgInVisible(EditText editText, TextView textView,int color) {
        setStyleForTextForEditText(editText, color);
        textView.setVisibility(View.GONE);
    }

    private static void setStyleForTextForEditText(EditText editText, int color) {
        // wrap may return a new wrapper object, so it is set back as the background for the tint
        // to show.
        Drawable wrappedDrawable = DrawableCompat.wrap(editText.getBackground());
        DrawableCompat.setTint(wrappedDrawable, color);
        editText.setBackgroundDrawable(wrappedDrawable);
    }

    // Convert string to image
    public  static Bitmap convertStringToImage(String o)
    {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] imageAsBytes = Base64.decode(o.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

}
