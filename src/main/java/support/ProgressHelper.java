/*
 * Keeps at most one progress dialog, in a static field. show dismisses any earlier dialog first,
 * and dismiss clears the field, so repeated calls do nothing.
 */
package support;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One progress dialog at a time.
 */
public final class ProgressHelper {
    private static ProgressDialog dialog;


    public static void show(Activity activity, String message) {
        dismiss();
        // The dialog is indeterminate and not cancellable, so it stays until dismiss is called.
        dialog = ProgressDialog.show(activity, null, message, true, false);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
