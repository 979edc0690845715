package com.valvatix.supportuser01.bigsunworld.dashboard;

/**
 * Reloads a dashboard after its dates change.
 */
public interface sample {
    void callNext();
}
