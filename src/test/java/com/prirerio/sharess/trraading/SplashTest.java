/*
 * Checks the splash screen's start-up path. It first asks for READ_PHONE_STATE and closes when
 * that is refused for good. Once the request is answered as granted it goes to Login, storing the
 * ad setting on the way. Started again with a user id stored, it goes straight to Main.
 */
package com.prirerio.sharess.trraading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.prirerio.sharess.trraading.Activity.ActivityLogin;
import com.prirerio.sharess.trraading.Activity.ActivityMain;
import com.prirerio.sharess.trraading.Activity.ActivitySplash;
import com.prirerio.sharess.trraading.CommonClass.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class SplashTest extends AppHarness {

    @Test
    public void startAsksForPermissionsThenOpensLoginOrMain() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Refused once, it asks again; refused for good, the app closes instead of asking on.
        refuse(splash);
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The grant array has three entries; only the first requested permission is checked by
        // name above.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Advances the main looper's clock by 300 ms, so work posted with a delay up to that runs
        // before the next screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        next(splash, ActivityLogin.class);
        // The ad settings of the database's Value node are stored on the way.
        assertEquals("banner-task-1-3", Preference.getADB());

        // Started again, with the permissions granted and a member logged in.
        Preference.setUID("1001");
        splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        next(splash, ActivityMain.class);
    }
}
