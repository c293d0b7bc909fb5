/*
 * Receives push messages through the GCM base service and turns each one carrying both "message"
 * and "code" into a system notification. The code picks the screen the notification opens. With no
 * saved user id it opens login; otherwise ActivityFragment shows the notification list for "1" or
 * withdrawal history for "3". Deleted-message events produce a generic notification with code "1".
 * Registration and error callbacks only log.
 */
package com.prirerio.sharess.trraading;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.prirerio.sharess.trraading.Activity.ActivityFragment;
import com.prirerio.sharess.trraading.Activity.ActivityLogin;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;

import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // Passes the same sender id that ActivityLogin registers with.
        super(Util.GOOGLE_SENDER_ID);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotification(Context context, String message, String flag) {
        Random randomDigit = new Random();
        // nextInt(8999) gives 0..8998, so ids fall in 1000..9998. The id is also the PendingIntent
        // request code, so with FLAG_CANCEL_CURRENT each notification carries its own fresh intent
        // and extras.
        int notificationId = randomDigit.nextInt(8999) + 1000;

        Intent intentTemp = null;
        try {
            // Checked before the code, so a logged-out user is sent to the login screen whatever
            // the code is.
            if (Preference.getUID().isEmpty()) {
                intentTemp = new Intent(getApplicationContext(), ActivityLogin.class);
            } else if (flag.equals("1")) {
                intentTemp = new Intent(getApplicationContext(), ActivityFragment.class);
                intentTemp.putExtra("FName", getString(R.string.Notification));
            } else if (flag.equals("3")) {
                intentTemp = new Intent(getApplicationContext(), ActivityFragment.class);
                intentTemp.putExtra("FName", getString(R.string.WithdrawalH));
            } else {
                intentTemp = null;
            }
            intentTemp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentTemp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A code with no screen of its own gives a notification that opens nothing.
        PendingIntent contentIntent = intentTemp == null ? null : PendingIntent.getActivity(context, notificationId, intentTemp, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Resources res = context.getResources();
        Notification.Builder builder = new Notification.Builder(context);
        // setAutoCancel removes the notification from the shade once it is tapped.
        builder.setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setTicker(getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message);


        Notification notification = builder.build();
        // The flags are OR-ed onto the built notification, adding vibration and sound on top of
        // the builder's settings.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;

        notificationManager.notify(notificationId, notification);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.e(TAG, "Received deleted messages notification");
        // The app name serves as the text, since a deleted-messages event has no message of its
        // own.
        generateNotification(context, context.getString(R.string.app_name), "1");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.e(TAG, "Received message");
        // Messages lacking either key are dropped without a notification.
        if (intent.getExtras().containsKey("message") && intent.getExtras().containsKey("code")) {
            generateNotification(context, intent.getExtras().getString("message"), intent.getExtras().getString("code"));
        }
    }


    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.e(TAG, "Received Recoverable Error: " + errorId);
        // Delegates to the base class so its retry decision is kept.
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onRegistered(Context context, String regId) {
        Log.e(TAG, "Device registered: regId = " + regId);
    }

    @Override
    protected void onUnregistered(Context context, String regId) {
        Log.e(TAG, "Device unregistered");
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.e(TAG, "Received error: " + errorId);
    }
}
