/*
 * Serves two OkHttp callbacks through one class chosen by kind. Kind 15 passes the failure or
 * answer straight to a LogoutCallback held as target. Any other kind treats target as
 * MainActivity, parses the answer as version JSON, compares its versionCode with the installed one
 * on the main thread, and offers a dialog that opens apkUrl.
 */
package callbacks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;

import helpers.LogoutCallback;

import ixvavex.parentapp.school.activities.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 15 hands the logout answer to its LogoutCallback; kind 17 reads the latest version JSON
 * and offers the update when its versionCode is above the installed one.
 */
public final class HttpCallback implements Callback {
    private final int kind;
    /**
     * Its type depends on kind: a LogoutCallback for 15, a MainActivity otherwise; a mismatch
     * fails with ClassCastException when the callback fires.
     */
    private final Object target;

    public HttpCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        if (kind == 15) {
            ((LogoutCallback) target).onFailure(call, e);
        } else {
            Log.e("HttpCallback", "Version check failed", e);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (kind == 15) {
            ((LogoutCallback) target).onResponse(call, response);
            return;
        }
        // The body is read on OkHttp's thread because string() does I/O and consumes the body;
        // only the resulting text moves to the UI thread.
        String body = response.body().string();
        MainActivity activity = (MainActivity) target;
        activity.runOnUiThread(() -> {
            try {
                JSONObject latest = new JSONObject(body);
                long installed = PackageInfoCompat.getLongVersionCode(
                        activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
                // Example: an answer with versionCode 12 on an install at 11 shows the dialog,
                // while 11 or less shows nothing; both sides compare as longs.
                if (latest.getLong("versionCode") > installed) {
                    Uri apkUrl = Uri.parse(latest.getString("apkUrl"));
                    new AlertDialog.Builder(activity)
                            .setTitle("Update available")
                            .setMessage("Version " + latest.optString("versionName") + " is available.")
                            .setPositiveButton("Update",
                                    (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, apkUrl)))
                            .show();
                }
            } catch (JSONException | PackageManager.NameNotFoundException e) {
                // Bad JSON, a missing versionCode or apkUrl, or a failed package lookup is only
                // logged, so the user sees nothing.
                Log.e("HttpCallback", "Version check failed", e);
            }
        });
    }
}
