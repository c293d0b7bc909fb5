package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the old GCM client's receiver (not served by any registry): takes the push
 * service's broadcast, a message or a registration result, and hands it on to the app's
 * GCMIntentService, the service beside it in the app's package.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unlike the real receiver, this takes no wake lock.
        context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
    }
}
