package ixvavex.parentapp.school.helpers;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ixvavex.parentapp.quranicschool.R;

import com.bumptech.glide.manager.m_2;

import e8.x_2;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;

import s9.b_2;
import s9.j_2;
import s9.r_2;
import s9.u_2;

import w9.i_2;

/**
 * Uploads the FCM token and device id to the notice endpoint. It reads the same "fcm_token" and
 * "device_id" keys that MyFirebaseMessagingService.scheduleTokenUpload puts.
 */
public class FCMTokenUploadWorker extends Worker {

    public final Context context;

    public FCMTokenUploadWorker(Context ctx, WorkerParameters params) {
        super(ctx, params);
        this.context = ctx;
    }

    @Override
    public final Result doWork() {
        String fcmToken = getInputData().getString("fcm_token");
        String deviceId = getInputData().getString("device_id");

        // A null or empty token or device id returns at once, before any client or request is
        // built.
        if (fcmToken == null || fcmToken.isEmpty() || deviceId == null || deviceId.isEmpty()) {
            return Result.failure();
        }

        r_2 client = new r_2();
        // Escape each name and value for the form body
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        // Names and values are kept in two parallel lists, so each name must be added at the same
        // index as its value.
        names.add(b_2.b("fcm_token", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", 91));
        values.add(b_2.b(fcmToken, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", 91));
        names.add(b_2.b("device_id", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", 91));
        values.add(b_2.b(deviceId, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", 91));
        j_2 requestBody = new j_2(names, values);

        // The path starts with a slash and is appended to website_url as it is.
        String url = context.getString(R.string.website_url) + "/api/parent/put/notice/update-fcm-token.php";

        x_2 requestBuilder = new x_2();
        requestBuilder.l(url);
        requestBuilder.k(requestBody);
        Request request = requestBuilder.g();

        // The response is closed on every path, including both returns inside the block.
        try (u_2 response = new i_2(client, request).f()) {
            if (response.c()) {
                return Result.success();
            } else {
                // The body is read only when present; a non-success response with no body still
                // returns retry.
                if (response.u != null) new m_2(context, 1).d(response.u.m());
                return Result.retry();
            }
        } catch (IOException e) {
            Log.e("FCMTokenUploadWorker", "Error uploading FCM token", e);
            new m_2(context, 1).d(e.getMessage());
            return Result.retry();
        }
    }
}
