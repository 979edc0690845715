/*
 * Detail dialog for one pending attendance entry. It shows the two images, the date, the time and
 * the outlet passed in by TLHolder, and lets the user approve or reject the entry. On opening it
 * starts AsyncCallimage, which asks GetAttendanceImage for fresh copies of both images and swaps
 * them in. Approve and reject share AsyncCallTLApprove; each click sets Define to the SOAP method
 * name, which the task uses for the request and for the result toast. On a true reply the row is
 * removed from the passed adapter at the passed position, and the dialog closes.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance.attendanceapprove;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomTryCatch;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class approve_detail_dialog extends DialogFragment {


    /**
     * clickedImage shows sImage1, the attendance image, and originalImage shows sImage2, the
     * profile image, matching the names read in AsyncCallimage.
     */
    ImageView clickedImage, originalImage;
    String Name;
    /**
     * Each dialog keeps its own images: its constructor sets them, and its AsyncCallimage writes
     * them from its background thread.
     */
    String sImage1 = null, sImage2 = null;
    String sDate;
    String sTime;
    String sLocation;
    String CandidateATTENDANCEID;
    ProgressBar p1, p2;
    /**
     * CallDefine picks the mode, and only "Attendance Approve" fills the fields and wires the
     * buttons. Define holds the service method name for the pending approve or reject call, and
     * AsyncCallTLApprove reads it on its worker thread.
     */
    String CallDefine = null;
    String Define = null;
    /**
     * The adapter and the position come from TLHolder and are used only after a successful
     * decision, to drop the row.
     */
    TLAdapter adapterPendingAttendance;
    int position1;
    AsyncCallimage callimage;
    com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar publicProgressBar;


    /**
     * Values passed here live only in fields. When the system re-creates the fragment through the
     * empty constructor, they are not restored, and CallDefine stays null.
     */
    @SuppressLint("ValidFragment")
    public approve_detail_dialog(String Define, String name, String Image1,
                                 String Image2, String Date, String Time,
                                 String Location, String ATTENDANCEID,
                                 TLAdapter adapterPendingAttendance, int position1) {
        this.CallDefine = Define;
        this.Name = name;
        sImage1 = Image1;
        sImage2 = Image2;
        this.sDate = Date;
        this.sTime = Time;
        this.sLocation = Location;
        this.CandidateATTENDANCEID = ATTENDANCEID;
        this.adapterPendingAttendance = adapterPendingAttendance;
        this.position1 = position1;
    }

    @SuppressLint("ValidFragment")
    public approve_detail_dialog() {
    }

    /**
     * cancel(true) may interrupt the worker thread. A null task or one already cancelled is left
     * alone.
     */
    public static void clearAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The no-title feature must be requested before the dialog's content is set, which is why
        // this comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.approve_dialog, container, false);
        final Setting setting = new Setting(getActivity());
        Toolbar myChildToolbar =
                (Toolbar) view.findViewById(R.id.toolbar1);
        clickedImage = (ImageView) view.findViewById(R.id.clicked_image);
        originalImage = (ImageView) view.findViewById(R.id.original_image);
        p1 = (ProgressBar) view.findViewById(R.id.p1);
        p2 = (ProgressBar) view.findViewById(R.id.p2);

        TextView date_ = (TextView) view.findViewById(R.id.date_details);
        TextView time_ = (TextView) view.findViewById(R.id.time_details);
        TextView location_ = (TextView) view.findViewById(R.id.location_details);
        TextView approve = (TextView) view.findViewById(R.id.approve_button);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        myChildToolbar.setTitle(Name);
         publicProgressBar = new publicProgressBar();
        // With any other CallDefine the fields stay blank and the buttons get no listeners, but
        // the image fetch below still runs.
        if (("Attendance Approve".equals(CallDefine))) {
            // The images passed from the list are shown at once, so the dialog is not blank while
            // the fetch runs.
            if (sImage1 != null)
                clickedImage.setImageBitmap(Util.convertStringToImage(sImage1));
            if (sImage2 != null)
                originalImage.setImageBitmap(Util.convertStringToImage(sImage2));
            date_.setText(sDate);
            time_.setText(sTime);
            location_.setText(sLocation);
            // The reviewer's own id is sent as UserID alongside the entry id.
            final String TLID = setting.getUserId();
            // One task is created up front and shared by both buttons until it finishes.
            task = new AsyncCallTLApprove();
            approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Define = "AttendanceApproval";
                    // an AsyncTask runs only once, so a retry needs a fresh one
                    if (task.getStatus() == AsyncTask.Status.FINISHED)
                        task = new AsyncCallTLApprove();
                    task.execute(CandidateATTENDANCEID, TLID);

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reject runs the same task, with AttendanceReject as the method name.
                    Define = "AttendanceReject";
                    if (task.getStatus() == AsyncTask.Status.FINISHED)
                        task = new AsyncCallTLApprove();
                    task.execute(CandidateATTENDANCEID, TLID);


                }
            });
        }
        // Started in every mode; p1 and p2 stay visible until it returns.
        callimage = new AsyncCallimage();
        callimage.execute();
        return view;
    }

    /**
     * A fetch still running when the dialog goes is cancelled, so its result never reaches a
     * dialog that has no activity.
     */
    @Override
    public void onDestroyView() {
        clearAsyncTask(callimage);
        super.onDestroyView();
    }

    private class AsyncCallimage extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean b = false;

            SoapObject request = new SoapObject("BusinessObject", "GetAttendanceImage");

            request.addProperty("AttendanceID", CandidateATTENDANCEID);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE se = new HttpTransportSE(WebServiceParameter.URL);

            try {
                se.call("BusinessObject/GetAttendanceImage", envelope);
                SoapObject response = (SoapObject) envelope.getResponse();
                // The loop does not stop at the first match, so if several PendingAttendance
                // children come back, the last one's images are kept.
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    System.out.println(response);
                    PropertyInfo pi = new PropertyInfo();

                    response.getPropertyInfo(i, pi);

                    Object property = response.getProperty(i);

                    if (pi.name.equals("PendingAttendance") && property instanceof SoapObject) {

                        SoapObject transDetail = (SoapObject) property;

                        try {
                            // Both fields are cleared first, so the images from the constructor
                            // never survive a read that throws; b then stays false.
                            sImage1 = null;
                            sImage2 = null;
                            sImage1 = CustomTryCatch.mTryCatch(transDetail, "AttendanceImage");
                            sImage2 = CustomTryCatch.mTryCatch(transDetail, "ProfileImage");

                            b = true;
                        } catch (Exception e) {
                            System.out.println(e.toString());
                            b = false;
                        }

                    }

                }

            } catch (Exception e) {
                System.out.println(e.toString());
                b = false;
            }

            // A response with no PendingAttendance child returns false, as does any exception,
            // including a reply that is not an object.
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            p1.setVisibility(View.GONE);
            p2.setVisibility(View.GONE);
            // Images are replaced only when both came back non-null; otherwise the bitmaps already
            // shown stay.
            if (result) {
                if (sImage1 != null && sImage2 != null) {
                    clickedImage.setImageBitmap(null);
                    originalImage.setImageBitmap(null);
                    clickedImage.setImageBitmap(Util.convertStringToImage(sImage1));
                    originalImage.setImageBitmap(Util.convertStringToImage(sImage2));
                }

            } else {
                // Every false result, whether from the network or from missing data, shows the
                // same toast.
                Toast.makeText(getActivity(), "Network issue please try again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p1.setVisibility(View.VISIBLE);
            p2.setVisibility(View.VISIBLE);
        }
    }


    private class AsyncCallTLApprove extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean b = false;

            // Define was set by the click just before execute, so it names AttendanceApproval or
            // AttendanceReject.
            SoapObject request = new SoapObject("BusinessObject", Define);

            request.addProperty("UserID", params[1]);

            request.addProperty("CandidateAttendanceID", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);

            try {
                androidHttpTransport.call("BusinessObject/" + Define, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                // The reply is a plain value, and only a case-insensitive "true" counts as
                // success. Any other text, a null reply or a fault gives false.
                b = Boolean.parseBoolean(response.toString());
            } catch (Exception e) {
                System.out.println(e);
                b = false;
            }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            publicProgressBar.dismissProgressDialog();
            if (result) {
                String value;
                // Any method name other than AttendanceApproval is reported as Rejected.
                if (Define.equals("AttendanceApproval"))
                    value = "Approved";
                else
                    value = "Rejected";


                Toast.makeText(getActivity(), value + " Successful", Toast.LENGTH_SHORT).show();
                // removeAt shifts the remaining rows, so the position passed by TLHolder must
                // still point at this entry when the reply arrives.
                adapterPendingAttendance.removeAt(position1);
                dismiss();
            } else {
                Toast.makeText(getActivity(),
                        getString(R.string.pleasetryagain), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // The blocking progress dialog is shown before the call, and onPostExecute dismisses
            // it first, whatever the result.
            publicProgressBar.showProgressDialog("Please wait..",getActivity());
            super.onPreExecute();
        }
    }

    /**
     * Created in onCreateView and replaced by a new task whenever a click finds it FINISHED.
     */
    AsyncCallTLApprove task;
}
