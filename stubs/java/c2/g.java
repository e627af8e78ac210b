package c2;

import androidx.work.Data;

import java.util.Map;

/**
 * Shrunk name of WorkManager's Data, made from a map.
 */
public final class g {
    public final Data data;

    public g(Map<String, ?> values) {
        data = new Data(values);
    }
}
