/*
 * Static helpers that turn a photo into Base64 JPEG text and stamp the current date and time as
 * strings in the device's locale.
 */
package com.valvatix.supportuser01.bigsunworld.camerafile;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SetSizeOfimage {

    // The photo as the service stores it: Base64 text of a JPEG.
    public static String ToString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 70 of 100 gives a smaller JPEG and a shorter string. Base64.DEFAULT puts line
        // breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    public static String DateString() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }

    public static String TimeString() {
        // hh is a 12-hour clock, so the a marker carries AM or PM; for example 14:05 gives 02:05
        // PM in an English locale.
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
    }
}
