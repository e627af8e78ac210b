package l2;

import androidx.work.Logger;

import c2.g;

/**
 * Shrunk WorkSpec: e the input, l the backoff policy (1 is LINEAR), m the backoff delay in ms.
 */
public final class n_2 {
    public static final String y = Logger.tagWithPrefix("WorkSpec");

    public g e;
    public int l;
    public long m;
}
