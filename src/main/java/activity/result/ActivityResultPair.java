/*
 * Immutable holder that pairs a result callback with a result contract. Both are stored as
 * wildcard types, and nothing ties their type parameters together.
 */
package activity.result;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultPair {
    public final ActivityResultCallback<?> first;
    public final ActivityResultContract<?, ?> second;

    public ActivityResultPair(ActivityResultCallback<?> callback, ActivityResultContract<?, ?> contract) {
        this.first = callback;
        this.second = contract;
    }
}
