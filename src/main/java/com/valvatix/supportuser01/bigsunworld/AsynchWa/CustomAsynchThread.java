/*
 * Runs one web-service call off the UI thread and reports back through a BasicInterface callback.
 * onPreExecute starts its progress, doInBackground calls CallWebservice with the callback's method
 * name, and onPostExecute passes the result to mDisableProgress. A null response is reported as
 * false without reaching getOutPutClass, so callers can't tell a failed call from a false answer.
 */
package com.valvatix.supportuser01.bigsunworld.AsynchWa;

import android.os.AsyncTask;

public class CustomAsynchThread extends AsyncTask<Void, Void, Boolean> {

    private BasicInterface basicInterface;
    private String[] key;
    private String[] value;

    public CustomAsynchThread(String[] key,String[] value,BasicInterface basicInterface) {
        this.key = key;
        this.value = value;
        this.basicInterface = basicInterface;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean certified = false;

        CallWebservice callWebservice = new CallWebservice();

        Object o = callWebservice.getValue(key,value,basicInterface.getMethodName());



        if (o != null) {

            certified = basicInterface.getOutPutClass(o);

        } else {
            certified = false;
        }

        return certified;
    }


    @Override
    protected void onPostExecute(Boolean certified) {

        basicInterface.mDisableProgress(certified);

    }


    @Override
    protected void onPreExecute() {
        basicInterface.mEnableProgress();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }
}
