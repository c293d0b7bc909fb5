/*
 * Applies one font from the app's assets to spanned text, keeping loaded fonts in a shared cache
 * of 12 entries.
 */
package com.prirerio.sharess.trraading.CommonClass;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

import com.prirerio.sharess.trraading.Appcontroller;

public class TypefaceSpan extends MetricAffectingSpan {
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(12);
    private Typeface mTypeface;
    /**
     * typefaceName serves only as the cache key: a miss always loads font/DDINExp.otf, so every
     * name ends up with the same font.
     */
    public TypefaceSpan(Context context, String typefaceName) {

        mTypeface = sTypefaceCache.get(typefaceName);
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(Appcontroller.getApp().getAssets(),"font/DDINExp.otf");
            sTypefaceCache.put(typefaceName, mTypeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        // Measuring and drawing both set the same typeface and subpixel flag, so text is measured
        // with the metrics it is drawn with.
        p.setTypeface(mTypeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(mTypeface);
        ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
