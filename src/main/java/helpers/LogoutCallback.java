/*
 * Treats every outcome of the logout call the same way: a failure and an answer both run
 * endSession on the main thread.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;

import ixvavex.parentapp.school.activities.LoginActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import support.ProgressHelper;

/**
 * Ends the session whatever the server answers: clears the token, then opens LoginActivity.
 */
public final class LogoutCallback implements Callback {
    private final Activity activity;
    private final AppPreferences prefs;

    public LogoutCallback(Activity activity, AppPreferences prefs, int kind, boolean done) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(this::endSession);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The body is never read, so closing the response releases its connection.
        response.close();
        activity.runOnUiThread(this::endSession);
    }

    /**
     * The token and its expiry are removed before LoginActivity opens, so any screen opened
     * afterwards finds no session; finish then takes this activity off the back stack.
     */
    private void endSession() {
        ProgressHelper.dismiss();
        prefs.preferences.edit().remove("token").remove("token_expiration").apply();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
