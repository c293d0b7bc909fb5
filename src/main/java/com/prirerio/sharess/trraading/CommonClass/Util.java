/*
 * Static helpers shared across the app for dialogs, toasts, fonts, connectivity checks, a daily
 * reset of click counts and task lists, and loading of Google and Facebook full-screen and native
 * ads. Ad unit IDs are not fixed here: getFireBaseDataList copies them from the Firebase "Value"
 * node into Preference, and every ad loader reads them back from Preference. Ad listener callbacks
 * report back through ActivityTaskAttempt.adTouched and adReturned, and failures set the static
 * isFailedLiv or isFailedAdsLiv flags for other code to read. Most state lives in public static
 * fields, so the ad, native view and progress dialog are one shared instance each for the whole
 * process.
 */
package com.prirerio.sharess.trraading.CommonClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.prirerio.sharess.trraading.Activity.ActivityTaskAttempt;
import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.Model.NiceWorkResponse;
import com.prirerio.sharess.trraading.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Util {
    /**
     * The single progress dialog used by pdialog and pdialog_dismiss; pdialog must have run before
     * pdialog_dismiss, which dereferences it without a null check.
     */
    public static Dialog dialog;
    /**
     * Holds the Google interstitial most recently created by SpecificFullScreenAdLiv; it is loaded
     * here but shown by other code.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;
    public static boolean flag,flag1,flag2,flag3,flag4;
    public static com.facebook.ads.InterstitialAd fbinterstitialAd;
    public static NativeAdsManager nativeAdsManager;
    /**
     * nativeAd is filled by prepareNativeAd, nativeAd1 by loadnative from the shared
     * NativeAdsManager.
     */
    public static NativeAd nativeAd,nativeAd1;
    /**
     * The native ad view last added by loadnative, kept so the next loadnative call can remove it
     * from its container before adding a new one.
     */
    public static View v;
    public static String GOOGLE_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static String application_id = "";
    /**
     * Set to true by FinishCurrentClickCheck once the day's click count reaches the maximum;
     * nothing in this class sets it back to false, and while true the two Liv loaders skip
     * loading.
     */
    public static volatile Boolean blockUser = false;
    /**
     * isFailedLiv is set by Google interstitial load failures, isFailedAdsLiv by Facebook
     * interstitial errors; this class only ever sets them to true.
     */
    public static Boolean isFailedAdsLiv = false,isFailedLiv=false;
    public static volatile Boolean isTaskFlag=false;
    public static volatile Boolean isTaskInstall=false;
    public static volatile String installTaskName="";

    /*----------------------------------------
     * @NAME    AlertDialog
     * @PURPOSE Here we show message in alert.
     * @PARAM   1)Activity
     * @PARAM   2)title
     * @PARAM   3)message
     ----------------------------------------*/
    public static void AlertDialog(Activity act, String title, String message) {
        // Not cancelable, so the dialog closes only through its "ok" button, whose listener does
        // nothing beyond the default dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage(message)
                .setCancelable(false)
                .setTitle(title)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /*-------------------------------------------
       * @NAME    isInterNetAvailable
       * @PURPOSE Check that internet is available or not.
       * @PARAM   1)Activity
       * @PARAM   2)showAlert
       ---------------------------------------------*/
    public static boolean isInterNetAvailable(Activity act, boolean showAlert) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        if (act != null) {
            ConnectivityManager cm = (ConnectivityManager) act
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo mobileInfo = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // When both networks are missing or unavailable the result stays false; otherwise
                // a network that is merely connecting still counts as online.
                if ((mobileInfo == null || !mobileInfo.isAvailable())
                        && (wifiInfo == null || !wifiInfo.isAvailable())) {
                    haveConnectedWifi = false;
                    haveConnectedMobile = false;
                } else {
                    if (mobileInfo != null) {
                        haveConnectedMobile = mobileInfo.isConnectedOrConnecting();
                    }
                    if (wifiInfo != null) {
                        haveConnectedWifi = wifiInfo
                                .isConnectedOrConnecting();
                    }
                }
            }
            // The alert is shown only when the caller asks for it and neither network is connected
            // or connecting; a null activity skips this and returns false.
            if (!haveConnectedWifi && !haveConnectedMobile && showAlert) {
                if(act instanceof Activity) {
                    AlertDialog(act, act.getString(R.string.app_name), act
                            .getString(R.string.nointernetavailable));
                }
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Resets img_show_flag to "0" on every task map and saves the list under the Preference slot
     * chosen by count (1 to 4); any other count edits the maps but saves nothing.
     */
    private static void TaskArrayEdit(ArrayList<HashMap<String, String>> taskArray1, int count) {
        if (taskArray1.size()>0) {
            for (int y = 0; y < taskArray1.size(); y++) {
                HashMap<String, String> tmp = taskArray1.get(y);
                tmp.put(AppConstants.img_show_flag, "0");
                // The same map is removed and reinserted at index y, so the list keeps its size
                // and order and the loop index stays valid.
                taskArray1.remove(y);
                taskArray1.add(y, tmp);
            }
        }
        if (count == 1) {
            Preference.setTaskArray1(taskArray1);
        }else if (count == 2) {
            Preference.setTaskArray2(taskArray1);
        }else if (count == 3) {
            Preference.setTaskArray3(taskArray1);
        }else if (count == 4) {
            Preference.setTaskArray4(taskArray1);
        }
    }

    public static void CurrentDateCheck() {
        // The key is the current local date as eight digits, year, month and day, with a trailing
        // "a"; any stored value that differs, including one without the suffix, counts as a new
        // day.
        String d1 = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "a";
        if (!d1.equals(Preference.getDate())) {
            Preference.setDate(d1);
            // On a new day the click counter goes back to zero and all four task lists have their
            // show flags cleared.
            Preference.setCClick(0);
            ArrayList<HashMap<String, String>> taskArray1 = Preference.getTaskArray1();
            ArrayList<HashMap<String, String>> taskArray2 = Preference.getTaskArray2();
            ArrayList<HashMap<String, String>> taskArray3 = Preference.getTaskArray3();
            ArrayList<HashMap<String, String>> taskArray4 = Preference.getTaskArray4();
            TaskArrayEdit(taskArray1,1);
            TaskArrayEdit(taskArray2,2);
            TaskArrayEdit(taskArray3,3);
            TaskArrayEdit(taskArray4,4);
        }
    }

    /**
     * Uses greater-or-equal, so with a maximum of 10 the tenth recorded click already blocks the
     * user.
     */
    public static void FinishCurrentClickCheck() {
        if (Preference.getCClick() >= Preference.getMaxAdClick()) {
            blockUser = true;
        }
    }

    /**
     * Uses the application context so it works without an activity; the custom layout must contain
     * the tv_ToastMsg view.
     */
    public static void ShowToastMessage(String msg) {
        Context c = Appcontroller.getApp();
        View layout = LayoutInflater.from(c).inflate(R.layout.custom_toast_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.tv_ToastMsg);
        text.setText(msg);
        final Toast toast = new Toast(c);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        // Although the toast is set to long duration, it is cancelled after 1000 ms; new Handler()
        // binds to the calling thread's looper, so the caller must be on a looper thread such as
        // the main thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1000);
    }

    /**
     * Only loads the ad into the static interstitialAd; showing it is left to the caller, and the
     * listener forwards closing and leaving the app to ActivityTaskAttempt.
     */
    public static void SpecificFullScreenAdLiv(String type) {
        try {
            // A new interstitial replaces the static one on every call, even when blockUser stops
            // it from being loaded.
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(Appcontroller.getApp());
            // The daily reset runs before the blockUser check so a new day's counts and task flags
            // are written first.
            Util.CurrentDateCheck();
            if (!blockUser) {
                // Type "1" or "3" selects the ADF unit and any other type, for example "2",
                // selects ADF1; a null type throws and is caught below.
                String adF = !type.equals("1") && !type.equals("3") ? Preference.getADF1() : Preference.getADF();
                interstitialAd.setAdUnitId(adF);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("Load","inte");
                    }


                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        ActivityTaskAttempt.adReturned();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        ActivityTaskAttempt.adTouched();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Only a flag is recorded; the ad is not retried here.
                        isFailedLiv=true;
                        super.onAdFailedToLoad(errorCode);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Facebook counterpart of SpecificFullScreenAdLiv: creates and loads the static
     * fbinterstitialAd with the ADFBF placement and leaves showing it to the caller.
     */
    public static void AudienceFullScreenAdLoadLiv() {
        Util.CurrentDateCheck();
        try {
            if (!blockUser) {
                String adFBF = Preference.getADFBF();
                fbinterstitialAd = new com.facebook.ads.InterstitialAd(Appcontroller.getApp(), adFBF);
                fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Any Facebook interstitial error, whether during load or later, marks the
                        // Facebook full-screen ad as failed.
                        isFailedAdsLiv=true;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        ActivityTaskAttempt.adTouched();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        ActivityTaskAttempt.adReturned();
                    }
                });
                // loadAd makes an asynchronous load call.
                fbinterstitialAd.loadAd();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike SpecificFullScreenAdLiv, this ignores blockUser, skips the daily reset, uses a local
     * interstitial and shows it itself as soon as it loads.
     */
    public static void SpecificFullScreenCoLoad(String type) {
        try {
            final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(Appcontroller.getApp());
            String adF = !type.equals("1") && !type.equals("3") ? Preference.getADF1() : Preference.getADF();
            interstitial.setAdUnitId(adF);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The isLoaded check guards show so it is called only on an ad that finished
                    // loading.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    ActivityTaskAttempt.adReturned();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    ActivityTaskAttempt.adTouched();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    isFailedLiv=true;
                    super.onAdFailedToLoad(errorCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**********************************
     * @purpose: prepare progress dialog
     *********************************/
    public static void pdialog(Context con) {
        // Any dialog still showing is dismissed first, so only one progress dialog is visible and
        // the static reference is never lost while it is on screen.
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
        }

        // The dialog is bound to the given context, which must be able to host a window, such as
        // an activity.
        dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_progressbar);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**********************************
     * @purpose: close progress dialog
     *********************************/
    public static void pdialog_dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /*--------------------------------------------
     * @NAME    convertMilliSecondsToDate
     * @PURPOSE Here we can convert milliseconds into date.
     * @PARAM   1)String milliseconds
     * @PARAM   2)String dateFormatStr
     ----------------------------------------------*/
    public static String convertMilliSecondsToDate(String Milliseconds,
                                                   String dateFormatStr) {
        // Parses the string as epoch milliseconds and formats it in the device's default time
        // zone; a non-numeric string throws NumberFormatException to the caller.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(Milliseconds));
        Date currentTimeZone = calendar.getTime();
        return formatter.format(currentTimeZone);
    }

    /*--------------------------------------------------------------------------
     * @NAME   setSecond
     * @PURPOSE Here we set the given text to the given textview
     * @PARAM  1)tv_limit
     * @PARAM  2)SetText
     ---------------------------------------------------------------------------*/
    public static void setSecond(final TextView tv_limit, String SetText) {
        tv_limit.setText(SetText);
    }

    /*--------------------------------------------------------------------------
     * @NAME   FontStylesAdapter
     * @PURPOSE Load the app font from assets
     ---------------------------------------------------------------------------*/
    public static Typeface FontStylesAdapter() {
        // Loads a new Typeface from the asset on every call rather than reusing one.
        return Typeface.createFromAsset(Appcontroller.getApp().getAssets(), "font/DDINExp.otf");

    }

    /*--------------------------------------------------------------------------
     * @NAME   setFontStyles
     * @PURPOSE Apply the app font to all text views inside the given group
     * @PARAM  viewGroup
     ---------------------------------------------------------------------------*/
    public static void setFontStyles(ViewGroup viewGroup) {
        // The font is loaded once per call here, then passed down through recursion only by
        // reloading it in each nested call.
        Typeface tf = Typeface.createFromAsset(Appcontroller.getApp().getAssets(), "font/DDINExp.otf");

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = viewGroup.getChildAt(i);

            // EditText and Button are both TextView subclasses, so the cast to TextView holds for
            // all three checks.
            if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
                ((TextView) v).setTypeface(tf);
            } else if (v instanceof ViewGroup) {
                // Nested layouts are walked recursively, so text views at any depth get the font.
                setFontStyles((ViewGroup) v);
            }
        }
    }

    /**
     * Starts two loads: a NativeAdsManager asking for up to 50 ads, and a standalone NativeAd so
     * the nativeAd field is non-null straight away.
     */
    public static void prepareNativeAd(final Context con) {
        //nativeAd load for all
        nativeAdsManager = new NativeAdsManager(con, Preference.getADFBN(), 50);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // When the manager finishes, its next ad replaces the standalone nativeAd assigned
                // further down, since the manager loads asynchronously.
                nativeAd = nativeAdsManager.nextNativeAd();

                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("nativeerror", adError.getErrorMessage() + " " + adError.getErrorCode());
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                });
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
        nativeAdsManager.loadAds();

        nativeAd = new NativeAd(con, Preference.getADFBN());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

        });
        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }

    /**
     * Takes the next ad from the manager prepared by prepareNativeAd, replaces the previously
     * added view in the container and renders the new ad at 300 height.
     */
    public static void loadnative(Context con, LinearLayout main_container) {
        try {
            // If prepareNativeAd has not run, the manager is null and the exception is caught,
            // which also skips removing the old view.
            nativeAd1 = nativeAdsManager.nextNativeAd();
            // removeViewInLayout does not request a layout pass; the addView below triggers one.
            main_container.removeViewInLayout(v);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            // The render result becomes the static v, which the next call removes from the
            // container. With no native ad loaded, render refuses the null ad.
            v = NativeAdView.render(con, nativeAd1, NativeAdView.Type.HEIGHT_300);
            main_container.addView(v);
        } catch (NullPointerException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**********************************
     * @purpose: hide keyboard
     *********************************/
    public static void KeyBoardHide(View view, Activity con) {
        // The view only supplies a window token, so any view attached to the focused window works.
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends the stored user ID to the NiceWork endpoint; network failures toast the error message,
     * and a successful reply toasts its message only when its flag is not the string "true".
     */
    public static void AttemptNiceWork() {
        Appcontroller.getInstance().getApi().getDataNiceWork(Preference.getUID()).enqueue(new Callback<NiceWorkResponse>() {
            @Override
            public void onFailure(Call<NiceWorkResponse> call, Throwable t) {
                Util.ShowToastMessage(t.getMessage());
            }

            @Override
            public void onResponse(Call<NiceWorkResponse> call, Response<NiceWorkResponse> response) {
                if (response.isSuccessful()) {
                    // Unsuccessful HTTP responses fall through silently, and a null body would
                    // throw inside this callback.
                    if (!response.body().getFlag().equals("true")) {
                        Util.ShowToastMessage(response.body().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Attaches a persistent listener to the "Value" node, so every later change there rewrites the
     * stored ad IDs, not just the first read.
     */
    public static void getFireBaseDataList() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("Value");

        // Read from the database
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                System.out.println(dataSnapshot.getValue());
                // Each ID defaults to an empty string, so a key missing from the snapshot
                // overwrites its stored value with "".
                String app_id="",banner="",full="",full_fb="",banner_fb="",banner_1="",
                        full_1="",native_fb="";
                // Children are matched by key name; unknown keys are ignored and a repeated key
                // keeps its last value.
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    if (data.getKey().equals("app_id")){
                        app_id = data.getValue().toString();
                    }
                    else if (data.getKey().equals("banner")){
                        banner  = data.getValue().toString();
                    }
                    else if (data.getKey().equals("full")){
                        full  = data.getValue().toString();
                    }
                    else if (data.getKey().equals("banner_1")){
                        banner_1  = data.getValue().toString();
                    }
                    else if (data.getKey().equals("full_1")){
                        full_1  = data.getValue().toString();
                    }
                    else if (data.getKey().equals("banner_fb")){
                        banner_fb  = data.getValue().toString();
                    }
                    else if (data.getKey().equals("full_fb")){
                        full_fb  = data.getValue().toString();
                    }
                    else if (data.getKey().equals("native_fb")){
                        native_fb  = data.getValue().toString();
                    }
                }
                try {
                    // The previous app ID is kept in the static field before it is overwritten, so
                    // the comparison below can tell whether it changed.
                    application_id = Preference.getAPPID();
                    Preference.setAPPID(app_id);
                    Preference.setADB(banner);
                    Preference.setADF(full);
                    Preference.setADB1(banner_1);
                    Preference.setADF1(full_1);
                    Preference.setADFBB(banner_fb);
                    Preference.setADFBF(full_fb);
                    Preference.setADFBN(native_fb);

                    // MobileAds is initialized only when the app ID differs from the one saved
                    // before; for example a stored "" followed by a real ID triggers it, while
                    // later updates with the same ID skip it.
                    if (!application_id.equals(Preference.getAPPID())) {
                        MobileAds.initialize(Appcontroller.getApp(), Preference.getAPPID());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("Error", "fire:-" + error.getMessage());
            }
        });
    }


}
