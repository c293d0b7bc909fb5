/*
 * Checks nothing itself beyond reaching ActivityLogin; it is a smoke run to see the first real
 * screen. It answers the splash's permission request with every permission granted and lets the
 * delayed start-up work run. It then walks the Login screen's view tree, printing each visible
 * text, and renders the decor view into a bitmap.
 */
package com.prirerio.sharess.trraading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirerio.sharess.trraading.Activity.ActivityLogin;
import com.prirerio.sharess.trraading.Activity.ActivitySplash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: plays the phone's part. Robolectric makes Appcontroller from the manifest; this
 * launches ActivitySplash, grants its permission request as a user would, follows the app to the
 * Login screen, prints the texts on it and writes a picture of it to target/start/login.png.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The request can be null when the splash asked for nothing; the result callback is then
        // skipped.
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // One PERMISSION_GRANTED per requested permission, so the array length always matches
            // the request.
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity login = next(splash, ActivityLogin.class);
        // Drains work posted while Login was created, so the printed texts and the picture show
        // the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + login.getClass().getSimpleName());
        print(login.getWindow().getDecorView());
        View screen = login.getWindow().getDecorView();
        // Uses the decor view's laid-out size. GraphicsMode NATIVE on the class makes draw()
        // produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/start/login.png");
        // Creates target/start when missing; mkdirs returns false if it already exists, which is
        // fine here.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown checks the view and all its parents, so text inside a hidden container is
        // skipped as well.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // Empty text prints the hint in brackets; a view with neither text nor hint prints
            // "[null]".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
