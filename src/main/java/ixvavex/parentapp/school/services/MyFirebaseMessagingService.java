/*
 * Handles Firebase Cloud Messaging events. Each incoming message becomes a high-priority system
 * notification plus a request to OverlayService to show an overlay dialog. A refreshed token is
 * saved locally and, when the device is online, handed to a WorkManager job for upload.
 * onMessageReceived reads a title and body from the data payload and from the notification
 * payload, and calls sendNotification for each one it finds. onNewToken stores the token in
 * package-named preferences, then scheduleTokenUpload enqueues FCMTokenUploadWorker with a
 * 30-second linear backoff.
 */
package ixvavex.parentapp.school.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import common.AppHelpers;

import ixvavex.parentapp.quranicschool.R;
import ixvavex.parentapp.school.activities.MainActivity;
import ixvavex.parentapp.school.helpers.FCMTokenUploadWorker;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Check if message contains a data payload.
        Log.d("MyFirebaseMsgService", "From: " + message.getFrom());
        // A data payload shows a notification only when both the title and body keys are present.
        if (message.getData().size() > 0) {

            Log.d("MyFirebaseMsgService", "onMessageReceived: size=> " + message.getData().size());

            // Handle the data payload
            String title = message.getData().getOrDefault("title", null);
            String body = message.getData().getOrDefault("body", null);

            // Show notification & overlay dialog
            if (title != null && body != null)
                sendNotification(title, body);
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + message.getNotification().getBody());
            // A message that has both a complete data payload and a notification payload calls
            // sendNotification twice. Because the notification id is fixed at 0, the second
            // notification replaces the first, but two overlay starts are still sent.
            sendNotification(message.getNotification().getTitle(), message.getNotification().getBody());
        }
    }

    @Override
    public final void onNewToken(String fcmToken) {
        try {
            // The preferences file is named after the package, so other code must use the same
            // name to read latest_fcm_token.
            SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            // commit writes synchronously, so the token is stored even when isNetworkConnected returns false
            // and no upload is scheduled.
            prefs.edit().putString("latest_fcm_token", fcmToken).commit();

            // ANDROID_ID is sent with the token so the server can tell which device the token
            // belongs to.
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // When the device is offline, no upload is queued here, and the stored preference is
            // the only record of the new token.
            if (AppHelpers.isNetworkConnected(this)) {
                scheduleTokenUpload(fcmToken, deviceId);
            }
        } catch (Exception e) {
            Log.e("MyFirebaseMsgService", "Failed to handle new FCM token", e);
        }
    }

    /**
     * @param title The notification title
     * @param body  The notification body
     */
    public final void sendNotification(String title, String body) {
        Log.d("MyFirebaseMsgService", "sendNotification: Title => " + title + " \nBody => " + body);

        // 1. Create intent to open the app
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. Request code 0
        // with FLAG_UPDATE_CURRENT makes every notification share and refresh a single
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // 2. Define notification sound
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // 3. Build the notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_default_channel");
        notificationBuilder.setSmallIcon(R.drawable.notifications_active_24);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setAutoCancel(true);
        // The sound plays on the default stream, so the stream is not forced.
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_CALL);
        notificationBuilder.setContentIntent(pendingIntent);

        // 4. Get NotificationManager
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // 5. Create notification channel
        NotificationChannel channel = new NotificationChannel(
                "fcm_default_channel",
                "School Notification",
                NotificationManager.IMPORTANCE_HIGH
        );
        channel.setDescription("App notifications");
        channel.setSound(defaultSoundUri, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build());
        // Re-creating an existing channel id can update its name and description but not its sound
        // or importance. On Android 8 and later, the channel's settings decide the sound, not the
        // builder's setSound.
        notificationManager.createNotificationChannel(channel);

        // 6. Display the notification
        int notificationId = 0;
        // With the fixed id 0, each new message replaces the notification already on screen
        // instead of stacking beside it.
        notificationManager.notify(notificationId, notificationBuilder.build());

        // 7. Launch overlay service
        Intent overlayIntent = new Intent(this, OverlayService.class);
        overlayIntent.putExtra("notificationTitle", title);
        overlayIntent.putExtra("notificationBody", body);
        try {
            // Starting a service from the background can throw on Android 8 and later. The catch
            // keeps the notification that was already posted.
            startService(overlayIntent);
        } catch (Exception e) {
            Log.e("MyFirebaseMsgService", "Failed to start overlay service", e);
        }
    }

    public final void scheduleTokenUpload(String fcmToken, String deviceId) {
        // These keys must match the getString keys that FCMTokenUploadWorker.doWork reads.
        LinkedHashMap<String, Object> inputData = new LinkedHashMap<>();
        inputData.put("fcm_token", fcmToken);
        inputData.put("device_id", deviceId);

        Data data = new Data(inputData);
        Data.toByteArrayInternal(data);

        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(FCMTokenUploadWorker.class);
        request.setInputData(data);

        // Backoff of 30 seconds, kept within the allowed range
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(unit, "timeUnit");
        // 30 seconds gives 30000 ms, which is inside WorkManager's 10-second minimum and 5-hour
        // maximum, so neither warning fires and no clamping happens.
        long delayMillis = unit.toMillis(30L);
        String tag = Logger.tagWithPrefix("WorkSpec");
        if (delayMillis > WorkRequest.MAX_BACKOFF_MILLIS) {
            Logger.get().warning(tag, "Backoff delay duration exceeds maximum value");
        }
        if (delayMillis < WorkRequest.MIN_BACKOFF_MILLIS) {
            Logger.get().warning(tag, "Backoff delay duration less than minimum value");
        }
        // If the delay is changed to a value outside WorkManager's bounds, it is pulled back to
        // the nearest limit instead of being rejected.
        if (delayMillis < WorkRequest.MIN_BACKOFF_MILLIS) {
            delayMillis = WorkRequest.MIN_BACKOFF_MILLIS;
        } else if (delayMillis > WorkRequest.MAX_BACKOFF_MILLIS) {
            delayMillis = WorkRequest.MAX_BACKOFF_MILLIS;
        }
        // LINEAR multiplies the delay by the attempt count, so retries wait about 30 s, 60 s, 90 s
        // and so on.
        request.setBackoffCriteria(BackoffPolicy.LINEAR, delayMillis, TimeUnit.MILLISECONDS);
        OneTimeWorkRequest workRequest = request.build();

        // Each call enqueues a separate, non-unique request, so several token refreshes can queue
        // several uploads, and all of them run.
        WorkManager.getInstance(this).enqueue(workRequest);
    }
}
