/*
 * Checks that the profile screen shows the seeded member's number and referral code, and that the
 * copy icon puts the code on the clipboard and shows a toast.
 */
package com.prirerio.sharess.trraading;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProfileTest extends AppHarness {

    @Test
    public void showsNumberAndCodeAndCopiesTheCode() {
        View profile = open(login("9000000001", "first123"), R.id.ll_profile).getView();
        assertEquals("9000000001", ((TextView) profile.findViewById(R.id.tv_MNo)).getText().toString());
        assertEquals("FIRST1", ((TextView) profile.findViewById(R.id.tv_RCode)).getText().toString());

        // The clipboard and toast are read right after the tap, which only runs the main looper,
        // so copying must not wait on a server call.
        tap(profile.findViewById(R.id.iv_CopyReferral));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FIRST1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral Code Copied", toast());
    }
}
