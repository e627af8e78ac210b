/*
 * Runs as a WorkManager job that POSTs an FCM token and a device id as a form to the school site's
 * token-update endpoint. The job reads its input from the data keys fcm_token and device_id.
 * Missing input fails the job for good, while HTTP errors and I/O failures ask WorkManager to
 * retry under the backoff set by the code that enqueued it.
 */
package ixvavex.parentapp.school.helpers;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import common.ErrorReporter;

import ixvavex.parentapp.quranicschool.R;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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

        // This returns failure rather than retry because the input data never changes between
        // attempts, so a retry could not succeed.
        if (fcmToken == null || fcmToken.isEmpty() || deviceId == null || deviceId.isEmpty()) {
            return Result.failure();
        }

        OkHttpClient client = new OkHttpClient();
        // Escape each name and value for the form body
        FormBody.Builder form = new FormBody.Builder();
        form.add("fcm_token", fcmToken);
        form.add("device_id", deviceId);
        FormBody requestBody = form.build();

        // The base URL comes from a string resource, and the endpoint path is appended to it
        // directly.
        String url = context.getString(R.string.website_url) + "/api/parent/put/notice/update-fcm-token.php";

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();

        // Try-with-resources closes the response, which releases the connection, on every return
        // path, including the one that reads the error body.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                return Result.success();
            } else {
                // The body is read only when present; a non-success response with no body still
                // returns retry.
                if (response.body() != null) new ErrorReporter(context, 1).report(response.body().string());
                return Result.retry();
            }
        } catch (IOException e) {
            Log.e("FCMTokenUploadWorker", "Error uploading FCM token", e);
            // Network failures are reported and retried in the same way as non-success HTTP
            // responses.
            new ErrorReporter(context, 1).report(e.getMessage());
            return Result.retry();
        }
    }
}
