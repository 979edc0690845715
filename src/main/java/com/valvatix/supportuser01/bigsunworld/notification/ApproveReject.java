package com.valvatix.supportuser01.bigsunworld.notification;

/**
 * One decided attendance record: its date, interval and status, as the service sent them.
 */
public class ApproveReject {

    private String date, interval, status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
