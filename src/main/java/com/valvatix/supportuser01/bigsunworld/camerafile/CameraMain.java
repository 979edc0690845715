package com.valvatix.supportuser01.bigsunworld.camerafile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Reads back the photo the camera wrote to the one fixed capture file.
 */
public class CameraMain {

    private static final int MAX_SIDE = 1024;

    public CameraMain(Context context) {
    }

    // The single file that BaseFragment.captureImage hands to the camera.
    public static File getImageFile() {
        return new File(Environment.getExternalStorageDirectory(), "capture.jpg");
    }

    // Decodes the photo halved until its longer side is at most MAX_SIDE; null when there is none.
    public Bitmap compressImage() {
        String path = getImageFile().getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
