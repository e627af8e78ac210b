/*
 * Turns a button tap into MainActivity's logout, passing the AppPreferences given at construction
 * so the activity can end the stored session with them.
 */
package actions;

import android.view.View;

import helpers.AppPreferences;

import ixvavex.parentapp.school.activities.MainActivity;

/**
 * Kind 2: the logout button.
 */
public final class LogoutClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final AppPreferences prefs;

    public LogoutClickListener(int kind, MainActivity activity, AppPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View view) {
        activity.logout(prefs);
    }
}
