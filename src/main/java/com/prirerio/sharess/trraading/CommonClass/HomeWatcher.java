/*
 * Turns the close-system-dialogs broadcast into calls on one listener, using the broadcast's
 * "reason" extra to tell a press from a long press. The receiver reads the listener field on every
 * broadcast, so the listener may be set before or after startWatch.
 */
package com.prirerio.sharess.trraading.CommonClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the home key: the system closes its dialogs with reason "homekey" on a press and
 * "recentapps" on a long press.
 */
public class HomeWatcher {
    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener listener;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // Each call registers one more receiver and keeps no handle to it, so two calls deliver
        // every press twice.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                // A broadcast that arrives before a listener is set, or that has no reason, is
                // dropped; a reason other than the two below does nothing.
                if (listener == null || reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    listener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    listener.onHomeLongPressed();
                }
            }
        }, filter);
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
