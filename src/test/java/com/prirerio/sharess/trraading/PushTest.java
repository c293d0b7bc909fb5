/*
 * Robolectric tests of push messages. receive() broadcasts a message intent to the app, runs the
 * service that the receiver starts, and returns the notification that the service posts. The first
 * test checks the title, the text and the screen that each message code opens, and that a
 * logged-out user is sent to Login. The second checks that opening Login registers for push and
 * that logging in sends the stored registration id to the server.
 */
package com.prirerio.sharess.trraading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.prirerio.sharess.trraading.Activity.ActivityFragment;
import com.prirerio.sharess.trraading.Activity.ActivityLogin;
import com.prirerio.sharess.trraading.CommonClass.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PushTest extends AppHarness {

    /** Sends a message to the app as the push service does; runs the service that the receiver starts; returns its notification. */
    private static Notification receive(Intent message) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications posted earlier are removed from the later list, so the returned one is the
        // new one even after earlier calls in the same test.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(message.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric doesn't run started services by itself, so the service is built and handed
        // the start intent here, with start id 1.
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
        // Polled, since the notification may be posted after startCommand returns.
        waitFor(() -> shadowOf(manager).size() > before.size());
        List<Notification> after = shadowOf(manager).getAllNotifications();
        after.removeAll(before);
        return after.get(0);
    }

    private static Intent message(String text, String code) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", text).putExtra("code", code);
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messagesBecomeNotificationsThatOpenTheirScreen() throws Exception {
        Preference.setUID("1001");
        Notification notice = receive(message("A new notice", "1"));
        assertEquals("Ad Tasks", shadowOf(notice).getContentTitle().toString());
        assertEquals("A new notice", shadowOf(notice).getContentText().toString());
        // Code 1 opens ActivityFragment on the Notifications screen, and code 3 opens Withdrawal
        // History.
        assertEquals(ActivityFragment.class.getName(), opens(notice).getComponent().getClassName());
        assertEquals("Notifications", opens(notice).getStringExtra("FName"));

        assertEquals("Withdrawal History", opens(receive(message("Paid", "3"))).getStringExtra("FName"));
        // A deleted_messages broadcast carries no code and still opens Notifications.
        Notification deleted = receive(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages"));
        assertEquals("Notifications", opens(deleted).getStringExtra("FName"));
        // A code with no screen of its own still shows its text, and opens nothing.
        Notification other = receive(message("Hello", "2"));
        assertEquals("Hello", shadowOf(other).getContentText().toString());
        assertNull(other.contentIntent);

        // With no user id stored, the same code 1 opens Login instead.
        Preference.setUID("");
        assertEquals(ActivityLogin.class.getName(), opens(receive(message("Come back", "1"))).getComponent().getClassName());
    }

    @Test
    public void loginSendsTheRegistrationId() throws Exception {
        Robolectric.buildActivity(ActivityLogin.class).setup();
        // Opening Login alone registers for push and stores the id; polled because the id arrives
        // after setup returns.
        waitFor(() -> !Preference.getGCMID().isEmpty());
        String registrationId = Preference.getGCMID();
        assertTrue(registrationId.startsWith("YOUR_GCM_SENDER_ID:"));

        login("9000000001", "first123");
        // Logging in keeps the id that Login stored rather than replacing it.
        assertEquals(registrationId, Preference.getGCMID());
        // The server kept the id that the login sent.
        assertEquals(registrationId, Appcontroller.getInstance().getApi()
                .getDataLogin("9000000001", "first123", null, null, null).execute().body().getGcm_id());
    }
}
