/*
 * The app's home menu screen: each menu row opens one shared fragment host, told which screen to
 * show by a name extra, while the share row sends a referral message and the logout row and Back
 * go through a confirmation dialog. onCreate sets the Firebase context, starts Util's Firebase
 * data fetch, binds and styles the views and starts a home-key watcher. onResume fetches that data
 * again whenever any of the three cached preference values read there is still empty. The dialog's
 * title string decides what its OK button does.
 */
package com.prirerio.sharess.trraading.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.auth.FirebaseAuth;
import com.prirerio.sharess.trraading.CommonClass.AppConstants;
import com.prirerio.sharess.trraading.CommonClass.HomeWatcher;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMain extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public and static, so every instance shares it; findView reassigns it on each creation.
     */
    public static ClipboardManager clipboardManager;
    public static ClipData clipData;
    /**
     * Holds the most recent dialog; its button listeners dismiss through this field, so a later
     * ShowDialog call replaces what they close.
     */
    public Dialog dialog;
    private LinearLayout ll_MainLayout, ll_profile, ll_task, ll_notification, ll_wallet, ll_withdrawal, ll_withdrawalh;
    private LinearLayout ll_help, ll_helph, ll_share, ll_logout, ll_group;


    /**
     * Builds and shares a plain-text referral message, using the referral code from the stored
     * login JSON and a store link built from this app's package name.
     */
    private void AppShare() {
        String code = "";
        try {
            // Expects the stored login to be JSON with a "data" object holding the referral code;
            // a parse or read failure leaves code empty, so the message still goes out with a
            // blank code.
            String log = Preference.getDataLogin();
            JSONObject resp = new JSONObject(log);
            JSONObject dataObj = resp.getJSONObject("data");
            code = dataObj.getString(AppConstants.refrell_code)+"\n";
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // The code already ends in a newline, so with code "AB12" the text reads "Refer Code
        // :-AB12", then a blank line, then "Link :- " and the URL.
        String msg = "Hii Friends..\n" + "Your friend come to new app " + getString(R.string.app_name) + "\n" + "Get lots of paytm money." + "\nRefer Code :-" + code + "\nLink :- " + url;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Lets the system drop the chooser target from this task when the task is reset from the
        // launcher.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(shareIntent, "Share App Link"));
    }

    /**
     * Returns true only when PACKAGE_USAGE_STATS is reported as granted.
     */
    private boolean CheckIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.PACKAGE_USAGE_STATS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void HomeWatch() {
        // Both callbacks are empty, so the watcher runs without any effect on this screen.
        HomeWatcher mHomeWatcher = new HomeWatcher(getApplicationContext());
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
            }

            @Override
            public void onHomeLongPressed() {

            }

        });
        mHomeWatcher.startWatch();
    }

    /**
     * Every menu row goes to ActivityFragment; the "FName" extra carries a string resource value,
     * and the receiver must pick its screen by that same text.
     */
    private void PassIntent(String fname) {
        Intent i = new Intent(ActivityMain.this, ActivityFragment.class);
        i.putExtra("FName", fname);
        startActivity(i);
    }


    /**
     * The title works as an action selector: exactly "Closing Application" makes OK finish this
     * activity, and any other title makes OK log the user out.
     */
    private void ShowDialog(final String title, String text) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.display_dialog);
        // Not cancelable, so Back or an outside tap cannot close it; only the two buttons can.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView Msg = (TextView) dialog.findViewById(R.id.tv_Msg);
        TextView Ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView Title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        Msg.setText(text);
        Title.setText(title);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (title.equals("Closing Application")) {
                    finish();
                } else {
                    try {
                        // Signs out of Firebase Auth and blanks the stored login JSON and UID
                        // before going to login. The new-task and clear-task flags leave
                        // ActivityLogin alone in a fresh task, so Back cannot return here.
                        FirebaseAuth.getInstance().signOut();
                        Preference.setDataLogin("");
                        Preference.setUID("");
                        Intent iLogout = new Intent(ActivityMain.this, ActivityLogin.class);
                        iLogout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(iLogout);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        dialog.show();

    }


    private void findView() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ll_MainLayout = (LinearLayout) findViewById(R.id.ll_MainLayout);
        ll_profile = (LinearLayout) findViewById(R.id.ll_profile);
        ll_task = (LinearLayout) findViewById(R.id.ll_task);
        ll_notification = (LinearLayout) findViewById(R.id.ll_notification);
        ll_wallet = (LinearLayout) findViewById(R.id.ll_wallet);
        ll_withdrawal = (LinearLayout) findViewById(R.id.ll_withdrawal);
        ll_withdrawalh = (LinearLayout) findViewById(R.id.ll_withdrawalh);
        ll_help = (LinearLayout) findViewById(R.id.ll_help);
        ll_helph = (LinearLayout) findViewById(R.id.ll_helph);
        ll_group = (LinearLayout) findViewById(R.id.ll_group);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_logout = (LinearLayout) findViewById(R.id.ll_logout);
        ll_profile.setOnClickListener(this);
        ll_task.setOnClickListener(this);
        ll_notification.setOnClickListener(this);
        ll_wallet.setOnClickListener(this);
        ll_withdrawal.setOnClickListener(this);
        ll_withdrawalh.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        ll_helph.setOnClickListener(this);
        ll_group.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        // Runs after all lookups so the font styling reaches every child of the root layout.
        Util.setFontStyles(ll_MainLayout);
    }

    private void requestForSpecificPermission() {
        // Request code 101 is the one onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.PACKAGE_USAGE_STATS}, 101);
    }

    @Override
    public void onBackPressed() {
   // super is not called, so Back never closes the screen directly; the dialog's OK calls finish.
   ShowDialog("Closing Application", "Are you sure want to close this Application? ");
   }

    @Override
    public void onClick(View v) {

        // Compares by reference against the rows bound in findView, so only those exact views
        // match.
        if (v == ll_profile) {
            PassIntent(getString(R.string.Profile));
        } else if (v == ll_task) {
            PassIntent(getString(R.string.TTask));
        } else if (v == ll_notification) {
            PassIntent(getString(R.string.Notification));
        } else if (v == ll_wallet) {
            PassIntent(getString(R.string.Wallet));
        } else if (v == ll_group) {
            PassIntent(getString(R.string.Group));
        } else if (v == ll_withdrawal) {
            PassIntent(getString(R.string.Withdrawal));
        } else if (v == ll_withdrawalh) {
            PassIntent(getString(R.string.WithdrawalH));
        } else if (v == ll_help) {
            PassIntent(getString(R.string.Help));
        } else if (v == ll_helph) {
            PassIntent(getString(R.string.HelpH));
        } else if (v == ll_share) {
            AppShare();
        } else if (v == ll_logout) {
            ShowDialog("Logging out..", "Are you sure want to Logout ?");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both branches ask for sensor portrait, so the screen stays portrait either way the
        // device turns.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Firebase needs an Android context before Util's data fetch runs.
        Firebase.setAndroidContext(this);
        Util.getFireBaseDataList();
        findView();
        CheckIfAlreadyhavePermission();
        HomeWatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Each denial asks again straight away, so the prompt repeats until it is granted.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    requestForSpecificPermission();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {

        // Runs before super.onResume; if any of the three cached values is empty, for example
        // after a failed first fetch, the Firebase data is fetched again.
        if (Preference.getADB().isEmpty() || Preference.getADB1().isEmpty() || Preference.getADF().isEmpty()) {
            Firebase.setAndroidContext(this);
            Util.getFireBaseDataList();
        }
        super.onResume();
    }
}
