/*
 * Turns a SOAP response into MainElement objects. getOutputConvertedResult walks the top-level
 * properties and keeps only those named MaintenanceOutlet whose value is a nested SoapObject. From
 * each, it copies seven named primitive fields into a new MainElement and appends it to
 * mainElementList, then returns that list.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.addelement;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ElementOutputClass {
    /**
     * Created once per instance and never cleared, so calling getOutputConvertedResult twice on
     * the same object returns both batches in one list.
     */
    public  List<MainElement> mainElementList=new ArrayList<>();

    public List<MainElement> getOutputConvertedResult(Object result)
    {
        // The result must be a SoapObject; any other type makes this cast throw
        // ClassCastException.
        SoapObject response =(SoapObject) result;
        System.out.println(response);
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
                        String Status=transDetail.getPrimitivePropertyAsString("Status");
                        String sQTY=transDetail.getPrimitivePropertyAsString("Quantity");
                        String  MaintenanceDetailsID = transDetail.getPrimitivePropertyAsString("MaintenanceDetailsID");
                        String AreaRectName  = transDetail.getPrimitivePropertyAsString("AreaRectName");
                        String RectName  = transDetail.getPrimitivePropertyAsString("RectName");
                        String Unit  = transDetail.getPrimitivePropertyAsString("Unit");
                        // The compstatus field becomes the element's check value, replacing the
                        // "0" default.
                        String check=transDetail.getPrimitivePropertyAsString("compstatus");
                        MainElement mainElement =new MainElement();
                        mainElement.setStatus(Status);
                        mainElement.setQty(sQTY);
                        mainElement.setMaintenanceElementAddResult(MaintenanceDetailsID);
                        mainElement.setAreaRectName(AreaRectName);
                        mainElement.setRectName(RectName);
                        mainElement.setUnit(Unit);
                        mainElement.setCheck(check);
                        mainElementList.add(mainElement);

                    }
                }

            }
        }
        return mainElementList;
    }
}
