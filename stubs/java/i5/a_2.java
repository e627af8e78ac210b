package i5;

import androidx.work.Data;

import c2.g;

/**
 * Shrunk Data size check: u throws IllegalStateException when the data is over the limit.
 */
public final class a_2 {
    public static void u(g data) {
        Data.toByteArrayInternal(data.data);
    }
}
