package p;

import androidx.collection.ArrayMap;

/**
 * Shrunk name of androidx ArrayMap; q is its entry count.
 */
public final class k_2 extends ArrayMap<String, String> {
    public int q;
}
