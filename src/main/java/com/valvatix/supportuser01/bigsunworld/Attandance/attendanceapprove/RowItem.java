/*
 * Plain holder for one row of the attendance approval list. Every field is a String that its
 * setter stores and its getter returns unchanged, with no parsing or checking. A field that was
 * never set reads null, and the Base64 images stay text until a reader decodes them.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance.attendanceapprove;

/**
 * One pending attendance row. The images are Base64 text.
 */
public class RowItem {

    /**
     * Nothing here checks a value, so an empty or malformed date, time, location or image string
     * is kept exactly as given.
     */
    private String date, time, image1, image2, location, candidateAttendanceId, fullname;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCandidateAttendanceId() {
        return candidateAttendanceId;
    }

    public void setCandidateAttendanceId(String candidateAttendanceId) {
        this.candidateAttendanceId = candidateAttendanceId;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
