/*
 * Drives the app's two Firebase services the way the system would, by resolving their manifest
 * actions and starting them with an intent. The message test checks that a message without text
 * posts nothing and that one with text posts a single styled notification that opens the landing
 * screen. The token test checks that a refresh stores the token in preferences and that the
 * landing screen later sends it to the backend. One backend serves both tests and is started and
 * stopped once per class.
 */
package com.lanvafen.mftga.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.TestBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** Push messages become a notification, and a refreshed token is stored and later sent. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Shared by both tests; server.last reads the latest recorded request for a path.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the manifest's service for the Firebase action with these extras. */
    private static <T extends Service> void deliver(Class<T> type, Intent event) {
        Context app = RuntimeEnvironment.getApplication();
        // Querying by action inside this app's package proves the manifest routes the action to
        // exactly one service, not merely that the class exists.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(new Intent(event.getAction()).setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        assertEquals(type.getName(), found.get(0).serviceInfo.name);
        // An explicit component makes the built service receive the same intent that was resolved
        // above.
        event.setComponent(new ComponentName(app, type));
        // startCommand runs onStartCommand after onCreate, with flags 0 and start id 1.
        Robolectric.buildService(type, event).create().startCommand(0, 1);
    }

    @Test
    public void dataMessageShowsOneNotificationOpeningLanding() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        deliver(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender"));
        // A message carrying only a from extra must post nothing; the next delivery then raises
        // the count to exactly one.
        assertEquals(0, shadowOf(nm).size());

        deliver(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", "New mixtape"));
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Stack Music", shadowOf(n).getContentTitle());
        assertEquals("New mixtape", shadowOf(n).getContentText());
        assertEquals(R.drawable.ic_music_flash, n.getSmallIcon().getResId());
        assertEquals(Color.BLACK, n.color);
        // The channel looked up by the notification's own id must exist, so a channel that was
        // never created fails here.
        assertEquals(n.getChannelId(), nm.getNotificationChannel(n.getChannelId()).getId());
        // getSavedIntent unwraps the PendingIntent the notification fires on tap.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FirstActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void refreshedTokenIsStoredAndSentAtLanding() throws Exception {
        deliver(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, TestBackend.prefs().getDeviceToken());

        // A stored user id makes the landing screen take the path that sends update_device_token.
        TestBackend.prefs().setUserId("1");
        Robolectric.buildActivity(FirstActivity.class).setup();
        TestBackend.await("device token sent", () -> server.last("update_device_token") != null);
        assertEquals(token, server.last("update_device_token").params.get("device_token"));
    }
}
