/*
 * Captures and uploads the after image for one maintenance element, reusing the layout, image
 * state and menu items inherited from BeforeImageFragment. init copies the element's detail id
 * from the host ChangeFragActivity into MainID, which both server calls send, so init has to run
 * first. checkMainBeforImage asks the server for an existing after image; if one is returned, it
 * shows the image, locks the picker and swaps the save item for next. saveToServer uploads
 * sEncodedImage with both ids and the user id, and callNextPage moves the host to the fragment
 * keyed "2".
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.gsb;

import android.annotation.SuppressLint;
import android.view.View;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Add After Image Then Submit Then Go To Second Page
 */
@SuppressLint("ValidFragment")
public class AfterImageElementFrag extends BeforeImageFragment {

    /**
     * Maintenance detail id of the current element, copied from the host activity in init and null
     * until then.
     */
    String MainID;
    @Override
    protected void init(View view) {
        super.init(view);
        // The remark gets fixed text and its input layout is hidden, so this step collects no
        // remark.
        main_remark_text.setText("ABD");
        textInputLayout.setVisibility(View.GONE);
        mTvTitle.setText("After Image");
        // The host must be a ChangeFragActivity, or this cast throws ClassCastException.
        ChangeFragActivity changeFragActivity = (ChangeFragActivity) getActivity();
        MainID = changeFragActivity.getMaintenanceDetailID();
        changeFragActivity.setTitle("After Element Image");
    }

    @Override
    protected void checkMainBeforImage() {
        String[] key={"MainttenanceID","MaintenanceDetailID"};
        String[] value={maintenance.getMaintenanceID(),MainID};
        CustomAsynchThread customAsynchThread=new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Please wait....",getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                // When an image was found, the picture can no longer be replaced. Otherwise save
                // stays available and next stays hidden until an upload succeeds.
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
                return "GetMaintenanceElementAfterImage";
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
                        if (pi.name.equals("MaintenanceOutlet"))
                        {
                            if(property instanceof SoapObject)
                            {
                                SoapObject transDetail = (SoapObject)property;
                                // A failure while reading either field is printed and swallowed.
                                // Because success is set only after gsbimage is read, a failed
                                // image read counts as no image found.
                                try {
                                    String Status= transDetail.getPrimitivePropertyAsString("Status");
                                    // Boolean.valueOf is true only for the text true in any letter
                                    // case. So "True" passes, while "1", an empty string or null
                                    // leave success false.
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
                                // The loop ends at the first MaintenanceOutlet object whether or
                                // not its Status was true, so later entries are never read.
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
        ((ChangeInterface)getActivity()).changeFragment("2");
    }

    @Override
    protected void saveToServer() {
        String[] key;
        String[] value;
        // Keys and values are listed in matching order; the user id comes from a Setting built on
        // the host activity.
        key = new String[]{"MaintenanceDetailID", "MaintenanceID", "AfterImagePath", "UserID"};
        value = new String[]{MainID, maintenance.getMaintenanceID(), sEncodedImage,
                new Setting(getActivity()).getUserId()};
        CustomAsynchThread customAsynchThread=new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Uploading...",getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                // Success hides save and shows next, so the user moves on only after an upload; on
                // failure save stays visible for a retry.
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
                return "MaintenanceElementAfterImageAdd";
            }

            @Override
            public boolean getOutPutClass(Object result) {
                return Util.convertObjectToBol(result);
            }
        });
        customAsynchThread.execute();

    }
}
