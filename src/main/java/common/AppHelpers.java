/*
 * Static helpers used across the screens: a connectivity check, a Glide image load into an
 * ImageView, and an alert dialog with a coloured title, which ApiClient uses for its errors.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

/**
 * App helpers: whether a network is connected, an image load and an alert.
 */
public final class AppHelpers {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives null and so false; a network that exists but is not connected
        // also gives false.
        return network != null && network.isConnected();
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide loads asynchronously, so the call returns at once and the ImageView is filled
        // later.
        Glide.with(context).load(url).into(imageView);
    }

    /** An alert whose title takes the colour colorRes. */
    public static void showAlert(Context context, String title, String message, int colorRes) {
        SpannableString coloredTitle = new SpannableString(title);
        // The span covers the whole title, from index 0 to its length; colorRes is a colour
        // resource id resolved through the context.
        coloredTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0,
                title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The OK button has no listener, so it only dismisses the dialog; showing a dialog needs
        // the main thread, which is why ApiClient calls this inside runOnUiThread.
        new AlertDialog.Builder(context)
                .setTitle(coloredTitle)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
