/*
 * Keeps the signed-in user's session in one private SharedPreferences store: credentials, a
 * remember-login flag, identity and outlet details, role, image and a notification value. Each
 * getter reads one key and falls back to the text "default", or to false for the login flag, when
 * the key was never written or the store was cleared. Each setter puts one key and calls commit(),
 * which writes synchronously, so the value is stored before the call returns. logOutUser removes
 * every key at once, after which all getters return their defaults again.
 */
package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lint check about an edit that is never committed is silenced because the editor is created
 * in the constructor and committed later by each setter.
 */
@SuppressLint("CommitPrefEdits")
public class Setting {

    /**
     * Created in the constructor and replaced only by setUsername; every other setter and
     * logOutUser reuse this editor.
     */
    private SharedPreferences.Editor editor;
    /**
     * Every Setting asks for the same named store, so a value written by the login screen is read
     * back by the splash screen through a different Setting instance.
     */
    private final SharedPreferences settings;
    private static final String MyPREFERENCE = "mypref1";
    private static final String USER_NAME = "usernameKey";
    private static final String PASS_WORD = "passwordKey";
    private static final String Login_STATUS = "StatusKey";
    private static final String USER_FULL_NAME = "userfullnameKey";
    private static final String USER_ID = "USER_ID";
    private static final String USER_IMAGE = "user_image";
    private static final String PROFILE_ID = "profile_id";
    private static final String OutletID = "OutletID";
    private static final String User_Type = "user_type";
    private static final String OutletName = "OutletName";
    private static final String User_ROLE = "user_role";
    private static final String Attendance_notification = "notify";
    /**
     * The login flag stays false until a sign-in sets it, so a fresh install or a cleared store
     * leads both screens to the login form.
     */
    private static final boolean STATUS_DEFAULT = false;
    /**
     * All String defaults share one literal, so a caller cannot tell an unset key from a stored
     * value that equals that literal.
     */
    private static final String USERNAME_DEFAULT = "default";
    private static final String USERFULLNAME_DEFAULT = "default";
    private static final String PASSWORD_DEFAULT = "default";
    private static final String USER_ID_DEFAULT = "default";
    private static final String USER_IMAGE_DEFAULT = "default";
    private static final String PrifileID_DEFAULT = "default";
    private static final String OutletId_DEFAULT = "default";
    private static final String User_Type_DEFAULT = "default";
    private static final String attendance_notification_DEFAULT = "default";
    private static final String OutletName_DEFAULT = "default";
    private static final String user_Role_DEFAULT = "default";

    /**
     * Callers pass either the application or an activity as the Context. The editor is fetched
     * here so that the setters which reuse the field have one ready.
     */
    public Setting(Context act) {
        this.settings = act.getSharedPreferences(MyPREFERENCE, Context.MODE_PRIVATE);
        this.editor = this.settings.edit();
    }

    public String getUsername() {
        return settings.getString(USER_NAME, USERNAME_DEFAULT);
    }

    public void setUsername(String username) {
        // Unlike the other setters, this one replaces the stored editor with a fresh one before
        // the put.
        editor = this.settings.edit();
        editor.putString(USER_NAME, username);
        editor.commit();
    }

    public String getPassWord() {
        return settings.getString(PASS_WORD, PASSWORD_DEFAULT);
    }

    public void setPassWord(String password) {
        this.editor.putString(PASS_WORD, password);
        editor.commit();
    }

    /**
     * Both LoginActivity and SplashActivity read this flag to decide whether to skip the login
     * form.
     */
    public boolean getLogin_STATUS() {
        return settings.getBoolean(Login_STATUS, STATUS_DEFAULT);
    }

    public void setLogin_STATUS(boolean status) {
        this.editor.putBoolean(Login_STATUS, status);
        editor.commit();
    }

    public String getUserfullName() {
        return settings.getString(USER_FULL_NAME, USERFULLNAME_DEFAULT);
    }

    public void setUserfullName(String userfullName) {
        this.editor.putString(USER_FULL_NAME, userfullName);
        editor.commit();
    }

    public String getUserId() {
        return settings.getString(USER_ID, USER_ID_DEFAULT);
    }

    public void setUserId(String userId) {
        this.editor.putString(USER_ID, userId);
        editor.commit();
    }

    public String getUSER_Image() {
        return settings.getString(USER_IMAGE, USER_IMAGE_DEFAULT);
    }

    public void setUSER_Image(String USER_Image) {
        this.editor.putString(USER_IMAGE, USER_Image);
        editor.commit();
    }

    public String getOutletID() {
        return settings.getString(OutletID, OutletId_DEFAULT);
    }

    public void setOutletID(String OutletId) {
        this.editor.putString(OutletID, OutletId);
        editor.commit();
    }

    public String getUser_Type() {
        return settings.getString(User_Type, User_Type_DEFAULT);
    }

    public void setUser_Type(String user_Type) {
        this.editor.putString(User_Type, user_Type);
        editor.commit();
    }

    public String getProfileId() {
        return settings.getString(PROFILE_ID, PrifileID_DEFAULT);
    }

    public void setProfileId(String profileId) {
        this.editor.putString(PROFILE_ID, profileId);
        editor.commit();
    }

    /**
     * clear() drops every key in this store, not only the session keys, and commit() applies the
     * removal synchronously. The method returns true whatever the commit reports.
     */
    public boolean logOutUser() {
        editor.clear();
        editor.commit();
        return true;
    }

    public String getOutletName() {
        return settings.getString(OutletName, OutletName_DEFAULT);
    }

    public void setOutletName(String outletName) {
        this.editor.putString(OutletName, outletName);
        editor.commit();
    }

    public String getUser_ROLE() {
        return settings.getString(User_ROLE, user_Role_DEFAULT);
    }

    public void setUser_ROLE(String user_ROLE) {
        this.editor.putString(User_ROLE, user_ROLE);
        editor.commit();
    }

    public String getAttendance_notification() {
        return settings.getString(Attendance_notification, attendance_notification_DEFAULT);
    }

    public void setAttendance_notification(String attendance_notification) {
        this.editor.putString(Attendance_notification, attendance_notification);
        editor.commit();
    }
}
