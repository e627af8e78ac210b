/*
 * Handles toolbar taps by kind: 0 goes through the back-press dispatcher, and any other kind
 * forwards the same view to a MenuClickListener of kind 5.
 */
package clicks;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import listeners.MenuClickListener;

/**
 * Toolbar buttons: kind 0 goes back, kind 1 is the menu button.
 */
public class MarksheetsClickListener implements View.OnClickListener {
    private final AppCompatActivity activity;
    private final int kind;

    public MarksheetsClickListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // Going through the dispatcher lets registered back callbacks run before the default
            // back action.
            activity.getOnBackPressedDispatcher().onBackPressed();
        } else {
            new MenuClickListener(5, activity).onClick(view);
        }
    }
}
