package com.prirerio.sharess.trraading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.prirerio.sharess.trraading.Activity.ActivityFragment;
import com.prirerio.sharess.trraading.Activity.ActivityLogin;
import com.prirerio.sharess.trraading.Activity.ActivityMain;
import com.prirerio.sharess.trraading.Activity.ActivityRegister;
import com.prirerio.sharess.trraading.CommonClass.AppConstants;
import com.prirerio.sharess.trraading.CommonClass.Util;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start share: the phone's part under Robolectric, with the server
 * stand-in started and the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    @Before
    public void setUpPhone() throws Exception {
        // The returned address becomes the base of every API call built afterwards.
        AppConstants.MainUrl = backend.Backend.start();
        // The app's static state, as a new process has it.
        Util.blockUser = false;
        Util.interstitialAd = null;
        Util.fbinterstitialAd = null;
        Util.isTaskFlag = false;
        Util.isTaskInstall = false;
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A fixed device id lets Login and Register read one without asking. asksForThePhoneState
        // clears it.
        shadowOf(phone).setDeviceId("356938035643809");
    }

    /** Runs the main thread until the condition holds (the server answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds in all. A condition that never holds fails with "timed out" instead of
        // hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs queued main-thread work, including posted API callbacks, 10 ms of looper time
            // at a step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A mobile number that no member has yet. */
    public static String newMobile() {
        // Gives a ten-digit number from 7000000000 to 7999999999, from microseconds mod 10^9. For
        // example, nanoTime 123456789012345 gives 123456789012 µs, then 456789012, so the number
        // is 7456789012.
        return String.valueOf(7000000000L + System.nanoTime() / 1000 % 1000000000L);
    }

    /** Logs in from the Login screen as a user would; returns the main menu it opens. */
    public static ActivityMain login(String mobile, String password) {
        final ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        type(login, R.id.et_Mno, mobile);
        type(login, R.id.et_PassW, password);
        tap(login.findViewById(R.id.btn_Login));
        // The login reply comes from the server, so wait until the screen starts its next one.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, ActivityMain.class);
    }

    /** Fills in the Register screen and taps Register; returns the screen. */
    public static ActivityRegister register(String name, String mobile, String code, String password, String confirmation) {
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        type(register, R.id.et_Name, name);
        type(register, R.id.et_Mno, mobile);
        type(register, R.id.et_RCode, code);
        type(register, R.id.et_PassW, password);
        type(register, R.id.et_CPassW, confirmation);
        // Does not wait for the reply. Callers that expect a refusal check the screen themselves.
        tap(register.findViewById(R.id.btnRegister));
        return register;
    }

    /** Registers a member (password "pw") with the referral code; returns the main menu it opens. */
    public static ActivityMain member(String name, String mobile, String code) {
        final ActivityRegister register = register(name, mobile, code, "pw", "pw");
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        return next(register, ActivityMain.class);
    }

    /** Registers a new member under the first one; returns the main menu it opens. */
    public static ActivityMain newMember() {
        return member("New Member", newMobile(), "FIRST1");
    }

    /** Taps a main menu entry; returns the screen it opens. */
    public static ActivityController<ActivityFragment> openScreen(ActivityMain main, int entry) {
        tap(main.findViewById(entry));
        // Robolectric removes the intent it returns, so opening the same screen again needs
        // another tap.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityFragment.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityFragment> screen = Robolectric.buildActivity(ActivityFragment.class, intent).setup();
        // Runs posted work so the fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps a main menu entry; returns the fragment that the screen it opens shows. */
    public static Fragment open(ActivityMain main, int entry) {
        return openScreen(main, entry).get().getSupportFragmentManager().findFragmentById(R.id.ff_main);
    }

    /** The activity that the given one started next, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means nothing was started. The message shows what was started instead.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the screen the user's answer to its last permission request, as the system does. */
    public static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The same answer goes to every permission in the request.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        // Activity reads these extras and this request key to pass the result to
        // onRequestPermissionsResult.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
    }

    /**
     * Refused once, the screen asks again; refused for good, it asks no more. Returns its last
     * request.
     */
    public static ShadowActivity.PermissionsRequest refuse(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        PackageManager packages = activity.getPackageManager();
        // With a rationale to show, the screen treats the refusal as not final and asks again,
        // making a new request.
        shadowOf(packages).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        asked = shadowOf(activity).getLastRequestedPermission();
        // Without a rationale, the refusal is final and no new request follows.
        shadowOf(packages).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        return asked;
    }

    /**
     * Login and Register ask for the phone's state only when they can't read the device id: a
     * phone without one is not asked; refused for good, they ask no more, on resume either.
     */
    public static void asksForThePhoneState(Class<? extends Activity> type) {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId(null);
        assertNull(shadowOf(Robolectric.buildActivity(type).setup().pause().resume().get()).getLastRequestedPermission());

        // With the permission withheld, the id can't be read, so the screen asks for it.
        shadowOf(phone).setReadPhoneStatePermission(false);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
        ShadowActivity.PermissionsRequest asked = refuse(screen.get());
        screen.pause().resume();
        // Resuming after a final refusal must not ask again.
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(View view) {
        view.performClick();
        // Runs what the click posted, such as a toast or a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        // Reads the text from the app's own toast layout. It is null while no toast has shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_ToastMsg)).getText().toString();
    }
}
