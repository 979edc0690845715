/*
 * Base fragment for a page that captures up to six photos, lists them, and hands submission to a
 * subclass. onViewCreated stores the root view and runs initialization, which finds the views,
 * wires the capture button, creates both lists and then calls the subclass hook getStatus. Each
 * camera result is compressed and kept twice: as an encoded string in list for upload, and as a
 * Bitmap in bitmapList for display. The save item in the options menu calls saveToServer only when
 * at least one image has been captured.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.jobcardimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.camerafile.CameraMain;
import com.valvatix.supportuser01.bigsunworld.camerafile.DeleteImage;
import com.valvatix.supportuser01.bigsunworld.camerafile.SetSizeOfimage;

import java.util.ArrayList;
import java.util.List;

public abstract class SixImageUpload extends BaseFragment implements RemoveSelectedItem{
    MenuItem mNext_main_button1;
    /**
     * The bitmaps the adapter displays; this can also hold images loaded by a subclass, which list
     * does not get.
     */
    protected List<Bitmap> bitmapList;
    /**
     * Encoded copies of the captured images that are sent on submit; its size sets the six-image
     * cap and the empty-submit check.
     */
    List<String> list;
    ImageView product_ImageV_button;
    View view1;
    ListView listView;
    ListViewAdapter adapter;
    View view;
    MenuItem mSubmit_main_button1;
    /**
     * Static, so its value is shared across instances; a subclass sets it true when images are
     * already stored.
     */
    protected static boolean flag=false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_after_image, container,
                false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Stored before initialization, because initialization and the subclasses look up views
        // through this field.
        this.view=view;
        initialization();

    }
    public void initialization() {
        view1 = view.findViewById(R.id.mProduct_imageview);
        product_ImageV_button = (ImageView) view.findViewById(R.id.click_product_image);
        clickCableButton();
        list=new ArrayList<>();
        bitmapList=new ArrayList<>();
        // Called last, because the subclass's work relies on the views and lists set up just
        // above.
        getStatus();

    }


    public void setListViewAdapter() {
        listView=(ListView)view.findViewById(R.id.listView);
        // The fragment itself is passed in as the RemoveSelectedItem callback.
        adapter =new ListViewAdapter(getActivity(),bitmapList,this );
        listView.setAdapter(adapter);
    }

    public void clickCableButton() {
        product_ImageV_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // at most six images can be captured
                if (list.size()<6){
                // For example, with six images list.size() is 6, so a dialog appears instead of
                // the camera.
                captureImage();}
                else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setIcon( android.R.drawable.ic_dialog_alert ).setTitle("Oop!");
                    alertDialog.setMessage("We are sorry \n You cannot click more than 6 image ?");
                    alertDialog.setPositiveButton("ok", null);
                    alertDialog.show();

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Any OK result counts as a new photo; requestCode is not checked, and the image comes
        // from CameraMain rather than from the returned Intent.
        if (resultCode == Activity.RESULT_OK) {
            view1.setVisibility(View.GONE);
            CameraMain cameraMain = new CameraMain(getActivity());
            Bitmap bm = cameraMain.compressImage();
            String image = SetSizeOfimage.ToString(bm);
            list.add(image);
            bitmapList.add(bm);
            adapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel the pending photo is deleted, and the empty-state view returns only if
            // nothing has been captured.
            DeleteImage.deleteImage();
            if (list.size()==0)
                view1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void mRemovePosition(int i) {
        // Only the encoded list is changed here.
        list.remove(i);
    }

    @Override
    public void mItemVisibility(boolean i) {
        // A false value leaves the empty-state view as it is.
        if (i)
        view1.setVisibility(View.VISIBLE);
    }

     abstract  void getStatus();
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.maintenance_menu, menu);
        mNext_main_button1 = menu.findItem(R.id.action_next);
        // The submit guard and this item exist only once the menu has been created;
        // MaintenanceJobCard also toggles its visibility.
        mSubmit_main_button1 = menu.findItem(R.id.action_save);
        mSubmit_main_button1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no captured image, an alert is shown instead of uploading.
                if (list.size() == 0 ) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setIcon( android.R.drawable.ic_dialog_alert ).setTitle("Oop!");
                    alertDialog.setMessage("Make sure  one image should be click ?");
                    alertDialog.setPositiveButton("ok", null);
                    alertDialog.show();
                } else {
                    saveToServer();
                }
                return true;
            }
        });
    }

    public abstract void saveToServer();
}
