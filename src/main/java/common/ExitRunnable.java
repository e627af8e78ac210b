/*
 * Calls finishAffinity on the given activity, which closes it and the activities below it in the
 * task that share its affinity.
 */
package common;

import android.app.Activity;

/**
 * Ends the app: kind 1 finishes every activity of the task.
 */
public final class ExitRunnable implements Runnable {
    private final Activity activity;

    public ExitRunnable(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finishAffinity();
    }
}
