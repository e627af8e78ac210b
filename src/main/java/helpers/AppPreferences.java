/*
 * Opens the package-named private preferences file once; LoginActivity and the students page open
 * the same file directly, so they share the token stored there.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file, named after the package.
 */
public final class AppPreferences {
    public final SharedPreferences preferences;

    public AppPreferences(Context context, int kind) {
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
