package d2;

import android.content.Context;

import androidx.work.WorkManager;

import c2.w_2;

/**
 * Shrunk WorkManager: q gets the instance, j enqueues.
 */
public final class t_2 {
    private final WorkManager workManager;

    private t_2(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static t_2 q(Context context) {
        return new t_2(WorkManager.getInstance(context));
    }

    public final void j(w_2 request) {
        workManager.enqueue(request.request);
    }
}
