/*
 * Shows one of several content fragments, chosen once at creation by the "FName" intent extra. The
 * extra is compared against localized string resources, and the matching fragment replaces
 * whatever is in the ff_main container. If the extra is absent or matches no resource,
 * fragmentName stays empty and the container is left as the layout defines it.
 */
package com.prirerio.sharess.trraading.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.prirerio.sharess.trraading.Fragment.GroupFragment;
import com.prirerio.sharess.trraading.Fragment.HelpFragment;
import com.prirerio.sharess.trraading.Fragment.HelpHFragment;
import com.prirerio.sharess.trraading.Fragment.NotificationFragment;
import com.prirerio.sharess.trraading.Fragment.ProfileFragment;
import com.prirerio.sharess.trraading.Fragment.TTaskFragment;
import com.prirerio.sharess.trraading.Fragment.WalletFragment;
import com.prirerio.sharess.trraading.Fragment.WithdrawalFragment;
import com.prirerio.sharess.trraading.Fragment.WithdrawalHFragment;
import com.prirerio.sharess.trraading.R;

public class ActivityFragment extends AppCompatActivity {

    /**
     * Starts empty so an intent without "FName" falls through every comparison below and no
     * fragment is added.
     */
    String fragmentName = "";

    /**
     * Uses replace, so any fragment already in ff_main is removed. commit schedules the
     * transaction rather than running it at once. Exceptions are printed and swallowed, so a
     * failed swap leaves the screen unchanged.
     */
    private void ShowFragment(Fragment fr) {
        try {
            FragmentTransaction ffTransaction = getSupportFragmentManager().beginTransaction();
            ffTransaction.replace(R.id.ff_main, fr).commit();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (getIntent().hasExtra("FName")) {
            fragmentName = getIntent().getStringExtra("FName");
        }

        // Senders such as GCMIntentService put getString of the same resource, so values match
        // exactly in the current locale. The first match wins.
        if (fragmentName.equals(getString(R.string.Profile))) {
            ShowFragment(new ProfileFragment());
        } else if (fragmentName.equals(getString(R.string.TTask))) {
            ShowFragment(new TTaskFragment());
        } else if (fragmentName.equals(getString(R.string.Notification))) {
            ShowFragment(new NotificationFragment());
        } else if (fragmentName.equals(getString(R.string.Wallet))) {
            ShowFragment(new WalletFragment());
        } else if (fragmentName.equals(getString(R.string.Withdrawal))) {
            ShowFragment(new WithdrawalFragment());
        } else if (fragmentName.equals(getString(R.string.WithdrawalH))) {
            ShowFragment(new WithdrawalHFragment());
        } else if (fragmentName.equals(getString(R.string.Help))) {
            ShowFragment(new HelpFragment());
        } else if (fragmentName.equals(getString(R.string.HelpH))) {
            ShowFragment(new HelpHFragment());
        } else if (fragmentName.equals(getString(R.string.Group))) {
            ShowFragment(new GroupFragment());
        }

    }

}
