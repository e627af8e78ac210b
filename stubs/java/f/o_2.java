package f;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Shrunk AppCompatDelegate call made before each activity's super.onCreate.
 */
public final class o_2 {
    /** Keeps every screen in the light theme. */
    public static void j() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
