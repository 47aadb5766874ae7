/*
 * Turns incoming Firebase data messages into a system notification that opens FirstActivity.
 * onMessageReceived picks up only messages that carry a data payload and reads their "message"
 * entry. It passes that text through handleShortLivedTask into showNotification. showNotification
 * builds the notification, creates the default channel on Android O and above, and posts it under
 * a fixed id.
 */
package com.lanvafen.mftga.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Messages with an empty data map are only logged, so notification-only payloads never
        // reach showNotification here.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            // If the payload has no "message" key, this is null and the notification is shown with
            // no body text.
            String msg = remoteMessage.getData().get("message");
            handleShortLivedTask(msg);
        }
    }
    private void handleShortLivedTask(String mes) {
        Log.d("MyFirebaseMsgService", "Short lived task is done.");
        showNotification(mes);
    }

    private void showNotification(String mes) {
        Intent intent = new Intent(this, FirstActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means the PendingIntent can be sent only once; tapping
        // opens FirstActivity, and CLEAR_TOP drops any activities above an existing instance.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The launcher icon is read as a BitmapDrawable because setLargeIcon takes a Bitmap.
        Bitmap icon = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
        int color = ContextCompat.getColor(this,R.color.black);
        NotificationCompat.Builder notificationBuilder = null;
        // Both branches use the same title, text, sound, auto-cancel and tap action. The
        // O-and-above branch also sets the accent color and uses ic_music_flash as the small icon.
        // The older branch uses the launcher icon instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setLargeIcon(icon)
                            .setSmallIcon(R.drawable.ic_music_flash)
                            .setColor(color)
                            .setContentTitle("Stack Music")
                            .setContentText(mes)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            //supported in OREO or Above
        } else {
            notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setLargeIcon(icon)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle("Stack Music")
                            .setContentText(mes)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager =(NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's display name is the same string as its id. Calling
            // createNotificationChannel again with an id that already exists does not create a
            // second channel.
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Every notification uses id 0, so a new message replaces the one already showing instead
        // of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
