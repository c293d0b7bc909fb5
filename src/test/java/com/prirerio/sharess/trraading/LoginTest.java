/*
 * Robolectric tests of the Login screen, driven through AppHarness against the server started
 * before each test. The first test logs in the seeded member and checks what the login leaves
 * behind: the user id, the stored login data with its referral code, the ad click limit and the
 * block flag. The second walks through the form's checks, a wrong password, the sign-up link and
 * the phone-state permission request.
 */
package com.prirerio.sharess.trraading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.prirerio.sharess.trraading.Activity.ActivityLogin;
import com.prirerio.sharess.trraading.Activity.ActivityRegister;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppHarness {

    @Test
    public void goodLoginStoresTheMemberAndOpensMain() throws Exception {
        // Set to true first, so the last assertion shows that a good login clears it.
        Util.blockUser = true;
        login("9000000001", "first123");
        assertEquals("1001", Preference.getUID());
        assertEquals("FIRST1", new JSONObject(Preference.getDataLogin()).getJSONObject("data").getString("refrell_code"));
        assertEquals(15, Preference.getMaxAdClick());
        assertFalse(Util.blockUser);
    }

    @Test
    public void formChecksWrongPasswordAndSignUp() {
        final ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        String[][] cases = {
                {"", "pw", "Please enter your mobile number"},
                {"90000", "pw", "Please enter a 10 digit mobile number"},
                {"9000000001", "", "Please enter your password"},
        };
        for (String[] c : cases) {
            type(login, R.id.et_Mno, c[0]);
            type(login, R.id.et_PassW, c[1]);
            tap(login.findViewById(R.id.btn_Login));
            // Checked with no wait: these answers come before any request is sent.
            assertEquals(c[2], toast());
        }
        type(login, R.id.et_PassW, "wrong");
        tap(login.findViewById(R.id.btn_Login));
        waitFor(() -> "Wrong password".equals(toast()));
        // A wrong password leaves the user on Login, with no screen started.
        assertNull(shadowOf(login).peekNextStartedActivity());

        tap(login.findViewById(R.id.tv_Signup));
        next(login, ActivityRegister.class);

        // Runs on fresh Login screens with the device id removed, apart from the screen used
        // above.
        asksForThePhoneState(ActivityLogin.class);
    }
}
