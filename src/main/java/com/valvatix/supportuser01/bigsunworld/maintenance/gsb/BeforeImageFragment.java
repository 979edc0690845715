/*
 * Shows and records the before-image of a maintenance job. When the view is created it loads the
 * maintenance from the host activity and asks the server for an existing before-image. If one
 * comes back, the image and remark are shown read-only and only Next is offered; otherwise the
 * user captures a photo, types a remark and saves. The image string and MaintenanceElementDetailID
 * are shared by the load, the camera result, the upload and callNextPage, which hands the id to
 * the activity before switching to the Add Element screen.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.gsb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.camerafile.CameraMain;
import com.valvatix.supportuser01.bigsunworld.camerafile.DeleteImage;
import com.valvatix.supportuser01.bigsunworld.camerafile.SetSizeOfimage;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("ValidFragment")
public class BeforeImageFragment extends BaseFragment implements View.OnClickListener {
    public publicProgressBar progressBar;
    /**
     * sEncodedImage holds the image as a string, filled either from the server's gsbimage field or
     * from a fresh capture; a null or empty value blocks saving.
     */
    protected String sEncodedImage, sRemark;
    protected EditText main_remark_text;
    protected ImageView mProduct_imageview, click_product_image;
    protected RelativeLayout mRelative_layout_;
    protected TextInputLayout textInputLayout;
    protected TextView mTvTitle;
    protected MenuItem save, next;
    protected Maintenance maintenance;
    /**
     * Set by the load callback or by the save response; callNextPage passes it on to
     * ChangeFragActivity.
     */
    protected String MaintenanceElementDetailID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only fetched when not already set, so a value present before the view is built is kept.
        if (maintenance == null)
            maintenance = ((ChangeFragActivity) getActivity()).getMaintenance();
        return inflater.inflate(R.layout.before_after_jobcard_maintenance, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onCreateOptionsMenu runs and assigns save and next, which both server
        // callbacks toggle.
        setHasOptionsMenu(true);
        (((ChangeFragActivity) getActivity())).setTitle("Fixture Before Image");
        init(view);
        // Runs after init, since its callbacks write into the views that init looks up.
        checkMainBeforImage();
    }

    protected void init(View view) {
        Toolbar mToolbar_Pictureinformation = (Toolbar) view.findViewById(R.id.toolbar_TakeberforImage);
        mToolbar_Pictureinformation.setVisibility(View.GONE);
        progressBar = new publicProgressBar();
        click_product_image = (ImageView) view.findViewById(R.id.click_product_image);
        click_product_image.setOnClickListener(this);
        mProduct_imageview = (ImageView) view.findViewById(R.id.mProduct_imageview);
        mRelative_layout_ = (RelativeLayout) view.findViewById(R.id.mRelative_layout_);
        mRelative_layout_.setVisibility(View.VISIBLE);
        main_remark_text = (EditText) view.findViewById(R.id.main_remark_text);
        mTvTitle = (TextView) view.findViewById(R.id.mAfter_before_job_tv);
        textInputLayout = (TextInputLayout) view.findViewById(R.id.input_layout_quantity);
    }

    protected void checkMainBeforImage() {
        String[] key = new String[]{"MaintenanceID"};
        String[] value = new String[]{maintenance.getMaintenanceID()};
        CustomAsynchThread customAsynchThread = new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Please wait....", getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                if (status) {
                    // Success path: show the stored image and remark, make the remark uneditable
                    // by removing its key listener and stop further captures, so the only action
                    // left is Next.
                    mProduct_imageview.setImageBitmap(Util.convertStringToImage(sEncodedImage));
                    main_remark_text.setText(sRemark);
                    main_remark_text.setKeyListener(null);
                    click_product_image.setClickable(false);
                    save.setVisible(false);
                    next.setVisible(true);
                } else {
                    // No stored before-image: offer Save and hide Next so the user must upload
                    // first.
                    save.setVisible(true);
                    next.setVisible(false);
                }

            }

            @Override
            public String getMethodName() {
                return "GetMaintenanceBeforeImage";
            }

            @Override
            public boolean getOutPutClass(Object result) {
                // Scans the top-level properties for the first one named MaintenanceOutlet that is
                // itself a SoapObject; a property with that name but another type is skipped and
                // the loop goes on.
                SoapObject response = (SoapObject) result;
                if (response.getPropertyCount() > 0) {
                    for (int i = 0; i < response.getPropertyCount(); i++) {
                        PropertyInfo pi = new PropertyInfo();
                        response.getPropertyInfo(i, pi);
                        Object property = response.getProperty(i);
                        if (pi.name.equals("MaintenanceOutlet")) {
                            if (property instanceof SoapObject) {
                                SoapObject transDetail = (SoapObject) property;
                                try {
                                    String Status = transDetail.getPrimitivePropertyAsString("Status");
                                    // Boolean.valueOf is true only for the text true in any case,
                                    // so a Status of "True" loads the fields while "1", an empty
                                    // value or null returns false.
                                    if (Boolean.valueOf(Status)) {
                                        sEncodedImage = transDetail.getPrimitivePropertyAsString("gsbimage");
                                        sRemark = transDetail.getPrimitivePropertyAsString("ProductName");
                                        MaintenanceElementDetailID = transDetail.getPrimitivePropertyAsString("MaintenanceElementDetailID");
                                        return true;
                                    }
                                    return false;
                                } catch (Exception e) {
                                    System.out.println(e.toString());
                                    return false;
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });
        customAsynchThread.execute();
    }

    @Override
    public void onClick(View v) {
        if (v == click_product_image)
            captureImage();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any result delivered to this fragment is handled as
        // a camera result.
        if (resultCode == getActivity().RESULT_OK) {
            CameraMain cameraMain = new CameraMain(getContext());
            Bitmap bitmap = cameraMain.compressImage();
            mProduct_imageview.setImageBitmap(bitmap);

            // This string is what the save check and saveToServer send, and it comes from the same
            // bitmap as the preview, so the two match.
            this.sEncodedImage = SetSizeOfimage.ToString(bitmap);
        } else if (resultCode == getActivity().RESULT_CANCELED) {
            // On cancel DeleteImage.deleteImage is called and sEncodedImage keeps its previous
            // value.
            DeleteImage.deleteImage();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // References to save and next are kept so server callbacks can switch which one is
        // visible.
        getActivity().getMenuInflater().inflate(R.menu.save_cancel_menu, menu);
        save = menu.findItem(R.id.action_save_save);
        next = menu.findItem(R.id.action_next);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save checks the image before the remark, so with neither present the user is told about
        // the image first; save and next both return true even when validation fails, because the
        // click was handled.
        if (item == save) {
            if (sEncodedImage != null && !sEncodedImage.isEmpty()) {
                if (!main_remark_text.getText().toString().isEmpty())
                    saveToServer();
                else
                    toast("Please give remark on this outlet");
            } else {
                toast("Please click Image");
            }
        } else if (item == next) {
            callNextPage();
        } else {
            // Other items are reported as unhandled; the home arrow is handled by
            // ChangeFragActivity.
            return false;
        }

        return true;
    }

    protected void callNextPage() {
        ChangeFragActivity mainActivity = (ChangeFragActivity) getActivity();
        // Stored before switching so the activity holds the id once the Add Element screen, key
        // "2", is shown.
        mainActivity.setMaintenanceElementDetailID(MaintenanceElementDetailID);
        mainActivity.changeFragment("2");
    }

    protected void saveToServer() {
        // Keys and values are matched by position: the remark goes out as Name and the encoded
        // image as BeforeImagePath.
        String[] key = new String[]{"MaintenanceID", "Name", "BeforeImagePath", "UserID"};
        String[] value = new String[]{maintenance.getMaintenanceID(), main_remark_text.getText().toString(), sEncodedImage, new Setting(getActivity()).getUserId()};

        CustomAsynchThread customAsynchThread = new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Uploading...", getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                if (status) {
                    toast("Submitted Successfully");
                    // After a successful upload the remark is locked and Save is swapped for Next,
                    // matching the state a later reload would show.
                    main_remark_text.setKeyListener(null);
                    mProduct_imageview.setOnClickListener(null);
                    save.setVisible(false);
                    next.setVisible(true);

                } else {

                    toast("Network issue please try again");
                }
            }

            @Override
            public String getMethodName() {
                return "MaintenanceBeforeImageAdd";
            }

            @Override
            public boolean getOutPutClass(Object result) {
                // The reply becomes MaintenanceElementDetailID and "0" marks failure, so a reply
                // of "42" is kept and returns true while "0" returns false; the field is
                // overwritten even on failure.
                MaintenanceElementDetailID = Util.convertObjectToString(result);
                return !MaintenanceElementDetailID.equals("0");
            }
        });
        customAsynchThread.execute();
    }

}
