package c2;

import androidx.work.OneTimeWorkRequest;

/**
 * Shrunk name of OneTimeWorkRequest.
 */
public final class w_2 {
    public final OneTimeWorkRequest request;

    public w_2(OneTimeWorkRequest request) {
        this.request = request;
    }
}
