/*
 * Abstract fragment for a photo-with-location check-in screen: it inflates the attendance layout,
 * routes clicks on the image and on the submit button through one handler, and leaves the camera
 * launch, the precondition checks and the upload to subclasses. A tap on the image calls
 * checkAttendance. The result that comes back through onActivityResult is compressed, shown,
 * stored as a string in sEncodedImage and stamped with the coordinates, date and time. Submit
 * reaches submitToServer only when that string exists and neither coordinate is the text "0.0".
 */
package com.valvatix.supportuser01.bigsunworld.gsbimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.camerafile.CameraMain;
import com.valvatix.supportuser01.bigsunworld.camerafile.DeleteImage;
import com.valvatix.supportuser01.bigsunworld.camerafile.SetSizeOfimage;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar;
import com.valvatix.supportuser01.bigsunworld.locationtracking.CheckGPS;

public abstract class GSBImageClass extends BaseFragment implements View.OnClickListener {

    /**
     * This state is shared between the camera result and the submit click. sEncodedImage stays
     * null until a photo is accepted, and sLat and sLong are not assigned anywhere in this class.
     */
    public String sEncodedImage, sLat, sLong;
    public ImageView mImvAttendanceImage;
    public TextView mTvDate, mTvTime, mTvLocation;
    public Button mBtnSubmit;
    public publicProgressBar progressBar;

    //.......................OnCreateView Method.................................................
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.attendance_fragment, container, false);
    }

    //..........................OnViewCreated Method............................................
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = new publicProgressBar();
        // The image view sits inside an included container, so the lookup finds the container
        // first and then searches inside it.
        mImvAttendanceImage = (ImageView) view.findViewById(R.id.image_View).findViewById(R.id.app_imageView_main);
        mImvAttendanceImage.setOnClickListener(this);
        mTvDate = (TextView) view.findViewById(R.id.mTodayDateView);
        mTvTime = (TextView) view.findViewById(R.id.mTodayTimeView);
        mTvLocation = (TextView) view.findViewById(R.id.mLocationView);
        mBtnSubmit = (Button) view.findViewById(R.id.upDate1_attendance1);
        mBtnSubmit.setOnClickListener(this);
        // Constructed only for its side effects; the instance is not kept.
        new CheckGPS(getActivity());
        // Runs last, after every view is bound, so subclass checks can use the fields.
        checkYourCondition();
    }

    //..................OnActivityResult Method ......................................
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so every result delivered to this fragment is handled as a
        // camera result.
        if (resultCode == Activity.RESULT_OK) {
            // The photo is not read from the Intent: CameraMain supplies the compressed bitmap,
            // and that same bitmap is both displayed and encoded.
            CameraMain objCamera = new CameraMain(getContext());
            Bitmap bitmap = objCamera.compressImage();
            mImvAttendanceImage.setImageBitmap(bitmap);
            sEncodedImage = SetSizeOfimage.ToString(bitmap);
            mTvLocation.setText(sLat + " , " + sLong);
            mTvDate.setText(SetSizeOfimage.DateString());
            mTvTime.setText(SetSizeOfimage.TimeString());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel the captured file is deleted and submit is hidden. This class never makes
            // submit visible again.
            DeleteImage.deleteImage();
            mBtnSubmit.setVisibility(View.INVISIBLE);
        }
    }

    //...........................User Define Method...................................................
    protected abstract void checkAttendance();

    protected abstract void checkYourCondition();

    protected abstract void submitToServer();

    //............................OnClick Method................................................................
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upDate1_attendance1:
                if (sEncodedImage != null) {
                    // The coordinates are compared as text, and both must be non-null by this
                    // point. For example, sLat "12.97" with sLong "0.0" shows the GPS toast
                    // instead of submitting.
                    if (!sLat.equals("0.0") && !sLong.equals("0.0")) {
                        submitToServer();
                    } else {
                        toast(getString(R.string.gpsString));
                    }
                } else {
                    toast(getString(R.string.pleaseclickimage));
                }
                break;
            // This case has no break, but it is the last case, so nothing falls through.
            case R.id.app_imageView_main:
                checkAttendance();
        }
    }
}
