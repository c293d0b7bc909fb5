/*
 * Robolectric tests of a logged-in member's main menu. Each entry opens ActivityFragment showing
 * the matching fragment, share sends the referral code through a chooser, and logout and back each
 * show a confirmation dialog before acting.
 */
package com.prirerio.sharess.trraading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prirerio.sharess.trraading.Activity.ActivityLogin;
import com.prirerio.sharess.trraading.Activity.ActivityMain;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.Fragment.GroupFragment;
import com.prirerio.sharess.trraading.Fragment.HelpFragment;
import com.prirerio.sharess.trraading.Fragment.HelpHFragment;
import com.prirerio.sharess.trraading.Fragment.NotificationFragment;
import com.prirerio.sharess.trraading.Fragment.ProfileFragment;
import com.prirerio.sharess.trraading.Fragment.TTaskFragment;
import com.prirerio.sharess.trraading.Fragment.WalletFragment;
import com.prirerio.sharess.trraading.Fragment.WithdrawalFragment;
import com.prirerio.sharess.trraading.Fragment.WithdrawalHFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends AppHarness {

    /**
     * Takes the newest dialog Robolectric has recorded, checks its title and taps its ok view; a
     * different title fails the test before anything is tapped.
     */
    private static Dialog confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        tap(dialog.findViewById(R.id.tv_ok));
        return dialog;
    }

    @Test
    public void eachEntryOpensItsScreen() {
        ActivityMain main = login("9000000001", "first123");
        // Pairs of menu view id and the fragment class that the opened screen must show. One login
        // serves all nine, since open() builds a new screen from the same menu each time.
        Object[][] entries = {
                {R.id.ll_profile, ProfileFragment.class}, {R.id.ll_task, TTaskFragment.class},
                {R.id.ll_notification, NotificationFragment.class}, {R.id.ll_wallet, WalletFragment.class},
                {R.id.ll_withdrawal, WithdrawalFragment.class}, {R.id.ll_withdrawalh, WithdrawalHFragment.class},
                {R.id.ll_help, HelpFragment.class}, {R.id.ll_helph, HelpHFragment.class},
                {R.id.ll_group, GroupFragment.class},
        };
        for (Object[] entry : entries) {
            assertEquals(entry[1], open(main, (Integer) entry[0]).getClass());
        }
    }

    @Test
    public void shareSendsTheReferralCodeLogoutAndBackAskFirst() {
        ActivityMain main = login("9000000001", "first123");
        tap(main.findViewById(R.id.ll_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser wraps the share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Refer Code :-FIRST1"));

        tap(main.findViewById(R.id.ll_logout));
        confirm("Logging out..");
        // Confirming logout stores an empty user id and starts Login.
        assertEquals("", Preference.getUID());
        next(main, ActivityLogin.class);

        // A fresh login gives a new main screen, because the previous one has already started
        // Login.
        main = login("9000000001", "first123");
        main.onBackPressed();
        // Back alone must not finish the screen; only ok in the closing dialog does.
        assertTrue(!main.isFinishing());
        confirm("Closing Application");
        assertTrue(main.isFinishing());
    }
}
