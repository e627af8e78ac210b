package b0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Shrunk ContextCompat: a is checkSelfPermission.
 */
public final class f_2 {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
