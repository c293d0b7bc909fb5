package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' banner: an ad with a unit id loads and shows a plain
 * placeholder with the word "Ad"; a tap opens the ad (AdActivity), and closing it closes the ad.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A missing unit id reports no fill here, and a missing size falls back to full
                // width, whereas the real AdView throws IllegalStateException when loadAd is
                // called before both are set.
                if (adUnitId == null || adUnitId.isEmpty()) {
                    adListener.onAdFailedToLoad(InterstitialAd.ERROR_CODE_NO_FILL);
                    return;
                }
                removeAllViews();
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.rgb(255, 213, 79));
                placeholder.setTextColor(Color.BLACK);
                float density = getResources().getDisplayMetrics().density;
                int width = adSize == null ? LayoutParams.MATCH_PARENT : (int) (adSize.width * density);
                int height = adSize == null ? LayoutParams.WRAP_CONTENT : (int) (adSize.height * density);
                addView(placeholder, new LayoutParams(width, height, Gravity.CENTER));
                placeholder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adListener.onAdOpened();
                        AdActivity.open(getContext(), adListener, false);
                    }
                });
                adListener.onAdLoaded();
            }
        });
    }
}
