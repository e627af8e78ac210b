/*
 * Enqueues requests on the shared HttpClients.client and delivers every outcome on the activity's
 * main thread. sendRequest and postForm only build the request; send enqueues it, reads the body
 * on OkHttp's thread, then passes the body to the ResultHandler or the message to showError.
 */
package common;

import android.app.Activity;

import ixvavex.parentapp.quranicschool.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the school's server: a successful answer goes to the handler on the main thread; a
 * failure, an error answer or the handler's JSONException shows the error alert.
 */
public final class ApiClient {
    /** Takes the body of a successful answer. */
    public interface ResultHandler {
        /**
         * May throw JSONException while parsing; send catches it and shows its message, so a
         * handler needs no try block of its own.
         */
        void onResult(String result) throws JSONException;
    }

    private final Activity activity;

    public ApiClient(Activity activity) {
        this.activity = activity;
    }

    /** A GET that carries the token as "Authentication: Bearer token". */
    public final void sendRequest(String url, String token, ResultHandler handler) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("Authentication", "Bearer " + token);
        send(requestBuilder.build(), handler);
    }

    /** A form POST; namesAndValues alternate a field's name and its value. */
    public final void postForm(String url, ResultHandler handler, String... namesAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        // The loop steps by two, so namesAndValues must have even length: ("phone", "123",
        // "password", "x") adds two fields, while an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        send(new Request.Builder().url(url).post(form.build()).build(), handler);
    }

    private void send(Request request, ResultHandler handler) {
        HttpClients.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures such as a lost connection end up here and show the
                // IOException's message.
                activity.runOnUiThread(() -> showError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() must run here, off the main thread, because it reads the network stream
                // and works only once; isSuccessful is true for codes 200 to 299.
                String body = response.body().string();
                boolean successful = response.isSuccessful();
                activity.runOnUiThread(() -> {
                    try {
                        if (successful) {
                            handler.onResult(body);
                        } else {
                            // For an error answer, the "message" field is shown when the body is
                            // JSON; a JSON body without that field shows the whole body.
                            showError(new JSONObject(body).optString("message", body));
                        }
                    } catch (JSONException e) {
                        // Example: a 500 with the plain text "Server down" fails JSON parsing and
                        // shows "Server down"; a 200 whose handler misses a key shows the
                        // JSONException's message.
                        showError(successful ? e.getMessage() : body);
                    }
                });
            }
        });
    }

    private void showError(String message) {
        AppHelpers.showAlert(activity, "Error", message, R.color.red);
    }
}
