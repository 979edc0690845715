/*
 * Handles the before image for one maintenance element, then decides where the flow goes next.
 * onCreateView copies the maintenance record from the host ChangeFragActivity, and init stores the
 * element's detail id in MainID; both feed the server calls. checkMainBeforImage looks up an
 * existing before image, and if one is found it shows it and swaps save for next; saveToServer
 * uploads a new image. callNextPage routes by the host's completion and status flags. When the
 * completion flag is 0, it asks the user about deployed elements and reports the answer through
 * yesDeployedElement before moving on.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.gsb;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * This screen for retrive then save befor eimage
 * of before maintenance element activity
 * afte succecssfully save it
 * go to next page
 */
@SuppressLint("ValidFragment")
public class BeforeImageElementFrag extends BeforeImageFragment {
    /**
     * Maintenance detail id of the current element, set in init and sent by every server call in
     * this class.
     */
    String MainID;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before delegating to super.onCreateView, so the record is in place by the time
        // the base class's view setup runs.
        maintenance =(( ChangeFragActivity) getActivity()).getMaintenance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // The remark gets fixed text and its input layout is hidden; a found image later replaces
        // the text with sRemark.
        main_remark_text.setText("ABD");
        textInputLayout.setVisibility(View.GONE);
        ChangeFragActivity changeFragActivity = (ChangeFragActivity) getActivity();
        MainID = changeFragActivity.getMaintenanceDetailID();
        changeFragActivity.setTitle("Before Element Image");
    }

    @Override
    protected void checkMainBeforImage() {
        // Keys and values are listed in matching order: the detail id goes with
        // MaintenanceDetailID and the maintenance id with MainttenanceID.
        String[] key={"MaintenanceDetailID","MainttenanceID"};
        String[] value={MainID,maintenance.getMaintenanceID()};
        CustomAsynchThread customAsynchThread=new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Please wait....",getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                // A found image is shown with the remark, the picker is disabled and next replaces
                // save; otherwise save stays available for a first upload.
                if (status)
                {
                    mProduct_imageview.setImageBitmap(Util.convertStringToImage(sEncodedImage));
                    main_remark_text.setText(sRemark);
                    click_product_image.setClickable(false);
                    save.setVisible(false);
                    next.setVisible(true);
                }
                else
                {   save.setVisible(true);
                    next.setVisible(false);
                }

            }

            @Override
            public String getMethodName() {
                return "GetMaintenanceElementBeforeImage";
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
                                // A failure reading Status or gsbimage is printed and swallowed;
                                // success is set only after the image is read, so a failed read
                                // reports no image.
                                try {
                                    String Status= transDetail.getPrimitivePropertyAsString("Status");
                                    // Boolean.valueOf is true only for the text true in any letter
                                    // case, so a Status of "1", empty or null leaves success
                                    // false.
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
                                // not its Status was true.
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
        ChangeFragActivity changeFragActivity=(ChangeFragActivity) getActivity();
       // There are three routes. A completion flag of 0 asks the deployment question. Otherwise a
       // false status goes to the after element image and a true status skips to fragment "2"; for
       // example, compstatus 1 with status false leads to "After Element Image".
       if(changeFragActivity.getCompstatus() ==0)
       {
           new AlertDialog.Builder(getActivity())
                   .setTitle("Element deployed")
                   .setMessage("Have you deployed any element in this rectification Item ?")
                   .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                   {
                       @Override
                       public void onClick(DialogInterface dialog, int which)
                       {
                            // Yes sends "1" and No sends "0"; navigation waits until the server
                            // accepts the answer.
                            yesDeployedElement("1");
                       }

                   })
                   .setNegativeButton("No", new DialogInterface.OnClickListener()
                   {
                       @Override
                       public void onClick(DialogInterface dialog, int which)
                       {
                           yesDeployedElement("0");
                       }
                   })
                   .setIcon(android.R.drawable.ic_dialog_alert)
                   .show();
       }
       else if(changeFragActivity.isStatus()==false)
       ((ChangeInterface)getActivity()).changeFragment("After Element Image");
        else
       ((ChangeInterface)getActivity()).changeFragment("2");
    }

    /**
     * Sends the deployed answer for MainID to MaintenanceElementDeployedStatus. On success, "1"
     * leads to the after element image and "0" to fragment "2"; on failure, a toast is shown and
     * the user stays on this screen.
     */
    private void yesDeployedElement(String isDeployed) {
        String[] key={"MaintenanceDetailID","Status"};
        String[] value={MainID,isDeployed};
        CustomAsynchThread customAsynchThread=new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Please wait....",getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                if (status)
                {
                    // isDeployed is captured by the anonymous callback, so it must stay
                    // effectively final.
                    if(isDeployed.equals("1"))
                        ((ChangeInterface)getActivity()).changeFragment("After Element Image");
                    else
                    ((ChangeInterface)getActivity()).changeFragment("2");
                }
                else
                {
                    toast("Network issue please try again");
                }

            }

            @Override
            public String getMethodName() {
                return "MaintenanceElementDeployedStatus";
            }
            @Override
            public boolean getOutPutClass(Object result) {
                return Util.convertObjectToBol(result);
            }
        });
        customAsynchThread.execute();
    }

    @Override
    protected void saveToServer() {

        String[] key;
        String[] value;
            // Keys and values are listed in matching order; the user id comes from a Setting built
            // on the host activity.
            key = new String[]{"MaintenanceDetailID", "MaintenanceID", "BeforeImagePath", "UserID"};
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
                // Success swaps save for next so the user can continue; failure keeps save visible
                // for a retry.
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
                return "MaintenanceElementBeforeImageAdd";
            }

            @Override
            public boolean getOutPutClass(Object result) {
                return Util.convertObjectToBol(result);
            }
        });
        customAsynchThread.execute();

    }
}
