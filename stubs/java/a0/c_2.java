package a0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Shrunk ActivityCompat: d is requestPermissions.
 */
public final class c_2 {
    public static void d(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
