/*
 * Registers a new account. onResume gathers a messaging registration id and the device IMEIs,
 * asking for READ_PHONE_STATE when it needs to. The register button validates the form and posts
 * it, with those ids, through the Retrofit API. When the server flag is "true", the screen signs
 * into Firebase Auth with the server-supplied email and the entered password, then writes the
 * unique id and IMEIs to the realtime database. When that write's listener fires, it stores the
 * UID and login JSON, calls the add-user API and opens ActivityMain. Fields filled by onClick and
 * onResume are read later by these asynchronous callbacks.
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

import com.firebase.client.Firebase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.AppConstants;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Model.AddUserResponse;
import com.prirerio.sharess.trraading.Model.RegisterResponse;
import com.prirerio.sharess.trraading.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityRegister extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code handed to the Play Services error dialog.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    Button registerButton;
    private LinearLayout ll_MainLayout;
    private EditText et_Mno, et_RCode, et_Name, et_PassW, et_CPassW;
    /**
     * onClick overwrites Name, RCode, MNo, PassW and CPassW before they are used. The IMEIs and
     * GcmId stay empty strings until getImeiNumberMethod or the messaging registration fills them.
     */
    private String Name = " ", RCode = " ", MNo = "", PassW = "", CPassW = " ", Imei1 = "", Imei2 = "", GcmId = "";
    /**
     * Boxed and null until getImeiNumberMethod's first try/catch assigns it; the check at the end
     * of that method unboxes it.
     */
    private Boolean IsImeiPermission;
    /**
     * Set true once the user denies with "don't ask again", which stops getImeiNumberMethod from
     * prompting again.
     */
    private boolean IsImeiPermissionRefused;
    private GoogleCloudMessaging googleCloudMessaging;
    private FirebaseAuth firebaseAuth;

    /**
     * Sends the stored UID, so it must run after Preference.setUID; saveUserToDatabase keeps that
     * order. A toast appears only when the flag is not "true", and network failures are ignored.
     */
    private void AttemptAddUser() {
        Appcontroller
                .getInstance()
                .getApi()
                .getDataAddUser(Preference.getUID())
                .enqueue(new Callback<AddUserResponse>() {
                    @Override
                    public void onResponse(Call<AddUserResponse> call, Response<AddUserResponse> response) {
                        if (response.isSuccessful()) {
                            AddUserResponse addUserResponse = response.body();
                            if (!addUserResponse.getFlag().equals("true")) {
                                Util.ShowToastMessage(addUserResponse.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AddUserResponse> call, Throwable t) {

                    }
                });
    }

    private void AttemptRegister() {
        // Shows a progress dialog. Every response path dismisses it, and so does a failure.
        Util.pdialog(ActivityRegister.this);
        Appcontroller
                .getInstance()
                .getApi()
                .getDataRegister(Name, RCode, MNo, PassW, Imei1, Imei2, GcmId)
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        Log.e("response", "code: " + response.code());
                        if (response.isSuccessful()) {
                            Util.pdialog_dismiss();
                            // The flag is compared as the string "true"; any other value shows the
                            // server's message.
                            if (response.body().getFlag().equals("true")) {
                                RegisterAuthentication(response);
                            } else {
                                Util.ShowToastMessage(response.body().getMessage());
                            }
                        } else {
                            Util.pdialog_dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        Util.pdialog_dismiss();
                        Util.ShowToastMessage(t.getMessage());
                    }
                });
    }

    /**
     * Signs out first, so an earlier session cannot remain. Then it signs in with the email the
     * server returned and the password the user typed, which only succeeds if that account has the
     * same password.
     */
    private void RegisterAuthentication(final Response<RegisterResponse> response) {
        try {
            firebaseAuth.signOut();
            firebaseAuth.signInWithEmailAndPassword(response.body().getApplicationgmail(), PassW)
                    .addOnCompleteListener(ActivityRegister.this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (!task.isSuccessful()) {
                                Util.ShowToastMessage("" + task.getException());
                            } else {
                                try {
                                    // The database path and the stored UID both come from the
                                    // unique_id in the response's data object.
                                    saveUserToDatabase(response, response.body().getData().getUnique_id());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the messaging registration off the main thread because register blocks on the network.
     * The id is saved only when it is neither empty nor the literal text "null". GcmId is written
     * from the background thread.
     */
    private void RegisterProcessInBackground() {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                String msg = "";
                try {
                    if (googleCloudMessaging == null) {
                        googleCloudMessaging = GoogleCloudMessaging.getInstance(ActivityRegister.this);
                    }
                    GcmId = googleCloudMessaging.register(Util.GOOGLE_SENDER_ID);

                    if (!GcmId.isEmpty() && !GcmId.equals("null")) {
                        Preference.setGCMID(GcmId);
                    }
                } catch (IOException e) {
                    msg = "Error :" + e.getMessage();

                }
                return null;
            }

            @Override
            protected void onPostExecute(Object msg) {

            }
        }.execute(null, null, null);
    }

    private boolean ValidatePlayServices() {
        boolean flag;
        // Returns true only for SUCCESS; a user-recoverable error also shows the Play Services
        // dialog before returning false.
        int playServicesSupported = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (playServicesSupported != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(playServicesSupported)) {
                GooglePlayServicesUtil.getErrorDialog(playServicesSupported, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    private void findView() {
        firebaseAuth = FirebaseAuth.getInstance();
        ll_MainLayout = (LinearLayout) findViewById(R.id.ll_MainLayout);
        et_Name = (EditText) findViewById(R.id.et_Name);
        et_Mno = (EditText) findViewById(R.id.et_Mno);
        et_RCode = (EditText) findViewById(R.id.et_RCode);
        et_PassW = (EditText) findViewById(R.id.et_PassW);
        et_CPassW = (EditText) findViewById(R.id.et_CPassW);

        registerButton = (Button) findViewById(R.id.btnRegister);
        registerButton.setOnClickListener(this);

        Util.setFontStyles(ll_MainLayout);
    }


    /**
     * Reads IMEIs in two passes. First it tries getDeviceId(); a failure there, such as a missing
     * permission, marks IsImeiPermission false. Then, if either IMEI is empty, it reads each slot
     * with getDeviceId(int); the NoSuchMethodError and NoClassDefFoundError catches cover devices
     * without those calls. A single-SIM phone always leaves Imei2 empty, so the second pass runs
     * on every call and rereads slot 0 into Imei1.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getImeiNumberMethod() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            Imei1 = tm.getDeviceId();
            IsImeiPermission = true;

        } catch (Exception e) {
            try {
                e.printStackTrace();
                IsImeiPermission = false;
            } catch (Exception e2) {
                IsImeiPermission = false;
            }
            IsImeiPermission = false;
        }
        try {
            if (TextUtils.isEmpty(Imei1) || TextUtils.isEmpty(Imei2)) {
                try {
                    try {
                        TelephonyManager tm =
                                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        Log.e("Mobile", "Single or Dula Sim " + tm.getPhoneCount());
                        try {
                            if (tm.getPhoneCount() == 2) {
                                Imei1 = tm.getDeviceId(0);
                                Imei2 = tm.getDeviceId(1);
                            } else {
                                Imei1 = tm.getDeviceId(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (NoClassDefFoundError e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodError e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    IsImeiPermission = false;
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            IsImeiPermission = false;
            e.printStackTrace();
        }

        // Example: permission not yet given and never refused gives false and false, so the system
        // prompt is shown.
        if (!IsImeiPermission && !IsImeiPermissionRefused) {
            marshmallowPermission();
        }
    }

    /**
     * Writes a pushed child holding unique_id and both IMEIs under "user/<uniqueId>", then waits
     * for a single read of that path before finishing the sign-up.
     */
    void saveUserToDatabase(final Response<RegisterResponse> response, final String uniqueId) {
        Firebase.setAndroidContext(Appcontroller.getApp());
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference("user/" + uniqueId);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppConstants.unique_id, uniqueId);
        params.put("mob_imei", Imei1);
        params.put("mob_imei2", Imei2);
        mDatabase.push().setValue(params);
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The UID must be stored before AttemptAddUser, which reads it.
                Preference.setUID(uniqueId);
                AttemptAddUser();

                try {
                    // Turns the response body back into JSON for the stored login. ActivityMain
                    // reads the referral code from this string's "data" object.
                    String resp = new Gson().toJson(response.body());
                    JSONObject reob = new JSONObject(resp);
                    Preference.setDataLogin(reob.toString());
                    // Gson leaves null fields out by default, so the block status and max-click
                    // count are applied only when the server sent them.
                    if (reob.has(AppConstants.block_status)) {
                        Util.blockUser = response.body().getBlock_status();
                    }
                    if (reob.has(AppConstants.max_click)) {
                        // A non-numeric max_click throws here and is caught below; the login JSON
                        // was already stored by then.
                        Preference.setMaxAdClick(Integer.valueOf(response.body().getMax_click()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("-----exception", e.toString());
                }
                // Outside the try, so the messaging id is stored even when the JSON step fails.
                Preference.setGCMID(response.body().getGcm_id());
                Intent i = new Intent(getApplicationContext(), ActivityMain.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                i.putExtra("isFromNotification", "");
                startActivity(i);
                // Closes the login screen too, if its static reference is still set, so Back from
                // ActivityMain does not land on it.
                if (ActivityLogin.activityLogin != null) {
                    ActivityLogin.activityLogin.finish();
                }
                finish();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Util.ShowToastMessage(databaseError.getMessage());
            }
        });


    }

    /**
     * Starts background registration only when Play Services is available and no id is stored yet;
     * otherwise GcmId takes the stored value.
     */
    public void getGcmId()

    {
        if (ValidatePlayServices()) {
            googleCloudMessaging = GoogleCloudMessaging.getInstance(this);
            GcmId = Preference.getGCMID();
            if (GcmId.isEmpty()) {
                RegisterProcessInBackground();
            }
        }
    }

    public void marshmallowPermission() {
        // Request code 100 is the one onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                100);
    }

    @Override
    public void onClick(View v) {
        if (v == registerButton) {
            // Every field but the passwords is trimmed, so spaces in a password still count when
            // it is compared with the confirmation.
            MNo = et_Mno.getText().toString().trim();
            RCode = et_RCode.getText().toString().trim();
            Name = et_Name.getText().toString().trim();
            PassW = et_PassW.getText().toString();
            CPassW = et_CPassW.getText().toString();
            if (MNo.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_mno));
                et_Mno.requestFocus();
                return;
            }
            // Only the length is checked, after trimming: "98765 43210" is 11 characters and is
            // rejected.
            if (MNo.length() != 10) {
                Util.ShowToastMessage(getString(R.string.enter_mno10));
                et_Mno.requestFocus();
                return;
            }
            if (RCode.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_rcode));
                et_RCode.requestFocus();
                return;
            }
            if (Name.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_uname));
                et_Name.requestFocus();
                return;
            }

            if (PassW.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_passw));
                et_PassW.requestFocus();
                return;
            }

            if (CPassW.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_cpassw));
                et_CPassW.requestFocus();
                return;
            }

            if (!PassW.equals(CPassW)) {
                Util.ShowToastMessage(getString(R.string.pass_match));
                et_CPassW.requestFocus();
                return;
            }
            Util.KeyBoardHide(registerButton, this);
            boolean flag = Util.isInterNetAvailable(this, true);
            // Registration starts only when Util reports a network connection.
            if (flag) AttemptRegister();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // grantResults is empty when the request was interrupted, so that case is treated
                // as a denial.
                if ((grantResults.length > 0) && (grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED)) {
                    IsImeiPermission = true;
                    // Reads the IMEIs again now that the permission is granted.
                    getImeiNumberMethod();
                } else {
                    try {
                        IsImeiPermission = false;
                        // Asked again only on a real answer that the user may still change
                        IsImeiPermissionRefused = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
                        // An empty result is not asked again.
                        if ((grantResults.length > 0) && !IsImeiPermissionRefused)
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    100);
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, including after the permission prompt closes, so
        // ids missed earlier are tried again before super.onResume.
        getGcmId();
        getImeiNumberMethod();
        super.onResume();
    }
}
