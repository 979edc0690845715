package com.valvatix.supportuser01.bigsunworld.AsynchWa;

/**
 * Callbacks for CustomAsynchThread: progress on and off on the UI thread, the SOAP method to call,
 * and the parsing of its response in the background.
 */
public interface BasicInterface {
    void mEnableProgress();

    void mDisableProgress(Boolean status);

    String getMethodName();

    boolean getOutPutClass(Object o);
}
