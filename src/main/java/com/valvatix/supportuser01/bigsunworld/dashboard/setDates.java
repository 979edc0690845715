package com.valvatix.supportuser01.bigsunworld.dashboard;

/**
 * Receives the range picked in DFragment, both as yyyyMMdd.
 */
public interface setDates {
    void setDate(String FromDate, String ToDate);
}
