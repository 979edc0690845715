/*
 * Base for the app's fragments. onCreate builds the shared Setting and opts into the options menu.
 * The helpers show a short toast, start the camera with request code 1, and cancel a running
 * AsyncTask.
 */
package com.valvatix.supportuser01.bigsunworld;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.camerafile.CameraMain;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

public class BaseFragment extends Fragment {

    /**
     * A subclass's onActivityResult receives this value, 1, for a camera result.
     */
    private static final int CAMERA_REQUEST = 1;
    protected Setting setting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting is built from the host activity, so it is only set from onCreate onward.
        setting = new Setting(getActivity());
        setHasOptionsMenu(true);
    }

    public void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    // The camera writes the photo to CameraMain's file, shared through the manifest's FileProvider;
    // the result arrives in onActivityResult.
    public void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus .fileprovider; it must match a declared provider,
        // or getUriForFile throws IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                getActivity().getPackageName() + ".fileprovider", CameraMain.getImageFile()));
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    public void clearAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        // Only a RUNNING task is cancelled; a PENDING or FINISHED one is left alone, and
        // cancel(true) may interrupt its worker thread.
        if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
    }
}
