/*
 * Drives the registration screen under Robolectric against the app's API. One test registers a new
 * member with the first member's referral code. It then checks the stored login data, the database
 * node for the new id and a referral credit of exactly 10 on member 1001. The other test walks
 * each form check and two server refusals, and checks that none of them stores a user id or starts
 * another screen.
 */
package com.prirerio.sharess.trraading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.database.FirebaseDatabase;
import com.prirerio.sharess.trraading.Activity.ActivityRegister;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.Model.UserBalance;

import org.json.JSONObject;
import org.junit.Test;

public class RegisterTest extends AppHarness {

    private double referralEarningOfFirstMember() throws Exception {
        // Uses the app's own API client synchronously through execute(); the earning arrives as a
        // string and is parsed here, so the before and after readings go through the same path.
        UserBalance balance = Appcontroller.getInstance().getApi().getDataUserBalance("1001").execute().body();
        return Double.parseDouble(balance.getReferral_earning());
    }

    @Test
    public void goodFormRegistersSignsInCreditsTheReferrerAndOpensMain() throws Exception {
        // Read before registering, because the credit is checked as a difference of 10 and not as
        // an absolute value.
        double before = referralEarningOfFirstMember();
        String mobile = newMobile();
        member("Asha Rao", mobile, "FIRST1");

        String id = Preference.getUID();
        JSONObject data = new JSONObject(Preference.getDataLogin()).getJSONObject("data");
        assertEquals(mobile, data.getString("mobile_no"));
        // Expected: the letters of "Asha Rao", upper-cased and cut to four, followed by the id now
        // stored as UID.
        assertEquals("ASHA" + id, data.getString("refrell_code"));
        assertNotNull(FirebaseDatabase.getInstance().read("user/" + id));
        // Checked repeatedly through waitFor instead of once; an IOException becomes an
        // AssertionError, so a broken call fails the test instead of being retried.
        waitFor(() -> {
            try {
                return referralEarningOfFirstMember() == before + 10;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void formChecksAndServerRefusalsShowTheirMessages() {
        // Columns: mobile, referral code, name, password, confirmation, expected toast. Rows after
        // the second use a fresh number, so only the field under test is wrong.
        String[][] cases = {
                {"", "FIRST1", "Asha", "pw", "pw", "Please enter your mobile number"},
                {"12345", "FIRST1", "Asha", "pw", "pw", "Please enter a 10 digit mobile number"},
                {newMobile(), "", "Asha", "pw", "pw", "Please enter a referral code"},
                {newMobile(), "FIRST1", "", "pw", "pw", "Please enter your name"},
                {newMobile(), "FIRST1", "Asha", "", "pw", "Please enter your password"},
                {newMobile(), "FIRST1", "Asha", "pw", "", "Please confirm your password"},
                {newMobile(), "FIRST1", "Asha", "pw", "px", "Passwords do not match"},
        };
        for (String[] c : cases) {
            // register takes the fields in another order (name, mobile, referral, password,
            // confirmation), hence the shuffled indexes.
            ActivityRegister register = register(c[2], c[0], c[1], c[3], c[4]);
            assertEquals(c[5], toast());
            assertNull(shadowOf(register).peekNextStartedActivity());
        }

        // 9000000001 is expected to be taken already. These refusals come back from the server, so
        // unlike the local checks they are awaited with waitFor.
        final ActivityRegister taken = register("Asha", "9000000001", "FIRST1", "pw", "pw");
        waitFor(() -> "This mobile number is already registered".equals(toast()));
        final ActivityRegister unknown = register("Asha", newMobile(), "NOSUCH", "pw", "pw");
        waitFor(() -> "No member has this referral code".equals(toast()));
        // Neither refusal may leave a user id in the preferences.
        assertTrue(Preference.getUID().isEmpty());
        assertNull(shadowOf(taken).peekNextStartedActivity());
        assertNull(shadowOf(unknown).peekNextStartedActivity());

        asksForThePhoneState(ActivityRegister.class);
    }
}
