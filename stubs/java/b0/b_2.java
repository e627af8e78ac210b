package b0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Shrunk ContextCompat: a is getColor.
 */
public final class b_2 {
    public static int a(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
