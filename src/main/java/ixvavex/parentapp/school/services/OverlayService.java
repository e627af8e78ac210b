package ixvavex.parentapp.school.services;

import android.app.Service;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import ixvavex.parentapp.quranicschool.R;

/**
 * Draws an alert with the message title and body over other apps. It needs the draw-over-apps
 * permission.
 */
public class OverlayService extends Service {

    public static final int NO_FLAGS = 0;

    public WindowManager windowManager;

    public View overlayView;
    public String notificationTitle;
    public String notificationBody;

    public ContextThemeWrapper themedContext; // Themed context for styling

    /**
     * The service can only be started, not bound.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Tie into the app's theme
        themedContext = new ContextThemeWrapper(this, R.style.Theme_ParentApp);
    }

    @Override
    public final void onDestroy() {
        if (overlayView != null && windowManager != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (Exception e) {
                Log.e("OverlayService", "Error removing overlay", e);
            }
            overlayView = null;
        }
        stopSelf();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Permission check
        if (!Settings.canDrawOverlays(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Extract title/body from the incoming Intent
        notificationTitle = intent.getStringExtra("notificationTitle");
        notificationBody = intent.getStringExtra("notificationBody");

        // If there's already an overlay, remove it first (avoid duplicates)
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        // Account for 16dp margins on each side
        int marginPx = (int) (16 * getResources().getDisplayMetrics().density); // Convert 16dp to pixels
        int dialogWidth = deviceWidth - (marginPx * 2); // Subtract both sides

        // Create LayoutParams
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                dialogWidth,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
        );

        // Inflate your custom alert layout (dialog_custom_alert.xml)
        // and reference's views by ID
        View view = LayoutInflater.from(themedContext).inflate(R.layout.dialog_custom_alert, null);

        ImageView alertIcon = view.findViewById(R.id.dialog_imageview);
        TextView alertHeadingTV = view.findViewById(R.id.dialog_heading_tv);
        TextView alertMessageTV = view.findViewById(R.id.dialog_message_tv);
        Button alertOkBtn = view.findViewById(R.id.dialog_ok_btn);

        // -- Bind the dialog data --
        alertIcon.setImageDrawable(AppCompatResources.getDrawable(themedContext, R.drawable.notifications_active_24));
        alertIcon.setColorFilter(ContextCompat.getColor(themedContext, R.color.purple_500));
        // Title & Message
        alertHeadingTV.setText(notificationTitle);
        alertMessageTV.setText(notificationBody);

        // Some styling (adjust as per your design)
        alertHeadingTV.setTextColor(ContextCompat.getColor(themedContext, R.color.black));
        alertMessageTV.setTextColor(ContextCompat.getColor(themedContext, R.color.dark));
        alertOkBtn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(themedContext, R.color.purple_500)));

        alertOkBtn.setOnClickListener(v -> stopForegroundService());

        // overlayView is set before addView so that onDestroy and the OK button can find the view
        // to remove.
        overlayView = view;
        windowManager.addView(overlayView, params);

        // Ask the system to restart the service if it is killed, with this same intent again
        return START_REDELIVER_INTENT;
    }

    /**
     * Clearing overlayView keeps onDestroy from removing the view a second time.
     */
    private void stopForegroundService() {
        // Remove the overlay view
        if (overlayView != null) {
            windowManager.removeView(overlayView);
            overlayView = null;
        }

        // Stop the service if no longer required
        stopSelf();
    }
}
