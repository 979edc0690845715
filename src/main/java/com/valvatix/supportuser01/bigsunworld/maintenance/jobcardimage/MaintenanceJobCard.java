/*
 * Shows and uploads the job card images of one maintenance record, on top of the shared six-image
 * capture page. When the view is set up, getStatus reads the maintenance ID from the hosting
 * ChangeFragActivity and starts AsyncCallCheck, which asks the SOAP service whether a job card is
 * already stored. If one is stored, the stored images are decoded into bitmapList and capture and
 * submit are locked; otherwise both are enabled. In either case the list adapter is built only
 * when that call finishes. saveToServer reuses the same MaintenanceID, so getStatus must have run
 * first; AsyncCallVisitingADD joins the captured encoded images, posts them, and closes the
 * activity on success.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.jobcardimage;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.maintenance.gsb.ChangeFragActivity;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class MaintenanceJobCard extends SixImageUpload {
    /**
     * Set in getStatus and read again by saveToServer; it is null until getStatus has run.
     */
    String MaintenanceID;

    @Override
    void getStatus() {
        MaintenanceID = ((ChangeFragActivity) getActivity()).getMaintenance().getMaintenanceID();
        // The check runs off the UI thread, and its onPostExecute calls setListViewAdapter, so the
        // adapter does not exist until the call returns.
        new AsyncCallCheck().execute(MaintenanceID);
        ((TextView) view.findViewById(R.id.mAfter_before_job_tv)).setText("Job Card Image");
    }

    @Override
    public void saveToServer() {
        // params[0] is the maintenance ID and params[1] the user ID, in the order doInBackground
        // reads them.
        new AsyncCallVisitingADD().execute(MaintenanceID, setting.getUserId());
    }

    private class AsyncCallVisitingADD extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // encoded images are sent as one '*'-separated string
            String image = null;
            // For example, three images A, B and C give "A*B*C". An empty list leaves image null,
            // but the submit handler only calls saveToServer when list is non-empty.
            for(int i=0;i<list.size();++i) {
                String tempImage=list.get(i);
                if (i == 0) {
                    image =tempImage;
                } else {
                    image = image +"*"+ tempImage;
                }
            }
            SoapObject request = new SoapObject("BusinessObject", "MaintenanceJobCardAdd");
            request.addProperty("MainitenanceID", params[0]);
            request.addProperty("JobCardImage", image);
            request.addProperty("UserID", params[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);
            try {
                // A transport error is only printed, and the next block then reports failure.
                androidHttpTransport.call("BusinessObject" + "/MaintenanceJobCardAdd", envelope);
            } catch (IOException | XmlPullParserException e) {
                System.out.println(e);
                e.printStackTrace();
            }
            boolean b;

            try {
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                System.out.println(response);
                // The service answers with boolean text; any text other than "true" (ignoring
                // case) parses to false.
                b = Boolean.parseBoolean(response.toString());
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
                System.out.println(soapFault+"1st catch");
                b = false;
            } catch (Exception soapFault) {
                System.out.println(soapFault+"2nd catch");
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mSubmit_main_button1.setVisible(false);
                product_ImageV_button.setVisibility(View.GONE);
                // flag is static in SixImageUpload, so this value is shared with every instance of
                // the page class.
                flag = true;
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), getString(R.string.submitsuccessful), Toast.LENGTH_LONG).show();
                // After a successful upload the page closes. On failure the submit item stays
                // visible so the user can retry.
                getActivity().finish();
            } else {
                mSubmit_main_button1.setVisible(true);
                Toast.makeText(getActivity(), "Network issue please try again", Toast.LENGTH_LONG).show();
            }
        }
    }
    public class AsyncCallCheck extends AsyncTask<String, Void, Void> {
        /**
         * Filled only when the service reports a stored job card; onPostExecute reads it only when
         * flag is true.
         */
        String[] images;
        @Override
        protected Void doInBackground(String... params) {
            SoapObject request = new SoapObject("BusinessObject", "GetMaintenanceJobCard");
            request.addProperty("MaintenanceID", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);
            try {
                androidHttpTransport.call("BusinessObject" + "/GetMaintenanceJobCard", envelope);
            } catch (IOException | XmlPullParserException e) {
                System.out.println(e);
                e.printStackTrace();
            }
            try {
                SoapObject response = (SoapObject) envelope.getResponse();
                String s;
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    response.getPropertyInfo(i, pi);
                    Object property = response.getProperty(i);
                    // Only complex "MaintenanceOutlet" entries are read; every other property is
                    // skipped.
                    if (pi.name.equals("MaintenanceOutlet")) {
                        if (property instanceof SoapObject) {
                            SoapObject transDetail = (SoapObject) property;
                            s = transDetail.getPrimitivePropertyAsString("Status");
                            // A Status of "true" marks the job card as already stored; any other
                            // value clears flag, and no images are read.
                            flag = Boolean.parseBoolean(s);
                            if (flag) {
                                // second property holds the already uploaded images
                                SoapObject so;
                                so = (SoapObject) transDetail.getProperty(1);
                                images = new String[so.getPropertyCount()];
                                for (int i1 = 0; i1 < so.getPropertyCount(); ++i1) {
                                    PropertyInfo pi1 = new PropertyInfo();
                                    so.getPropertyInfo(i1, pi1);
                                    Object property1 = so.getProperty(i1);
                                    System.out.println(property1);
                                    // Each entry is an encoded image string, which onPostExecute
                                    // decodes with Util.convertStringToImage.
                                    images[i1] = property1.toString();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // No answer (a network or parse error leaves no response): the page offers capture
                // and submit, as for a job card not stored yet.
                flag = false;
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // A stored job card is shown read-only: the images are listed, the empty-state view is
            // hidden, and the capture button no longer responds.
            if (flag) {
                for (String image : images) {
                    bitmapList.add(Util.convertStringToImage(image));
                }
                product_ImageV_button.setClickable(false);
                mSubmit_main_button1.setVisible(false);
                view1.setVisibility(View.GONE);
            } else {
                product_ImageV_button.setClickable(true);
                mSubmit_main_button1.setVisible(true);
            }
            // This runs in both branches, so the list is shown whether or not images came from the
            // server.
            setListViewAdapter();
        }
    }
}
