/*
 * Receives a freshly fetched push token and stores it under latest_fcm_token only when it differs
 * from savedToken, so an unchanged token causes no write.
 */
package support;

import com.google.android.gms.tasks.OnSuccessListener;

import helpers.AppPreferences;

/**
 * Kind 4: saves the push token as "latest_fcm_token" when it differs from the saved one.
 */
public final class TokenSaveListener implements OnSuccessListener<String> {
    private final String savedToken;
    private final AppPreferences prefs;

    public TokenSaveListener(int kind, String savedToken, AppPreferences prefs) {
        this.savedToken = savedToken;
        this.prefs = prefs;
    }

    @Override
    public final void onSuccess(String token) {
        // token is dereferenced, so a null token would throw; savedToken may be null.
        if (!token.equals(savedToken)) {
            prefs.preferences.edit().putString("latest_fcm_token", token).apply();
        }
    }
}
