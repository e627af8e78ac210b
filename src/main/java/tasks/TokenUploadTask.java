/*
 * Sends the push token and device id as a form POST to update-fcm-token.php under website_url, and
 * blocks until the reply arrives, so run must execute off the main thread. The session token from
 * the preferences goes in a bearer header. Only a successful reply records fcmToken as
 * last_updated_fcm_token, so a failed upload leaves the old value in place.
 */
package tasks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import common.HttpClients;

import helpers.AppPreferences;

import ixvavex.parentapp.quranicschool.R;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Kind 1: posts the push token and device id to the server, with the session token, and records
 * it as "last_updated_fcm_token" once the server took it.
 */
public final class TokenUploadTask implements Runnable {
    private final String fcmToken;
    private final String deviceId;
    private final Activity activity;
    private final AppPreferences prefs;

    public TokenUploadTask(String fcmToken, String deviceId, Activity activity, AppPreferences prefs, int kind) {
        this.fcmToken = fcmToken;
        this.deviceId = deviceId;
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        SharedPreferences preferences = prefs.preferences;
        // If no session token is stored, the header is just "Bearer ".
        Request request = new Request.Builder()
                .url(activity.getString(R.string.website_url) + "/api/parent/put/notice/update-fcm-token.php")
                .header("Authentication", "Bearer " + preferences.getString("token", ""))
                .post(new FormBody.Builder().add("fcm_token", fcmToken).add("device_id", deviceId).build())
                .build();
        // try-with-resources closes the response and frees the connection even though the body is
        // never read.
        try (Response response = HttpClients.client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                preferences.edit().putString("last_updated_fcm_token", fcmToken).apply();
            }
        } catch (IOException e) {
            // Network failures are only logged, and nothing is stored.
            Log.e("TokenUploadTask", "Error uploading FCM token", e);
        }
    }
}
