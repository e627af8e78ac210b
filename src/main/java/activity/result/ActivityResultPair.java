package activity.result;

import l2.f_2;

/**
 * Holds first and second exactly as passed, with no checks.
 */
public final class ActivityResultPair {
    public final b_2 first;
    public final f_2 second;

    public ActivityResultPair(b_2 callback, f_2 contract) {
        this.first = callback;
        this.second = contract;
    }
}
