package c2;

import androidx.work.BackoffPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import java.util.concurrent.TimeUnit;

import l2.n_2;

/**
 * Shrunk OneTimeWorkRequest.Builder: c is the work spec, a tells that a backoff was set, b builds.
 */
public final class v_2 {
    public final n_2 c = new n_2();
    public boolean a;
    private final Class<? extends ListenableWorker> workerClass;

    public v_2(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public final w_2 b() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass);
        if (c.e != null) {
            builder.setInputData(c.e.data);
        }
        if (a) {
            builder.setBackoffCriteria(c.l == 1 ? BackoffPolicy.LINEAR : BackoffPolicy.EXPONENTIAL,
                    c.m, TimeUnit.MILLISECONDS);
        }
        return new w_2(builder.build());
    }
}
