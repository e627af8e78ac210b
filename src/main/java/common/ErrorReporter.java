/*
 * Shows an error message as a long toast; posting to the main looper lets report be called from
 * any thread, including network callbacks.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * App error report; kind 1 shows the message as a toast on the main thread.
 */
public final class ErrorReporter {
    private final Context context;

    public ErrorReporter(Context context, int kind) {
        this.context = context;
    }

    public final void report(String message) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }
}
