/*
 * Adds nothing of its own: it passes the activity and kind to MarksheetsClickListener, so all
 * click handling comes from that superclass.
 */
package listeners;

import androidx.appcompat.app.AppCompatActivity;

import clicks.MarksheetsClickListener;

/**
 * ViewAllFeesActivity's toolbar buttons, which act as the marksheets toolbar's do.
 */
public final class ViewAllFeesToolbarListener extends MarksheetsClickListener {
    public ViewAllFeesToolbarListener(AppCompatActivity activity, int kind) {
        super(activity, kind);
    }
}
