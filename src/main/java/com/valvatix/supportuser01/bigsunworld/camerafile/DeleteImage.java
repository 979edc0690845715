package com.valvatix.supportuser01.bigsunworld.camerafile;

public class DeleteImage {

    // Removes the capture file left by a cancelled camera.
    public static void deleteImage() {
        CameraMain.getImageFile().delete();
    }
}
