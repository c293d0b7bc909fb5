/*
 * Robolectric tests for the member's account screens: notifications, wallet, withdrawal,
 * withdrawal history, help, help history and group. Each test logs in or registers through
 * AppHarness, taps a main-menu entry, and waits until the shared Util.dialog progress dialog
 * closes. It then reads the rows and text views that the fragment filled in from the server's
 * replies. Members made with memberUnder chain referral codes, so the balances and group counts
 * come from real sign-ups under the seeded member FIRST1.
 */
package com.prirerio.sharess.trraading;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirerio.sharess.trraading.Activity.ActivityFragment;
import com.prirerio.sharess.trraading.Activity.ActivityMain;
import com.prirerio.sharess.trraading.CommonClass.AppConstants;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class AccountTest extends AppHarness {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens a screen of the main menu and waits for its first load. */
    private static View screen(ActivityMain main, int entry) {
        View view = open(main, entry).getView();
        // The condition is already true if the dialog never shows, so the wait also passes when a
        // screen loads nothing.
        waitFor(() -> !Util.dialog.isShowing());
        return view;
    }

    /** The rows of a list, as the list shows them. */
    private static View row(View screen, int list, int position) {
        ListView listView = screen.findViewById(list);
        ListAdapter adapter = listView.getAdapter();
        // Asks the adapter for a fresh row view, so the check doesn't depend on the ListView
        // having laid out its children.
        return adapter.getView(position, null, listView);
    }

    private static int rows(View screen, int list) {
        ListAdapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
        // A list with no adapter yet counts as zero rows, which lets waitFor poll before the first
        // reply arrives.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Registers a member with the referral code; returns its mobile number and own code. */
    private static String[] memberUnder(String code) throws Exception {
        String mobile = newMobile();
        member("Joined Member", mobile, code);
        // Registering leaves the new member's login data in Preference, so its own referral code
        // is read from there straight away; newMobile keeps repeated runs from reusing a number.
        return new String[]{mobile, new JSONObject(Preference.getDataLogin()).getJSONObject("data").getString("refrell_code")};
    }

    /** A new member with one member joined under it: Rs 10 of referral earning. */
    private static ActivityMain memberWithOneJoined() throws Exception {
        // Example: member A joins under FIRST1 and B joins under A's code, so A has one referral
        // when logged in again.
        String[] member = memberUnder("FIRST1");
        memberUnder(member[1]);
        return login(member[0], "pw");
    }

    @Test
    public void notificationsListTheNotices() {
        View notices = screen(login("9000000001", "first123"), R.id.ll_notification);
        assertEquals(2, rows(notices, R.id.lv_Notification));
        assertEquals("Welcome! Finish your tasks every day to earn.", text(row(notices, R.id.lv_Notification, 0), R.id.tv_Notification));
    }

    @Test
    public void walletShowsTheFourBalances() throws Exception {
        View wallet = screen(memberWithOneJoined(), R.id.ll_wallet);
        // Only the referral balance is non-zero, and the total shows the same Rs 10.
        assertEquals("Rs 10", text(wallet, R.id.tv_TotalEarning));
        assertEquals("Rs 0", text(wallet, R.id.tv_Earning));
        assertEquals("Rs 0", text(wallet, R.id.tv_Paytm));
        assertEquals("Rs 10", text(wallet, R.id.tv_Referral));
    }

    @Test
    public void leavingTheWalletBeforeItsReplyOnlyEndsTheWait() throws Exception {
        // A server that answers only after the screen has gone.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Port 0 lets the system pick a free port; a backlog of 1 is enough for the single
            // call this test expects.
            AppConstants.MainUrl = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/";
            Preference.setUID("1001");
            Intent wallet = new Intent(RuntimeEnvironment.getApplication(), ActivityFragment.class)
                    .putExtra("FName", RuntimeEnvironment.getApplication().getString(R.string.Wallet));
            // The screen runs through its whole life to destroy before any reply exists, so the
            // wallet's callback arrives for a fragment that is gone; the test passes if that only
            // closes the dialog.
            Robolectric.buildActivity(ActivityFragment.class, wallet).setup().pause().stop().destroy();
            // accept() blocks until the wallet's request connects; the request itself is never
            // read, and the reply is written at once.
            try (Socket call = server.accept()) {
                String balance = "{\"flag\":\"true\",\"main_balance\":\"10\"}";
                // Content-Length uses the string length, which equals the UTF-8 byte count because
                // the body is ASCII.
                call.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + balance.length() + "\r\n\r\n" + balance).getBytes(StandardCharsets.UTF_8));
                waitFor(() -> !Util.dialog.isShowing());
            }
        }
    }

    @Test
    public void withdrawalChecksTheFormAndTheBalance() throws Exception {
        ActivityMain main = memberWithOneJoined();
        View form = screen(main, R.id.ll_withdrawal);
        // Each case is mobile, amount and expected toast. The balance is Rs 10, so 25 is refused
        // and the later 4 is accepted.
        String[][] cases = {
                {"", "5", "Please enter your mobile number"},
                {"98765", "5", "Please enter a 10 digit mobile number"},
                {"9876543210", "", "Please enter an amount"},
                {"9876543210", "25", "Your balance is too low: Rs 10"},
                {"9876543210", "-3", "Please enter a valid amount"},
        };
        for (String[] c : cases) {
            ((TextView) form.findViewById(R.id.et_Mno)).setText(c[0]);
            ((TextView) form.findViewById(R.id.et_Amount)).setText(c[1]);
            tap(form.findViewById(R.id.btn_PaytmWithdrawal));
            // Polled rather than asserted at once, so a toast shown after a server reply still
            // counts; a wrong message fails after the ten-second limit.
            waitFor(() -> c[2].equals(toast()));
        }
        ((TextView) form.findViewById(R.id.et_Amount)).setText("4");
        // Only the amount changes: the mobile field still holds the number from the last case.
        tap(form.findViewById(R.id.btn_PaytmWithdrawal));
        waitFor(() -> "Your withdrawal of Rs 4 is pending".equals(toast()));
        // A successful request clears both fields.
        assertEquals("", text(form, R.id.et_Mno));
        assertEquals("", text(form, R.id.et_Amount));
        // Reopening the wallet loads it again: 10 − 4 = 6, so a pending request already lowers the
        // balance.
        assertEquals("Rs 6", text(screen(main, R.id.ll_wallet), R.id.tv_TotalEarning));
    }

    @Test
    public void withdrawalHistoryShowsEachRequestAndRefreshes() throws Exception {
        ActivityMain main = login("9000000001", "first123");
        Fragment history = open(main, R.id.ll_withdrawalh);
        waitFor(() -> !Util.dialog.isShowing());
        View view = history.getView();
        // The seeded member has three requests, shown newest first; Fail is red, Pending is yallow
        // and Success uses its own colour.
        assertEquals(3, rows(view, R.id.lv_WalletHistory));
        String[][] expected = {{"03-Jan-2026", "Rs 15", "Fail"}, {"02-Jan-2026", "Rs 20", "Pending"}, {"01-Jan-2026", "Rs 30", "Success"}};
        int[] colours = {R.color.red, R.color.yallow, R.color.Success};
        for (int i = 0; i < 3; i++) {
            View row = row(view, R.id.lv_WalletHistory, i);
            assertEquals(expected[i][0], text(row, R.id.tv_Date));
            assertEquals("9000000001", text(row, R.id.tv_MNo));
            assertEquals(expected[i][1], text(row, R.id.tv_Amount));
            assertEquals(expected[i][2], text(row, R.id.tv_Status));
            assertEquals(main.getResources().getColor(colours[i]), ((TextView) row.findViewById(R.id.tv_Status)).getCurrentTextColor());
        }

        // A request made meanwhile shows after the user pulls the list down.
        Appcontroller.getInstance().getApi().getWithdrawal("1001", "Paytm", "9000000001", "5").execute();
        SwipeRefreshLayout pull = view.findViewById(R.id.swipeRefreshLayout);
        // The layout's refresh listener is private, so it is read by reflection and called the way
        // a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first lets the last assertion show that the reload turns it off.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor(() -> rows(view, R.id.lv_WalletHistory) == 4);
        // The new request becomes row 0 and is still Pending.
        assertEquals("Pending", text(row(view, R.id.lv_WalletHistory, 0), R.id.tv_Status));
        assertEquals(false, pull.isRefreshing());
    }

    @Test
    public void helpRefusesEmptyTextAndSendsTheQuestion() {
        View help = screen(newMember(), R.id.ll_help);
        // Empty text is refused without a request, so the toast is checked with no wait.
        tap(help.findViewById(R.id.btn_ok));
        assertEquals("Please write your question", toast());
        ((TextView) help.findViewById(R.id.et_Help)).setText("How do I withdraw?");
        tap(help.findViewById(R.id.btn_ok));
        waitFor(() -> "Your question has been sent".equals(toast()));
        // Sending clears the question field.
        assertEquals("", text(help, R.id.et_Help));
    }

    @Test
    public void helpHistoryListsQuestionsWithTheirAnswers() {
        View history = screen(login("9000000001", "first123"), R.id.ll_helph);
        View row = row(history, R.id.lv_HelpHistory, 0);
        assertEquals("When is my withdrawal paid?", text(row, R.id.tv_Q));
        assertEquals("Within 48 hours of the request.", text(row, R.id.tv_A));
    }

    @Test
    public void groupListsWhoJoinedUnderTheMember() throws Exception {
        String[] member = memberUnder("FIRST1");
        // A three-level chain: member, joined, and one more under joined.
        String[] joined = memberUnder(member[1]);
        memberUnder(joined[1]);
        View group = screen(login(member[0], "pw"), R.id.ll_group);
        // Only the direct join is listed for member, and its count of 1 is the single member under
        // joined.
        assertEquals(1, rows(group, R.id.lv_Group));
        assertEquals("Joined Member", text(row(group, R.id.lv_Group, 0), R.id.tv_UName));
        assertEquals("1", text(row(group, R.id.lv_Group, 0), R.id.tv_UCount));
    }
}
