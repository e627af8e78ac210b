/*
 * Wraps ApiClient for the given activity; fetch builds a new ApiClient on each call, so results
 * and errors appear on that activity.
 */
package helpers;

import android.app.Activity;

import common.ApiClient;

/**
 * Fetches with the token; the same request as ApiClient.sendRequest.
 */
public final class QueryController {
    private final Activity activity;

    public QueryController(Activity activity) {
        this.activity = activity;
    }

    public final void fetch(String url, String token, ApiClient.ResultHandler callback) {
        new ApiClient(activity).sendRequest(url, token, callback);
    }
}
