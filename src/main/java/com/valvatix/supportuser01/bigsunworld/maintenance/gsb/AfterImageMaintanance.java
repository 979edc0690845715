/*
 * Captures and uploads the after image for a whole maintenance record, keyed only by the
 * maintenance id. It reuses the layout, image state and menu items inherited from
 * BeforeImageFragment. checkMainBeforImage asks the server for an existing after image; if one is
 * returned, it is shown, the picker is locked and save is swapped for next. saveToServer uploads
 * sEncodedImage with the maintenance id and user id. callNextPage tells the host
 * ChangeFragActivity to switch to the fragment named "Job Card Image".
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.gsb;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * add after image
 * then submit it;
 * go to next page after successfully upload and
 * view updated after image
 */

@SuppressLint("ValidFragment")
public  class AfterImageMaintanance extends BeforeImageFragment {

    @Override
    protected void init(View view) {
        super.init(view);
        // The remark gets fixed text and its input layout is hidden, so only an image is collected
        // here.
        main_remark_text.setText("ABD");
        textInputLayout.setVisibility(View.GONE);
        mTvTitle.setText("After Image");
        ((ChangeFragActivity)getActivity()).setTitle( "After Image");
    }

    @Override
    protected void checkMainBeforImage() {
        // The single key and value pair up by position; the inherited maintenance record must
        // already be set, since its id is read here.
        String[] key={"MaintenanceID"};
        String[] value={maintenance.getMaintenanceID()};
        CustomAsynchThread customAsynchThread=new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Checking...",getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                // When an image already exists, the picker is disabled so it cannot be replaced,
                // and next is shown instead of save.
                if (status)
                {
                    mProduct_imageview.setImageBitmap(Util.convertStringToImage(sEncodedImage));
                    click_product_image.setClickable(false);
                    save.setVisible(false);
                    next.setVisible(true);
                }
                else
                {
                    save.setVisible(true);
                    next.setVisible(false);
                }

            }

            @Override
            public String getMethodName() {
                return "GetMaintenanceAfterImage";
            }
            @Override
            public boolean getOutPutClass(Object result) {
                boolean success=false;
                SoapObject response=(SoapObject) result;
                if (response.getPropertyCount() > 0)
                {
                    for (int i = 0; i < response.getPropertyCount(); i++)
                    {
                        PropertyInfo pi = new PropertyInfo();
                        response.getPropertyInfo(i, pi);
                        Object property= response.getProperty(i);
                        // Logs the whole response on every pass of the loop, so it appears once
                        // per top-level property read.
                        Log.d("TAG", response.toString());
                        if (pi.name.equals("MaintenanceOutlet"))
                        {
                            if(property instanceof SoapObject)
                            {
                                SoapObject transDetail = (SoapObject)property;
                                // Exceptions while reading Status or gsbimage are printed and
                                // swallowed. success is set only after gsbimage is read, so a
                                // failed read reports no image.
                                try {
                                    String Status = transDetail.getPrimitivePropertyAsString("Status");
                                    // Boolean.valueOf accepts only the text true in any letter
                                    // case; a Status of "1", empty or null leaves success false
                                    // and the image unchanged.
                                    if(Boolean.valueOf(Status))
                                    {
                                        sEncodedImage= transDetail.getPrimitivePropertyAsString("gsbimage");
                                        success=true;
                                    }

                                }
                                catch (Exception e)
                                {
                                    System.out.println(e.toString());
                                }
                                // Stops at the first MaintenanceOutlet object even when its Status
                                // was false, so later entries are ignored.
                                break;
                            }
                        }
                    }
                }
                return success;
            }
        });
        customAsynchThread.execute();
    }

    @Override
    protected void callNextPage() {
        // The host must be a ChangeFragActivity; the string names the fragment it switches to.
        ChangeFragActivity changeFragActivity=(ChangeFragActivity) getActivity();
        changeFragActivity.changeFragment("Job Card Image");
    }

    @Override
    protected void saveToServer() {
        String[] key;
        String[] value;
        // Keys and values are listed in matching order; the user id comes from a Setting built on
        // the host activity.
        key = new String[]{"MaintenanceID", "AfterImagePath", "UserID"};
        value = new String[]{maintenance.getMaintenanceID(), sEncodedImage,
                new Setting(getActivity()).getUserId()};
        CustomAsynchThread customAsynchThread=new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Uploading...",getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                // Success swaps save for next; failure keeps save visible so the upload can be
                // retried.
                if (status)
                {
                    toast("Submitted Successfully");
                    save.setVisible(false);
                    next.setVisible(true);
                }
                else
                {
                    toast("Network issue please try again");
                }

            }
            @Override
            public String getMethodName() {
                return "MaintenanceBeforeImageAdd";
            }

            @Override
            public boolean getOutPutClass(Object result) {
                // Any reply whose converted text is not exactly "0" counts as success, so "15" or
                // "true" pass while "0" fails.
                return  !Util.convertObjectToString(result).equals("0");
            }
        });
        customAsynchThread.execute();
    }

}
