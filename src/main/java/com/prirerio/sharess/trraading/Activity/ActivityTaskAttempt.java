package com.prirerio.sharess.trraading.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.AppConstants;
import com.prirerio.sharess.trraading.CommonClass.HomeWatcher;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.TypefaceSpan;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

public class ActivityTaskAttempt extends AppCompatActivity {
    TextView timerText;
    TextView levelText;
    LinearLayout loadView;
    LinearLayout mainLayout;
    LinearLayout nativeLayout;
    AVLoadingIndicatorView loadingIndicator;
    public static String task = "";
    public static String type_task = "";
    private Timer timer;
    private static Boolean isAdTouched = false;
    private static Boolean banner = false;
    private AdView adView;
    private int[] randomValue = {9, 8, 10};
    private Boolean isLoad = false;
    private Handler handler = new Handler();
    private int wait = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_attempt);

        task = getIntent().getStringExtra("task");
        type_task = getIntent().getStringExtra("type_task");

        String text = "Task";
        SpannableString typeFace = new SpannableString(text);
        typeFace.setSpan(new TypefaceSpan(this, "DDINExp.otf"), 0, typeFace.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        findView();
        levelText.setText("Accounting " + task);

        try {
            try {
                if (Util.interstitialAd == null) {
                    Util.SpecificFullScreenAdLiv(task);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                if (Util.fbinterstitialAd == null) {
                    Util.AudienceFullScreenAdLoadLiv();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            Boolean flag = false;
            if (Util.interstitialAd.isLoaded()) {
                flag = true;
                Util.interstitialAd.show();
                Util.SpecificFullScreenAdLiv(task);
                if (!Util.fbinterstitialAd.isAdLoaded()) {
                    Util.AudienceFullScreenAdLoadLiv();
                }
            } else if (Util.fbinterstitialAd.isAdLoaded()) {
                flag = true;
                Util.fbinterstitialAd.show();
                Util.AudienceFullScreenAdLoadLiv();
                if (!Util.interstitialAd.isLoaded()) {
                    Util.SpecificFullScreenAdLiv(task);
                }
            }
            if (!flag) {
                Util.SpecificFullScreenCoLoad(task);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShowBannerAdLoad((LinearLayout) findViewById(R.id.banner));
        Util.loadnative(this,nativeLayout);

        HomeWatch();
    }

    @Override
    public void onBackPressed() {
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onBackCode();
    }

    private void AudienceBannerLoad(final LinearLayout bannerLayout) {
        Util.CurrentDateCheck();
        try {
            if (!Preference.getADFBB().isEmpty() && !Util.blockUser) {
                bannerLayout.removeAllViews();
                String ab = Preference.getADFBB();
                adView = new AdView(getApplicationContext(), ab, AdSize.BANNER_320_50);
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        LoadFinalImp();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        banner = true;
                        adTouched();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                adView.loadAd();
            }
        }catch (NullPointerException ne){
            ne.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void HomeWatch() {
        HomeWatcher mHomeWatcher = new HomeWatcher(getApplicationContext());
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                seeUnLoad();
            }

            @Override
            public void onHomeLongPressed() {
                seeUnLoad();
            }
        });
        mHomeWatcher.startWatch();
    }

    private void LoadFinalImp() {
        // Another load (a refresh, or the second banner) while the countdown runs keeps that one
        if (isLoad && wait > 0) return;
        isLoad = true;
        loadView.setVisibility(View.VISIBLE);
        wait = getRandom(randomValue);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.show();
        WaitSecond();
    }

    private void ShowBannerAdLoad(final LinearLayout bannerLayout) {
        try {
            Util.CurrentDateCheck();

            if (!Preference.getADB().isEmpty() && !Util.blockUser) {
                bannerLayout.removeAllViews();
                final AdRequest adRequest = new AdRequest.Builder().build();
                final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                String whichad = (task.equals("1") || task.equals("3")) ? Preference.getADB() : Preference.getADB1();
                adView.setAdUnitId(whichad);

                if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
                    adView.loadAd(adRequest);
                }
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.addView(adView);

                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        adReturned();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorcode) {
                        AudienceBannerLoad(bannerLayout);
                        super.onAdFailedToLoad(errorcode);
                    }

                    @Override
                    public void onAdLoaded() {
                        LoadFinalImp();
                        super.onAdLoaded();
                    }


                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        adTouched();
                    }

                });
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void TaskStatusUpdate(String check) {
        if(check.equals("yes")){
            Util.ShowToastMessage("Success");
            Util.isTaskFlag = true;
        }else  if(check.equals("no")){}

    }

    private void WaitSecond() {
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                if (wait == 0 || !isLoad) {
                    loadingIndicator.hide();
                } else {
                    WaitSecond();
                    wait -= 1;
                    Util.setSecond(timerText, String.valueOf(wait));
                    if (wait == 0) {
                        if (type_task.equals(getString(R.string.View))) {
                            if(isLoad) {
                                pushViewData("2", "", "", task);
                                isLoad = false;
                            }
                        }
                    }
                }
            }
        }, 1000);
    }

    public static void adReturned() {
        Util.isTaskInstall = false;
        long watch = Preference.getTimer();
        Calendar c = Calendar.getInstance();
        long dif = c.getTimeInMillis();
        if (isAdTouched) {
            if (watch != 0) {
                isAdTouched = false;
                Firebase.setAndroidContext(Appcontroller.getApp());
                long res = dif - watch;
                res = res / 1000;
                if (type_task.equals((Appcontroller.getApp()).getString(R.string.Click))) {
                    if (res > 10) {
                        pushData("0", "", "", task);
                    } else {
                        pushData("0", "", "", "");
                        Util.ShowToastMessage("Fail...");
                        TaskStatusUpdate("no");
                    }
                }
            }
        }
    }

    public static void adTouched() {
        if (type_task.equals((Appcontroller.getApp()).getString(R.string.Install))) {
            Util.isTaskInstall = true;
            Util.installTaskName = task;
            Log.e("BannerTiuched", "Clickedon Download Task--------");

        }
        isAdTouched = true;
        int un = Preference.getCClick();
        un = un + 1;
        Preference.setCClick(un);
        Util.FinishCurrentClickCheck();
        Calendar c = Calendar.getInstance();
        Preference.setTimer(c.getTimeInMillis());
    }

    private void findView() {
        timer = new Timer();
        mainLayout = (LinearLayout) findViewById(R.id.ll_MainLayout);
        loadView = (LinearLayout) findViewById(R.id.load_view);
        nativeLayout = (LinearLayout) findViewById(R.id.llnative);
        timerText = (TextView) findViewById(R.id.tv_timer_text);
        levelText = (TextView) findViewById(R.id.tv_level);
    }

    public static int getRandom(int[] array) {
        int rnd = new Random().nextInt(array.length);
        return array[rnd];
    }

    private void onBackCode() {
        if (isLoad) {
            isLoad = false;
            if (type_task.equals(getString(R.string.View))) {
                TaskStatusUpdate("no");
            }
        }
        super.onBackPressed();
    }

    public static void pushData(final String status, String impression, final String packageName, final String taskName) {
        Firebase.setAndroidContext(Appcontroller.getApp());
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        DatabaseReference ref = db.getReference("Earn/" + Preference.getUID());
        Map<String, Object> usersEarn = new HashMap<>();
        usersEarn.put("user_unique_id", Preference.getUID());
        usersEarn.put(AppConstants.status, status);
        if (!impression.isEmpty()) {
            usersEarn.put(AppConstants.impression, impression);
        }
        if (!packageName.isEmpty()) {
            usersEarn.put(AppConstants.package_name, packageName);
        }
        usersEarn.put(AppConstants.task, taskName);
        ref.push().setValue(usersEarn);

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (status.equals("0") && !taskName.isEmpty()) {
                    TaskStatusUpdate("yes");
                    Util.isTaskFlag = true;
                }

                if (status.equals("1") && !taskName.isEmpty()) {
                    TaskStatusUpdate("yes");
                    Util.isTaskFlag = true;
                }

                if (status.equals("2") && !taskName.isEmpty()) {
                    Util.isTaskFlag = true;
                    TaskStatusUpdate("yes");
                }
                if (!taskName.isEmpty()) {
                    Util.AttemptNiceWork();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void seeUnLoad() {
        isLoad = false;
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
        if (isLoad) {
            isLoad = false;
            if (type_task.equals(getString(R.string.View))) {
                TaskStatusUpdate("no");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        boolean status = powerManager.isScreenOn();
        if (!status) {
            seeUnLoad();
        }
    }

    @Override
    protected void onResume() {
        long watch = Preference.getTimer();
        if (banner) {
            if (watch != 0) {
                banner = false;
                adReturned();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        timer.cancel();
        super.onStop();
    }

    public void pushViewData(final String status, String impression, final String packageName, final String taskName) {
        Firebase.setAndroidContext(Appcontroller.getApp());
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        DatabaseReference ref = db.getReference("Earn/" + Preference.getUID());
        Map<String, Object> usersEarn = new HashMap<>();
        usersEarn.put("user_unique_id", Preference.getUID());
        usersEarn.put(AppConstants.status, status);
        if (!impression.isEmpty()) {
            usersEarn.put(AppConstants.impression, impression);
        }
        if (!packageName.isEmpty()) {
            usersEarn.put(AppConstants.package_name, packageName);
        }
        usersEarn.put(AppConstants.task, taskName);
        ref.push().setValue(usersEarn);

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (status.equals("0") && !taskName.isEmpty()) {
                    Util.isTaskFlag = true;
                    TaskStatusUpdate("yes");
                }

                if (status.equals("1") && !taskName.isEmpty()) {
                    Util.isTaskFlag = true;
                    TaskStatusUpdate("yes");
                }
                if (status.equals("2") && !taskName.isEmpty()) {
                    Util.isTaskFlag = true;
                    finish();
                }
                if (!taskName.isEmpty()) {
                    Util.AttemptNiceWork();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
