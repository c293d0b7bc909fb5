/*
 * Exercises the task flow for a new member: choose a task on the Tasks screen, read its pending
 * and total counts, and tap Start to open ActivityTaskAttempt for the first kind still pending, in
 * the order View, Click, Install. Work is recorded as Earn/(user id) records in the database;
 * lastEarn reads them back and waitForEarning polls the earning through the app's API. The fields
 * main and screen are created by the first choose call in a test and reused by later calls, so
 * counts fall across the steps of one test. Ad screens are built from the intents the app starts.
 * Click limits and the new-day reset are driven through the static state of Preference and Util.
 */
package com.prirerio.sharess.trraading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.prirerio.sharess.trraading.Activity.ActivityFragment;
import com.prirerio.sharess.trraading.Activity.ActivityMain;
import com.prirerio.sharess.trraading.Activity.ActivityTaskAttempt;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskTest extends AppHarness {
    /**
     * Set lazily by choose. JUnit makes a new test instance for each test method, so every test
     * starts with a new member.
     */
    private ActivityMain main;
    private ActivityController<ActivityFragment> screen;

    private View tasks() {
        // Root view of the fragment in the ff_main container. It is looked up again on every call,
        // not kept, so calls after pause/resume read the current views.
        return screen.get().getSupportFragmentManager().findFragmentById(R.id.ff_main).getView();
    }

    private String text(int id) {
        return ((TextView) tasks().findViewById(id)).getText().toString();
    }

    /** A new member's Tasks screen with the task chosen; returns pending and totals. */
    private String choose(int task) {
        // Only the first call in a test makes the member and opens the screen; later calls reuse
        // both.
        if (screen == null) {
            main = newMember();
            screen = openScreen(main, R.id.ll_task);
        }
        tap(tasks().findViewById(task));
        // Waits until Util.dialog is no longer showing, so the counts read below belong to the
        // task just tapped.
        waitFor(() -> !Util.dialog.isShowing());
        // The three pending counts (view, click, install), then "/" and the three totals. For
        // example, "211/211" means 2 views, 1 click and 1 install pending, out of totals of 2, 1
        // and 1.
        return text(R.id.tv_VCount) + text(R.id.tv_CCount) + text(R.id.tv_INCount) + "/"
                + text(R.id.tv_VTotal) + text(R.id.tv_CTotal) + text(R.id.tv_INTotal);
    }

    /** Taps Start; returns the attempt screen it opens. */
    private ActivityTaskAttempt start() {
        tap(tasks().findViewById(R.id.tv_TStart));
        // getNextStartedActivity takes the intent off the shadow's queue, so later checks do not
        // see it again.
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        // setup() runs create, start and resume on an attempt screen built from the intent that
        // the tap produced.
        return Robolectric.buildActivity(ActivityTaskAttempt.class, intent).setup().get();
    }

    /** The ad screen that the app opened last (a full-screen ad, or an opened banner). */
    private static AdActivity ad() {
        Application app = RuntimeEnvironment.getApplication();
        // The ad's intent is read from the application's shadow, not the activity's; the assertion
        // fails fast if something other than AdActivity was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    private static void tapAd(AdActivity ad) {
        // Taps the first child of the ad activity's content view, standing in for a tap on the ad
        // itself.
        tap(((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static View banner(ActivityTaskAttempt attempt) {
        // The banner container on the attempt screen holds the ad view as its first child.
        return ((ViewGroup) attempt.findViewById(R.id.banner)).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastEarn() {
        // Reads every record under Earn/(user id) and returns the one iterated last, taken as the
        // latest record.
        Map<String, Map<String, Object>> records = (Map<String, Map<String, Object>>) FirebaseDatabase.getInstance().read("Earn/" + Preference.getUID());
        Map<String, Object> last = null;
        for (Map<String, Object> record : records.values()) {
            last = record;
        }
        return last;
    }

    private void openWallet() {
        open(main, R.id.ll_wallet);
        waitFor(() -> !Util.dialog.isShowing());
    }

    private static void waitForEarning(String earning) {
        // Polls until the earning text equals the argument exactly, so "0.50" and "0.5" do not
        // match. An IOException fails the test at once.
        waitFor(() -> {
            try {
                return earning.equals(Appcontroller.getInstance().getApi().getDataUserBalance(Preference.getUID()).execute().body().getEarning());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void pendingCountsAndStartOpensTheFirstKindPending() throws Exception {
        // A new member on task 4 has one of each kind pending, out of one each.
        assertEquals("111/111", choose(R.id.task_4));
        assertEquals("View", start().getIntent().getStringExtra("type_task"));

        // The member's work, as the attempt screen records it; a view more than the total.
        ActivityTaskAttempt.pushData("2", "", "", "4");
        // A second view goes past the total of one; the pending view count stays at 0 instead of
        // going negative.
        ActivityTaskAttempt.pushData("2", "", "", "4");
        // Lets the pending main-looper work run, so the pushed records are in place before the
        // counts are fetched again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("011/111", choose(R.id.task_4));
        // With views done, Start moves to the next kind in order.
        assertEquals("Click", start().getIntent().getStringExtra("type_task"));
        ActivityTaskAttempt.pushData("0", "", "", "4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("001/111", choose(R.id.task_4));
        assertEquals("Install", start().getIntent().getStringExtra("type_task"));
        ActivityTaskAttempt.pushData("1", "", "com.example.game", "4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("000/111", choose(R.id.task_4));

        // Drops any leftover intents, so the null check below sees only what this tap started.
        shadowOf(screen.get()).clearNextStartedActivities();
        tap(tasks().findViewById(R.id.tv_TStart));
        // With all three kinds done, Start shows a "Task Completed" dialog and opens no attempt.
        assertEquals("Task Completed", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // Offline, another task chosen: its counts are unknown, so Start opens no attempt with
        // the counts of the task before.
        assertEquals("020/020", choose(R.id.task_2));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both network infos cleared the app sees no connection, so choosing task_32 gets no
        // counts from the server.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        tap(tasks().findViewById(R.id.task_32));
        tap(tasks().findViewById(R.id.tv_TStart));
        // Start must not open an attempt that uses the counts left from task 2.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // A task that is not one of the four is refused.
        assertEquals("false", Appcontroller.getInstance().getApi().getDataPendingWorkTask(Preference.getUID(), "5").execute().body().getFlag());
    }

    @Test
    public void viewTaskCountsDownRecordsTheViewAndIsCredited() {
        // Task 1 has 2 views, 1 click and 1 install pending.
        assertEquals("211/211", choose(R.id.task_1));
        ActivityTaskAttempt attempt = start();
        // Closes the full-screen ad that opened with the attempt, so the rest of the view runs on
        // the attempt screen.
        ad().finish();
        assertEquals("Ad", ((TextView) ((ViewGroup) banner(attempt)).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, attempt.findViewById(R.id.load_view).getVisibility());

        // Runs 11 s of looper time, enough for the view countdown to reach 0 and the attempt to
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitFor(attempt::isFinishing);
        assertEquals("0", ((TextView) attempt.findViewById(R.id.tv_timer_text)).getText().toString());
        // Status "2" marks a view, and the task is the one chosen; the credit then shows as an
        // earning of 0.50.
        assertEquals("2", lastEarn().get("status"));
        assertEquals("1", lastEarn().get("task"));
        waitForEarning("0.50");

        // Pausing and resuming the Tasks screen should refetch the counts; the pending views fall
        // from 2 to 1.
        screen.pause().resume();
        waitFor(() -> text(R.id.tv_VCount).equals("1"));
        // Nothing new to credit: the server says so.
        Util.AttemptNiceWork();
        waitFor(() -> "No new work to credit".equals(toast()));
    }

    @Test
    public void clickTaskCountsOnlyAfterMoreThanTenSecondsInTheAd() {
        // Task 2 has 2 clicks pending.
        assertEquals("020/020", choose(R.id.task_2));
        ActivityTaskAttempt attempt = start();
        AdActivity fullScreen = ad();
        // A tap followed straight away by back is too short a stay. The toast says "Fail..." and
        // the record just written has an empty task.
        tapAd(fullScreen);
        fullScreen.onBackPressed();
        assertEquals("Fail...", toast());
        assertEquals("", lastEarn().get("task"));

        // The banner's ad, left open for more than 10 s.
        tap(((ViewGroup) banner(attempt)).getChildAt(0));
        AdActivity opened = ad();
        // Moves the stored timer value back by 11000 ms instead of waiting, so the stay counts as
        // longer than 10 s when back is pressed.
        Preference.setTimer(Preference.getTimer() - 11000);
        opened.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Success", toast());
        assertEquals("0", lastEarn().get("status"));
        assertEquals("2", lastEarn().get("task"));
        // The local counter counts taps, the failed one included, so it reads 2 after the
        // full-screen tap and the banner tap.
        assertEquals(2, Preference.getCClick());
        waitForEarning("1");
        attempt.finish();
        screen.pause().resume();
        // Pending clicks fall from 2 to 1 after the refetch.
        waitFor(() -> text(R.id.tv_CCount).equals("1"));
    }

    @Test
    public void installTaskRecordsTheAddedPackage() {
        // Task 3 has a single install pending.
        assertEquals("001/001", choose(R.id.task_3));
        start();
        tapAd(ad());
        // The system hands the broadcast to the receiver that the manifest declares (Robolectric
        // matches manifest receivers by action only, so it is handed on here).
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        Application app = RuntimeEnvironment.getApplication();
        // Takes the first receiver matched and calls it directly with the package URI, on the main
        // thread.
        shadowOf(app).getReceiversForIntent(added).get(0).onReceive(app, added);
        shadowOf(Looper.getMainLooper()).idle();
        // Status "1" marks an install; the package name is taken from the intent's data URI.
        assertEquals("1", lastEarn().get("status"));
        assertEquals("com.example.game", lastEarn().get("package_name"));
        assertEquals("3", lastEarn().get("task"));
        waitForEarning("2");
    }

    @Test
    public void clickLimitBlocksTheAdsAndANewDayResetsTheCount() {
        choose(R.id.task_2);
        // Today's clicks, as the attempt screen records them, one short of the limit that
        // registering set: the server does not block yet.
        int limit = Preference.getMaxAdClick();
        // Pushes limit - 1 click records with an empty task (for a limit of 5, four records), one
        // short of the limit.
        for (int i = 1; i < limit; i++) {
            ActivityTaskAttempt.pushData("0", "", "", "");
        }
        // The local counter is set to the same value as the pushed records.
        Preference.setCClick(limit - 1);
        // blockUser is read back after the wallet opens; one short of the limit it is still false.
        openWallet();
        assertFalse(Util.blockUser);

        ActivityTaskAttempt attempt = start();
        ad().finish();
        // This tap brings the local counter to the limit, and blockUser is already true before any
        // record reaches the server.
        tap(((ViewGroup) banner(attempt)).getChildAt(0));
        assertEquals(limit, Preference.getCClick());
        assertTrue(Util.blockUser);
        // The banner's ad, left at once: a click recorded, the limit reached on the server too.
        ad().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the click record is written, the server's answer also leaves blockUser true.
        openWallet();
        assertTrue(Util.blockUser);

        // Blocked: the next attempt loads no banner, and no full-screen ad is kept loaded.
        attempt = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, attempt.findViewById(R.id.banner).getVisibility());
        assertTrue(!Util.interstitialAd.isLoaded());

        // A new day: the click count and the task lists' flags are reset.
        HashMap<String, String> shown = new HashMap<>();
        // A task-list entry marked as shown, to see that the day change clears the mark.
        shown.put("img_show_flag", "1");
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(shown);
        Preference.setTaskArray2(list);
        // A stored date value that cannot match today's, so CurrentDateCheck takes its new-day
        // path.
        Preference.setDate("20000101a");
        Util.CurrentDateCheck();
        assertEquals(0, Preference.getCClick());
        assertEquals("0", Preference.getTaskArray2().get(0).get("img_show_flag"));
    }
}
