/*
 * Signs a user in with a phone number and password. onClick validates the fields, and AttemptLogin
 * posts them through Retrofit together with device identifiers and a messaging registration id. A
 * "true" flag from the backend leads to a second sign-in with Firebase, using the e-mail address
 * the backend returned. Only after both succeed is the response stored in Preference and
 * ActivityMain started. onResume refills the shared fields GcmId, Imei1 and Imei2 each time the
 * screen returns, and requests READ_PHONE_STATE when reading identifiers fails. The values sent
 * are therefore whatever these steps had gathered before the button was tapped.
 */
package com.prirerio.sharess.trraading.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.AppConstants;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Model.LoginResponse;
import com.prirerio.sharess.trraading.R;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate so other code can reach the current login screen. Each new instance
     * overwrites it.
     */
    public static ActivityLogin activityLogin;
    private static final int marshMallowPermissionInt = 1990;
    /**
     * Request code passed to the Play services error dialog in ValidatePlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    TextView signupText;
    private EditText et_Mno, et_PassW;
    Button loginButton;
    private LinearLayout ll_MainLayout;
    private FirebaseAuth firebaseAuth;

    /**
     * Shared by the click handler, the identifier readers and the background registration. They
     * start empty, so the login call sends empty strings for anything not yet obtained.
     */
    private String MNo = "", PassW = "", Imei1 = "", Imei2 = "", GcmId = "";
    /**
     * Boxed and null until getImeiNumberMethod first assigns it. Both branches of that method's
     * first try set it before the check at its end.
     */
    private Boolean isPermission;
    /**
     * Becomes true when the user denied READ_PHONE_STATE and the system will no longer show a
     * rationale. While it is true, getImeiNumberMethod stops asking.
     */
    private boolean isPermissionRefused;
    private GoogleCloudMessaging googleCloudMessaging;


    /**
     * Shows the progress dialog and sends the request asynchronously. Every branch of both
     * callbacks dismisses the dialog.
     */
    private void AttemptLogin() {
        Util.pdialog(this);
        Call<LoginResponse> call = Appcontroller.getInstance().getApi().getDataLogin(MNo, PassW, Imei1, Imei2, GcmId);
        call.enqueue(new Callback<LoginResponse>() {

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A non-2xx response only closes the dialog and shows the user no message.
                if (response.isSuccessful()) {
                    Util.pdialog_dismiss();
                    Log.e("flag--", "onResponse: " + response.body().getFlag());
                    // The flag is compared as the text "true", not as a boolean. Any other value
                    // shows the server's message instead.
                    if (response.body().getFlag().equals("true")) {
                        Log.e("truemsg--", "onResponse: " + response.body().getMessage());
                        // firebase authentication
                        LoginAuthentication(response);

                    } else {
                        Log.e("falsemsg--", "onResponse: " + response.body().getMessage());
                        Util.ShowToastMessage(response.body().getMessage());
                    }
                } else {
                    Util.pdialog_dismiss();
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Util.pdialog_dismiss();
                Util.ShowToastMessage(t.getMessage());
            }

        });

    }

    private void BackCode() {
        finish();
    }

    // login authentication by firebase
    private void LoginAuthentication(final Response<LoginResponse> response) {

        // Signs out any previous Firebase user first so the new session belongs to this account.
        // It then signs in with the backend's e-mail and the password typed here. The listener is
        // bound to this activity, so it is removed if the activity stops before the task
        // completes.
        try {
            firebaseAuth.signOut();
            firebaseAuth.signInWithEmailAndPassword(response.body().getApplicationgmail(), PassW)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {

                            if (!task.isSuccessful()) {
                                Util.ShowToastMessage("" + task.getException());

                            } else {

                                try {
                                    // Serializes the response back to JSON with Gson so has() can
                                    // tell which optional fields were present. Gson omits null
                                    // fields by default, so a missing value leaves the matching
                                    // setting untouched.
                                    JSONObject mlogindata = new JSONObject(new Gson().toJson(response.body()));
                                    Preference.setDataLogin(mlogindata.toString());

                                    if (mlogindata.has(AppConstants.block_status)) {
                                        Util.blockUser = response.body().getBlock_status();
                                    }
                                    if (mlogindata.has(AppConstants.max_click)) {
                                        // A non-numeric max_click throws NumberFormatException.
                                        // The catch below only logs it, so login still continues.
                                        Preference.setMaxAdClick(Integer.valueOf(response.body().getMax_click()));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("-----exception", e.toString());
                                }

                                // The unique id saved here is what GCMIntentService checks to
                                // decide whether a user is logged in.
                                Preference.setUID(response.body().getData().getUnique_id());
                                Preference.setGCMID(response.body().getGcm_id());
                                Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
                                // CLEAR_TOP removes activities above an existing ActivityMain.
                                // finish then drops the login screen so Back does not return to
                                // it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("isFromNotification", "");
                                startActivity(intent);
                                finish();

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void RegisterProcessInBackground() {
        // Runs the blocking register call off the main thread. The result goes to the shared GcmId
        // field, so a login sent before this finishes carries the earlier, possibly empty, value.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    if (googleCloudMessaging == null)
                        googleCloudMessaging = GoogleCloudMessaging.getInstance(ActivityLogin.this);
                    GcmId = googleCloudMessaging.register(Util.GOOGLE_SENDER_ID);
                    // A result of the text "null" is treated like an empty id and is not saved.
                    if (!GcmId.isEmpty() && !GcmId.equals("null"))
                        Preference.setGCMID(GcmId);
                } catch (IOException e) {
                    // On failure GcmId keeps its earlier value and nothing is saved.
                    String msg = "Error :" + e.getMessage();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {

            }
        }.execute(null, null, null);
    }

    /**
     * Returns true only when Play services report SUCCESS. For an error the user can fix, it shows
     * the system resolution dialog but still returns false for this pass.
     */
    private boolean ValidatePlayServices() {
        boolean result = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
        } else {
            result = false;
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
        }
        return result;
    }

    /**
     * Binds the form views and routes both clickable views to this activity's onClick, which tells
     * them apart by reference.
     */
    private void findViews() {

        et_Mno = findViewById(R.id.et_Mno);
        et_PassW = findViewById(R.id.et_PassW);

        loginButton = findViewById(R.id.btn_Login);
        signupText = findViewById(R.id.tv_Signup);
        ll_MainLayout = findViewById(R.id.ll_MainLayout);

        loginButton.setOnClickListener(this);
        signupText.setOnClickListener(this);

        Util.setFontStyles(ll_MainLayout);

    }

    /**
     * Reads device identifiers in two passes: first the single-id call, then, when either id is
     * still empty, the per-slot calls. For example, on a single-SIM phone Imei2 stays empty, so
     * the second pass runs every time and sets Imei1 from slot 0. A failure in the first pass,
     * such as a missing permission, clears isPermission and leads to the request at the end.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getImeiNumberMethod() {
        TelephonyManager telephonyManager;
        try {
            telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            isPermission = true;
            Imei1 = telephonyManager.getDeviceId();
        } catch (Exception ex) {
            ex.printStackTrace();
            isPermission = false;
        }

        try {
            if (TextUtils.isEmpty(Imei1) || TextUtils.isEmpty(Imei2)) {
                telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    Log.e("Mobile", "Single or Dula Sim " + telephonyManager.getPhoneCount());
                    try {
                        if (telephonyManager.getPhoneCount() == 2) {
                            Imei1 = telephonyManager.getDeviceId(0);
                            Imei2 = telephonyManager.getDeviceId(1);
                        } else
                            Imei1 = telephonyManager.getDeviceId(0);

                        Log.e("Mobile imei", "Single 1 " + Imei1);
                        Log.e("Mobile imei", "Single 2 " + Imei2);
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            isPermission = false;
            ex.printStackTrace();
        }

        // Asks for the permission only when reading failed and the user has not permanently
        // refused. A grant calls this method again from the permission callback.
        if (!isPermission && !isPermissionRefused)
            marshmallowPermission();
    }


    /**
     * Uses the id stored in Preference when there is one, and starts a background registration
     * only when it is empty. Nothing happens without Play services.
     */
    public void getGcmId() {
        if (ValidatePlayServices()) {
            googleCloudMessaging = GoogleCloudMessaging.getInstance(this);
            GcmId = Preference.getGCMID();
            if (GcmId.isEmpty()) {
                RegisterProcessInBackground();
            }
        }
    }

    //marshmallow permission
    public void marshmallowPermission() {
        // Request code 100 must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(ActivityLogin.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
    }


    @Override
    public void onBackPressed() {
        BackCode();
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            MNo = et_Mno.getText().toString().trim();
            PassW = et_PassW.getText().toString();

            // Checks run in order and stop at the first failure, moving focus to the offending
            // field. A number passes with ten or more characters. The password is not trimmed, so
            // spaces count. The request is sent only when Util reports a connection.
            if (MNo.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_mno));
                et_Mno.requestFocus();
            } else if (MNo.length() < 10) {
                Util.ShowToastMessage(getString(R.string.enter_mno10));
                et_Mno.requestFocus();
            } else if (PassW.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_passw));
                et_PassW.requestFocus();
            } else if (Util.isInterNetAvailable(this, true)) {
                AttemptLogin();
            }
        } else if (view == signupText) {
            Intent intent = new Intent(getApplicationContext(), ActivityRegister.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        activityLogin = this;

        firebaseAuth = FirebaseAuth.getInstance();

        findViews();
    }

    /**
     * A grant reads identifiers at once. An empty grantResults, returned when the request was
     * interrupted, counts as a denial but triggers no new request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                    getImeiNumberMethod();
                } else {
                    try {
                        isPermission = false;
                        // Asked again only on a real answer that the user may still change
                        isPermissionRefused = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
                        if (grantResults.length > 0 && !isPermissionRefused)
                            ActivityCompat.requestPermissions(ActivityLogin.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                    } catch (StackOverflowError error) {
                        error.printStackTrace();
                    }
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after the permission dialog closes, so
        // identifiers and the messaging id are refreshed before the next tap.
        getGcmId();
        getImeiNumberMethod();
        super.onResume();
    }
}
