/*
 * Reacts to a package broadcast by reporting the named package as a completed install task, but
 * only while Util.isTaskInstall is set.
 */
package com.prirerio.sharess.trraading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirerio.sharess.trraading.Activity.ActivityTaskAttempt;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;

public class Broadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // For a package: URI the scheme-specific part is the package name.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        if (Util.isTaskInstall) {
            // Clearing the flag first means only the first package event after a task starts is
            // reported. The timer and task name are reset for the next task.
            Util.isTaskInstall = false;
            Preference.setTimer(0L);
            ActivityTaskAttempt.pushData("1", "", packageName, Util.installTaskName);
            Util.installTaskName = "";
        }
    }
}
