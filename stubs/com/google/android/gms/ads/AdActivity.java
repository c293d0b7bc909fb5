package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' ad screen: a plain full-screen placeholder with the word "Ad".
 * A tap on a full-screen ad leaves the app (onAdLeftApplication); closing the screen closes the
 * ad (onAdClosed).
 */
public class AdActivity extends Activity {
    private static AdListener openListener;
    private static boolean openInterstitial;
    private AdListener adListener;

    static void open(Context context, AdListener listener, boolean interstitial) {
        openListener = listener;
        openInterstitial = interstitial;
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adListener = openListener;
        final boolean interstitial = openInterstitial;
        TextView placeholder = new TextView(this);
        placeholder.setText("Ad");
        placeholder.setTextSize(48);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(38, 50, 56));
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only calls onAdLeftApplication and the placeholder stays open, whereas a
                // tap on a real ad opens its target outside the app.
                if (interstitial) {
                    adListener.onAdLeftApplication();
                }
            }
        });
        setContentView(placeholder);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (adListener != null) {
            AdListener closed = adListener;
            adListener = null;
            closed.onAdClosed();
        }
    }
}
