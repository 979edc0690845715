/*
 * Sends SOAP 1.1 requests in the BusinessObject namespace to WebServiceParameter.URL and turns the
 * reply into SuggestGetSet entries. getParseJsonWCF sets the action, method and field names for
 * the key into instance fields, adds the ID and name parameters, and calls getXMLResult.
 * getXMLResult wraps getServiceResult and maps transport or parse failures to null.
 * getParseJsonWCF then walks the reply's child properties and builds one entry from each child
 * whose name matches the key's element name, passing the parsed values through static fields
 * before copying them into the entry.
 */
package com.valvatix.supportuser01.bigsunworld.autocompletetype;

import android.util.Log;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomTryCatch;
import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.maintenance.addelement.DFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class autoTV_WebService {
    String sSOAP_ACTION;
    String sMETHOD_NAME;
    /**
     * Set by the key branch in getParseJsonWCF; a branch that skips some of them, such as code or
     * MAINID, leaves their value from an earlier call on this object, or null on a new one.
     */
    String id,code,name,getProper,nameSku,warningMsgText,MAINID,UnitName;
    /**
     * Static, so the three sSale fields are shared by every instance and thread; each parsed entry
     * copies them into its SuggestGetSet right away.
     */
    static String sSaleID;
    static String sSaleCode;
    static String sSaleName;

    public static SoapObject getServiceResult(
            String strURL, String strSoapAction, SoapObject request)
            throws XmlPullParserException, IOException {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet makes ksoap2 format the envelope the way .NET SOAP services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL);
        // debug keeps the raw request and response text on the transport object.
        androidHttpTransport.debug = true;
        // Sets a process-wide system property, which turns off HTTP connection reuse for
        // HttpURLConnection use in the whole process, not just for this call.
        System.setProperty("http.keepAlive", "false");
        try {
            // call and Parse Result.
            androidHttpTransport.call(strSoapAction, envelope);
            // A reply that is not a SoapObject throws ClassCastException, which is unchecked and
            // handled neither by these catch clauses nor by getXMLResult.
            final SoapObject response = (SoapObject) envelope.getResponse();
            final StringBuffer ResultDetail = new StringBuffer(
                    response.toString());
            return response;

        } catch (SoapFault e) {
            throw e;
        } catch (HttpResponseException e) {
            throw e;
        } catch (XmlPullParserException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * sName is the typed text and Define the query key; returns one entry per matching child of
     * the reply, and an empty list on a failed call.
     */
    public List<SuggestGetSet> getParseJsonWCF(String sName,String Define) {



        // Each branch picks the SOAP action and method, the child element name (nameSku) and the
        // field names read from each child; for example SKU sends BusinessObject/SKU and reads
        // SkuID, SCode and SName from children named SKUAuto.
        if (Define.equals("Outlet")) {

            sSOAP_ACTION = "BusinessObject/TypeOutlet";
            sMETHOD_NAME = "TypeOutlet";
            id = "OutletID"; code = "OutletCode"; name = "OutletName";
            nameSku = "OutletAuto";
            getProper = "name";
            warningMsgText = Define;
        } else if (Define.equals("Name")) {

            sSOAP_ACTION = "BusinessObject/TypeCandidateName";
            sMETHOD_NAME = "TypeCandidateName";
            id = "CandidateProID"; code = "OutletID"; name = "CandidateFName";
            nameSku = "CandidateNameAuto";
            getProper = "name";
            warningMsgText = Define;
        } else if (Define.equals("SKU")) {

            sSOAP_ACTION = "BusinessObject/SKU";
            sMETHOD_NAME = "SKU";
            id = "SkuID"; code = "SCode"; name = "SName";
            nameSku = "SKUAuto";
            getProper = "name";
            warningMsgText = Define;
        } else if (Define.equals("CATEGORY")) {

            sSOAP_ACTION = "BusinessObject/Category";
            sMETHOD_NAME = "Category";
            id = "CatID"; code = "CatCode"; name = "CatName";
            nameSku = "CategoryAuto";
            getProper = "ID";
            warningMsgText = Define;
        }   else if (Define.equals("SUBCATEGORY")) {

            sSOAP_ACTION = "BusinessObject/SubCategory";
            sMETHOD_NAME = "SubCategory";
            id = "CatID"; code = "CatCode"; name = "CatName";
            nameSku = "SubCategoryAuto";
            getProper = "ID";
            warningMsgText = Define;
        }   else if (Define.equals("MODEL")) {

            sSOAP_ACTION = "BusinessObject/Model";
            sMETHOD_NAME = "Model";
            id = "Modelid"; code = "MCode"; name = "MName";
            nameSku = "ModelAuto";
            getProper = "ID";
            warningMsgText = Define;
        }
        else if (Define.equals("ClintName")) {

            sSOAP_ACTION = "BusinessObject/Client";
            sMETHOD_NAME = "Client";
            id = "clientid"; name = "clientname";
            nameSku = "CompetitionAuto";
        } else if (Define.equals("OutletName")) {

            sSOAP_ACTION = "BusinessObject/Outlet";
            sMETHOD_NAME = "Outlet";
            id = "outletid"; name = "outletname";
            nameSku = "CompetitionAuto";
        }else if (Define.equals("VisibilityVM")) {

            sSOAP_ACTION = "BusinessObject/Visibility";
            sMETHOD_NAME = "Visibility";
            id = "visiid"; name = "visiname";
            nameSku = "CompetitionAuto";
        } else if (Define.equals("SubVisibilityVM")) {

            sSOAP_ACTION = "BusinessObject/SubVisibility";
            sMETHOD_NAME = "SubVisibility";
            id = "visisubid"; name = "visisubname";
            nameSku = "CompetitionAuto";
        } else if (Define.equals("AreaOfrectification")) {

            sSOAP_ACTION = "BusinessObject/AreaOfrectification";
            sMETHOD_NAME = "AreaOfrectification";
            id = "AreaRectID"; name = "AreaRectName";
            nameSku = "AreaRectificationAuto";
            MAINID = sName;
        } else if (Define.equals("RectificationItem")) {

            sSOAP_ACTION = "BusinessObject/RectificationItem";
            sMETHOD_NAME = "RectificationItem";
            id = "RectID"; name = "RectName";
            nameSku = "AreaRectificationAuto";
            // DFragment.AreaId must already hold the chosen area, since it is sent as the ID
            // property below.
            MAINID = DFragment.AreaId;
        }

        List<SuggestGetSet> ListData = new ArrayList<SuggestGetSet>();

        final SoapObject request = new SoapObject("BusinessObject",
                sMETHOD_NAME);
        // Every key except SKU, Type and AreaOfrectification sends an ID property before name; of
        // the branches above, only RectificationItem puts into MAINID a value that gets sent.
        if (!Define.equals("SKU") && !Define.equals("Type") && !Define.equals("AreaOfrectification"))
        {
            request.addProperty("ID", MAINID);

        }
        request.addProperty("name", sName);
        Log.d("name",sName);
        // The third argument is the SOAP action, although getXMLResult calls that parameter
        // nameSpace.
        final SoapObject response = getXMLResult(request, WebServiceParameter.URL,
                sSOAP_ACTION);
        Log.i("SKUOutput", String.valueOf(response));
        // A failed call gives no response, and so no suggestions.
        if (response == null)
            return ListData;

        // Only children named nameSku that are SoapObjects become entries, so a reply with three
        // SKUAuto children and one other child yields three entries, in reply order.
        if (response.getPropertyCount() > 0) {

            for (int i1 = 0; i1 < response.getPropertyCount(); i1++) {

                final PropertyInfo pi = new PropertyInfo();
                response.getPropertyInfo(i1, pi);
                final Object property = response.getProperty(i1);
                if (pi.name.equals(nameSku)) {
                    if (property instanceof SoapObject) {

                        final SoapObject transDetail = (SoapObject) property;


                        sSaleID = transDetail.getPrimitivePropertyAsString(id);
                        if(Define.equals("SubType"))
                        {
                            CustomTryCatch.mTryCatch(transDetail,"VisibilityID");
                        }
                        // On an exception sSaleCode is not reset, so the entry gets the code left
                        // over from an earlier entry or call, since the field is static.
                        try {
                            sSaleCode = CustomTryCatch.mTryCatch(transDetail,code);
                        }
                        catch (Exception t)
                        {
                            System.out.println("Exception"+t.getMessage());
                        }

                        final SuggestGetSet entity = new SuggestGetSet();

                        sSaleName = transDetail.getPrimitivePropertyAsString(name);

                        // Only RectificationItem entries carry a unit name; other keys leave it
                        // unset.
                        if(Define.equals("RectificationItem")) {

                            UnitName = CustomTryCatch.mTryCatch(transDetail, "UnitName");

                            entity.setUnitName(UnitName);
                        }

                        entity.setName(sSaleName);

                        entity.setId(sSaleID);

                        entity.setCode(sSaleCode);


                        ListData.add(entity);
                    }
                }
            }
        }
        else if (response.getPropertyCount() == 0) {
        }

        return ListData;
    }


    /**
     * Turns the four checked exceptions into a printed stack trace and a null return, which
     * getParseJsonWCF treats as no results.
     */
    protected SoapObject getXMLResult(SoapObject request, String url,
                                      String nameSpace) {
        SoapObject response = null;
        try {
            response = getServiceResult(url, nameSpace, request);

        } catch (SoapFault e1) {
            e1.printStackTrace();
        } catch (HttpResponseException e1) {
            e1.printStackTrace();
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return response;
    }


}
