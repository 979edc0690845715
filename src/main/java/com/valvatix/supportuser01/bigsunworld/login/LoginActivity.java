/*
 * Login screen that checks credentials against a SOAP Login operation and stores the returned
 * profile in Setting. onCreate first reads the remembered login flag and goes straight to
 * MainActivity when it is set. Otherwise onSignIn validates the fields and starts AsyncCallWS,
 * which calls the service off the UI thread and fills the public static profile fields.
 * onPostExecute then either shows an error or calls setContaint, which saves the credentials and
 * profile and opens MainActivity in a fresh task. The static errored flag is shared with
 * WebServiceForLogin.
 */
package com.valvatix.supportuser01.bigsunworld.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomTryCatch;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginActivity extends Activity {
    EditText mUsername, mPassword;
    Button signin_LA;
    TextView statusTV;
    ProgressBar webservicePG;
    CheckBox checkBox, showPassword;
    String mStringUsername, mStringPassword;
    Setting setting;
    static boolean errored = false;
    /**
     * doInBackground fills these on a successful response and setContaint reads them. Because they
     * are static, they keep the last successful login's values across activity instances.
     */
    public static String userfullName, UserID, Image, profileID, OutletId, User_Type, User_Role, OutletName;
    /**
     * Holds the status parsed from the last response; doInBackground returns it whether or not the
     * call threw.
     */
    public static boolean loginStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.login_activity);
        setting = new Setting(getApplication());
        // The flag is read before any view lookup, so a remembered session can leave without using
        // the form.
        boolean check = setting.getLogin_STATUS();
        mUsername = (EditText) findViewById(R.id.username_text);
        mPassword = (EditText) findViewById(R.id.password_text);
        signin_LA = (Button) findViewById(R.id.sign_in_button);
        showPassword = (CheckBox) findViewById(R.id.show_password);
        // Each branch changes only the input type and then puts the same text back; an empty field
        // is left untouched.
        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (showPassword.isChecked()) {
                    String pass = mPassword.getText().toString();
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (!pass.isEmpty()) {
                        mPassword.setText(pass);
                    }
                } else {
                    String pass = mPassword.getText().toString();
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    if (!pass.isEmpty()) {
                        mPassword.setText(pass);
                    }
                }
            }
        });
        // statusTV, webservicePG and checkBox are bound only in the else branch. The task
        // callbacks use them, so a sign-in depends on that branch having run.
        if (check) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            finish();
        } else {
            statusTV = (TextView) findViewById(R.id.tv_result);
            webservicePG = (ProgressBar) findViewById(R.id.mApp_ProgressBar);
            checkBox = (CheckBox) findViewById(R.id.mRememberLogin);
        }
    }

    public void onSignIn(View v) {
        hideKeyBoard(v);
        // The values sent to the service are trimmed, but the emptiness checks below use the raw
        // text. A username of only spaces therefore passes the check and is sent as an empty
        // string.
        mStringUsername = mUsername.getText().toString().trim();
        mStringPassword = mPassword.getText().toString().trim();
        if (!mUsername.getText().toString().isEmpty()) {
            if (!mPassword.getText().toString().equals("")) {
                AsyncCallWS task = new AsyncCallWS();
                task.execute(mStringUsername, mStringPassword);
            } else {
                mPassword.setError("Please Enter Password");
                mPassword.setFocusable(true);
            }
        } else {
            mUsername.setError("Please Enter Username");
            mUsername.setFocusable(true);
        }
    }

    public class AsyncCallWS extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // The namespace and method name match the SOAP action used in the call below. Role "5"
            // and UserDept "3" are fixed and are sent with every request.
            SoapObject request = new SoapObject("BusinessObject", "Login");
            request.addProperty("username", params[0]);
            request.addProperty("password", params[1]);
            request.addProperty("Role", "5");
            request.addProperty("UserDept", "3");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet setting makes ksoap2 encode the envelope in the form a .NET service
            // expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);
            try {
                androidHttpTransport.call("BusinessObject/Login", envelope);
                SoapObject response = (SoapObject) envelope.getResponse();
                Log.d("response", String.valueOf(response));
                // Every top-level property is walked, but only one named "login" that holds a
                // nested object is acted on. A response without one leaves loginStatus unchanged.
                if (response.getPropertyCount() > 0) {
                    for (int i = 0; i < response.getPropertyCount(); i++) {
                        PropertyInfo pi = new PropertyInfo();
                        response.getPropertyInfo(i, pi);
                        Object property = response.getProperty(i);
                        if (pi.name.equals("login")) {
                            if (property instanceof SoapObject) {
                                SoapObject transDetail = (SoapObject) property;
                                // Boolean.parseBoolean treats only "true", in any letter case, as
                                // success; any other text, including null, gives false.
                                String s = transDetail.getPrimitivePropertyAsString("status");
                                loginStatus = Boolean.parseBoolean(s);
                                if (loginStatus) {
                                    // Each profile value is read by its service key through
                                    // CustomTryCatch.mTryCatch.
                                    userfullName = CustomTryCatch.mTryCatch(transDetail, "UserFName");
                                    UserID = CustomTryCatch.mTryCatch(transDetail, "USERID");
                                    profileID = CustomTryCatch.mTryCatch(transDetail, "CanProfileID");
                                    OutletId = CustomTryCatch.mTryCatch(transDetail, "Outletid");
                                    Image = CustomTryCatch.mTryCatch(transDetail, "Image");
                                    User_Type = CustomTryCatch.mTryCatch(transDetail, "usertypeid");
                                    User_Role = CustomTryCatch.mTryCatch(transDetail, "roleid");
                                    OutletName = CustomTryCatch.mTryCatch(transDetail, "OutletName");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, whether from the network or from casting the response, sets the
                // shared flag. onPostExecute then reports a network error rather than wrong
                // credentials.
                errored = true;
                e.printStackTrace();
            }
            return loginStatus;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread. The errored flag is checked before result, so a thrown call
            // shows the network message even if an earlier login left the status true.
            webservicePG.setVisibility(View.INVISIBLE);
            if (!errored) {
                if (result) {
                    // The checkbox only decides the value of the remember flag; setContaint saves
                    // the credentials and profile in both cases. A false flag makes the next
                    // launch show this form again.
                    if (checkBox.isChecked()) {
                        setting.setLogin_STATUS(true);
                        setContaint();
                    } else {
                        setting.setLogin_STATUS(false);
                        setContaint();
                    }
                } else {
                    statusTV.setText(R.string.login_user_pass_error_msg);
                }
            } else {
                statusTV.setText(R.string.network_error_msg);
            }
            // Cleared so that the next attempt does not inherit this attempt's failure.
            errored = false;
        }

        @Override
        protected void onPreExecute() {
            // A failed re-login on the splash screen leaves errored set; this sign-in starts clean.
            errored = false;
            webservicePG.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the trimmed credentials from onSignIn and the static profile fields, then replaces the
     * whole task with MainActivity, so Back does not return to this screen.
     */
    public void setContaint() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        setting.setUsername(mStringUsername);
        setting.setPassWord(mStringPassword);
        setting.setUserfullName(userfullName);
        setting.setUserId(UserID);
        setting.setUSER_Image(Image);
        setting.setProfileId(profileID);
        setting.setOutletID(OutletId);
        setting.setUser_Type(User_Type);
        setting.setOutletName(OutletName);
        setting.setUser_ROLE(User_Role);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        startActivity(intent);
        finish();
    }

    /**
     * Hides the soft keyboard using the window token of the tapped view.
     */
    protected void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
