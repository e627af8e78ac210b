/*
 * Serves as the app's home screen after login. onCreate inflates and checks the layout, then runs
 * a chain of gates: stored token expiry, runtime permissions, overlay and battery exemption, and
 * network. The expiry, permission and network gates can end setup early by redirecting, logging
 * out or hiding the content, while the overlay and battery requests open a settings screen and let
 * setup go on. Past those gates it syncs the messaging token, starts a version check, wires the
 * menu and logout buttons, and builds a pager sized by the bottom navigation. Results come back
 * through onRequestPermissionsResult and onActivityResult, which continue the chain and, once the
 * battery exemption holds, call recreate so onCreate runs again from the top.
 */
package ixvavex.parentapp.school.activities;

import actions.LogoutClickListener;

import adapters.ViewPagerAdapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ixvavex.parentapp.quranicschool.R;

import callbacks.HttpCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.FirebaseMessaging;

import common.AppHelpers;
import common.ExitRunnable;
import common.HttpClients;

import databinding.ActivityMainBinding;

import helpers.AppPreferences;
import helpers.LogoutCallback;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.concurrent.TimeUnit;

import listeners.MenuClickListener;
import listeners.NavigationItemListener;
import listeners.PageSelectedCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import support.ProgressHelper;
import support.TokenSaveListener;

import tasks.TokenUploadTask;

import text.Strings;

@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
public class MainActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;

    // Public so the listeners and callbacks built below with this activity can reach its views;
    // assigned only after every required view has been found.
    public ActivityMainBinding binding;
    // Cached early in onCreate, before any gate, because requestIgnoreBatteryOptimization and
    // onActivityResult both read it and must not find it unset.
    public PowerManager powerManager;
    // One Intent reused by requestIgnoreBatteryOptimization; its action and data are overwritten
    // on each call rather than built anew.
    public Intent intent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Forces light mode app-wide, set before super.onCreate so this activity is created with
        // it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);

        // Bind the views of the layout, failing on the first missing one
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        ActivityMainBinding mainBinding = null;
        // missingId always holds the id about to be looked up, so when a lookup fails the
        // exception below names that view; for example, if the menu icon is absent, missingId is
        // still R.id.menuIcon when the chain stops.
        int missingId = R.id.appbarContainer;
        // The app bar container is only checked for presence; it is not passed to the binding.
        if (ViewBindings.findChildViewById(view, R.id.appbarContainer) != null) {
            missingId = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(view, R.id.bottomNavigationView);
            if (bottomNavigationView != null) {
                missingId = R.id.contentLayout;
                RelativeLayout contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout);
                if (contentLayout != null) {
                    missingId = R.id.internetErrorLayout;
                    LinearLayout internetErrorLayout = ViewBindings.findChildViewById(view, R.id.internetErrorLayout);
                    if (internetErrorLayout != null) {
                        missingId = R.id.logout;
                        MaterialButton logoutButton = ViewBindings.findChildViewById(view, R.id.logout);
                        if (logoutButton != null) {
                            missingId = R.id.menuIcon;
                            ImageButton menuIcon = ViewBindings.findChildViewById(view, R.id.menuIcon);
                            if (menuIcon != null) {
                                missingId = R.id.viewPager2;
                                ViewPager2 viewPager2 = ViewBindings.findChildViewById(view, R.id.viewPager2);
                                if (viewPager2 != null) {
                                    // The root is cast to FrameLayout, so the layout's top view
                                    // must be one or a ClassCastException follows.
                                    mainBinding = new ActivityMainBinding((FrameLayout) view, bottomNavigationView, contentLayout,
                                            internetErrorLayout, logoutButton, menuIcon, viewPager2, 5);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (mainBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // binding is assigned before any early return below, so later callbacks that touch
        // binding.contentLayout find it set.
        binding = mainBinding;
        setContentView(view);

        intent = new Intent();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // CHECK TOKEN EXPIRATION
        AppPreferences appShared = new AppPreferences(MainActivity.this, 8);

        // Check token
        String token_expiration = appShared.preferences.getString("token_expiration", "");
        // Epoch milliseconds, compared below with the stored expiry converted to the same unit.
        long presentDateTime = System.currentTimeMillis();

        // No stored expiry means no session: the user is sent to LoginActivity and this activity
        // finishes before any permission or network work.
        if (token_expiration != null && !token_expiration.isEmpty()) {
            try {
                // Parse
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                // The stored text must match the pattern exactly; any other shape throws
                // DateTimeParseException and is then handled like an expired token.
                LocalDateTime localDateTime = LocalDateTime.parse(token_expiration, formatter);
                ZoneId zoneId = ZoneId.of("UTC");
                // The stored time carries no zone and is read as UTC, so the same instant is
                // compared on every device whatever its local time zone.
                ZonedDateTime zonedDateTime = localDateTime.atZone(zoneId);
                long expirationDateTime = zonedDateTime.toInstant().toEpochMilli();

                // Expired
                if (presentDateTime >= expirationDateTime) {
                    logout(appShared);
                    return;
                }
            } catch (DateTimeParseException e) {
                Log.e("Tomas", "Error parsing token expiration:", e);
                logout(appShared);
                return;
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older systems skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request notification
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // ******* APP PERMISSION REQUIRED ************
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 8348);
                // The content is hidden and setup stops. The storage request below uses the same
                // request code 8348, and onRequestPermissionsResult treats both alike.
                binding.contentLayout.setVisibility(View.INVISIBLE);
                return;
            }

            // Check notification permission
            NotificationManagerCompat mNotiManager = NotificationManagerCompat.from(this);
            // The permission can be granted while notifications are still switched off, so this
            // only opens the app's notification settings and lets setup continue.
            if (!mNotiManager.areNotificationsEnabled()) {
                Toast.makeText(this, "Please enable notifications for this app", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                String packageName = this.getPackageName();

                // For Android 8.0 and above
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);

                // For older versions
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", getApplicationInfo().uid);

                startActivity(intent);
            }
        }

        // Storage is requested only up to API 28, and the notification block runs only from API
        // 33, so at most one of the two requests can fire per launch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Request write storage
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // ******* APP PERMISSION REQUIRED ************
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8348);
                // Same stop as above: the content is hidden and the rest of onCreate is skipped
                // until the permission result arrives.
                binding.contentLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }

        // ******* OVERLAY AND BATTERY OPTIMIZATION ************
        if (!Settings.canDrawOverlays(this)) {

            // The overlay permission is only requested when the app installed itself
            boolean isSelfUpdate = false;
            // Reads which package installed this app, using the install-source call on API 30 and
            // above and the older installer lookup below that.
            try {
                String packageName = getPackageName();
                PackageManager packageManager = getPackageManager();
                String installingPackageName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    installingPackageName = packageManager.getInstallSourceInfo(packageName)
                            .getInstallingPackageName();
                } else {
                    installingPackageName = packageManager.getInstallerPackageName(packageName);
                }
                // True only when the installer name equals this app's own package name; a null
                // installer gives false.
                isSelfUpdate = installingPackageName != null && installingPackageName.equals(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup leaves isSelfUpdate false, so the user only sees the toast.
                Log.e("TOMAS", "isSelfUpdate: ", e);
            }

            // Either way setup continues; the overlay request comes back through onActivityResult
            // with code 1001.
            if (isSelfUpdate) {
                requestOverlayPermission();
            } else {
                Toast.makeText(MainActivity.this, "You should grant overlay permission.", Toast.LENGTH_SHORT).show();
            }
        }
        // Check Battery Optimization
        else if (!powerManager.isIgnoringBatteryOptimizations(this.getPackageName())) {
            // Reached only when overlays are already allowed; otherwise the battery request waits
            // until the overlay result arrives in onActivityResult.
            requestIgnoreBatteryOptimization();
        }

        // ******* NETWORK CHECK ************
        if (!AppHelpers.isNetworkConnected(this)) {
            // Without a network the error layout replaces the content, and the token sync, version
            // check, buttons and pager are never set up for this instance.
            binding.contentLayout.setVisibility(View.GONE);
            binding.internetErrorLayout.setVisibility(View.VISIBLE);
            return;
        }

        // ******* USER INFO ************
        AppPreferences tokenShared = new AppPreferences(MainActivity.this, 8);
        // Handed to the listener below together with the preferences it was read from.
        String savedFcmToken = tokenShared.preferences.getString("latest_fcm_token", "");

        // GET FCM TOKEN
        // The token is fetched asynchronously, and its listener runs later. The "latest_fcm_token"
        // read below can therefore still hold the value saved on an earlier launch.
        TokenSaveListener saveListener = new TokenSaveListener(4, savedFcmToken, tokenShared);
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(saveListener);

        // Upload the FCM token if it changed since the last upload
        AppPreferences userShared = new AppPreferences(MainActivity.this, 8);
        String latestFcmToken = userShared.preferences.getString("latest_fcm_token", "");
        String lastUpdatedFcmToken = userShared.preferences
                .getString("last_updated_fcm_token", "");
        // Passed to the upload task along with the token.
        String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        // An upload thread starts only when the two stored tokens differ; when both keys are
        // unset, both default to the same value and nothing is sent.
        if (!lastUpdatedFcmToken.equals(latestFcmToken)) {
            // Network operation in a separate thread
            new Thread(new TokenUploadTask(
                    latestFcmToken,
                    androidId,
                    this,
                    userShared,
                    1
            )).start();
        }

        // ******* COMPARE APP VERSION ************
        String latestVersionJsonUrl = getString(R.string.new_update_version_json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(latestVersionJsonUrl);
        Request request = requestBuilder.build();
        OkHttpClient client = HttpClients.client;
        // Uses the shared client from HttpClients and returns at once; the response is handled
        // later by HttpCallback, which is given this activity.
        client.newCall(request).enqueue(new HttpCallback(17, this));

        // MENU BUTTON
        binding.menuIcon.setOnClickListener(new MenuClickListener(5, this));

        // LOGOUT BUTTON
        binding.logoutButton.setOnClickListener(new LogoutClickListener(2, this, appShared));

        // -------------------- PAGES & MENU ---------------------------- //
        // Get size
        int length = binding.bottomNavigationView.getMenu().size();

        // View pager
        FragmentManager fc_manager = getSupportFragmentManager();
        // The bottom navigation's item count is handed to the adapter as its page count.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fc_manager, getLifecycle(), length);
        binding.viewPager2.setAdapter(viewPagerAdapter);
        // Swiping between pages stays enabled alongside the bottom navigation.
        binding.viewPager2.setUserInputEnabled(true);

        // The page callback and the navigation listener both receive this activity, so each can
        // reach the other view through binding.
        binding.viewPager2.registerOnPageChangeCallback(new PageSelectedCallback(2, this));

        // Bottom navigation view
        binding.bottomNavigationView.setOnItemSelectedListener(new NavigationItemListener(8, this));
    }

    // Uses the shared intent field and its own request code 1002, apart from the overlay's 1001.
    public final void requestIgnoreBatteryOptimization() {
        // Checked again here because onActivityResult also calls this method, when the state may
        // have changed since onCreate.
        if (!powerManager.isIgnoringBatteryOptimizations(this.getPackageName())) {
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            // The result returns to onActivityResult as code 1002.
            startActivityForResult(intent, 1002);
        }
    }

    // Builds a fresh intent on each call, and its result returns with code 1001. It is called from
    // onCreate for a self-installed app and from onRequestPermissionsResult after a grant.
    public final void requestOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + this.getPackageName())
            );
            startActivityForResult(intent, 1001);
            Toast.makeText(this, "Please grant the overlay permission.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            // Check if permission is granted
            if (Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "Overlay permission granted", Toast.LENGTH_SHORT).show();

                // Now, check and request battery optimization permission
                requestIgnoreBatteryOptimization();
            } else {
                // On refusal the content is hidden and ExitRunnable is posted to run after 2000
                // ms, while the toast is shown.
                binding.contentLayout.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "Overlay permission not granted. Existing...", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(
                        new ExitRunnable(this, 1),
                        2000
                );
            }
        }

        // The result code is ignored; only the actual exemption state decides the path.
        if (requestCode == 1002) {
            if (powerManager.isIgnoringBatteryOptimizations(this.getPackageName())) {
                // Permission already granted
            } else {
                // Permission not granted
                Toast.makeText(this, "Please disable battery optimization.", Toast.LENGTH_SHORT).show();
                // No recreate here: onCreate would ask for the exemption again, without end.
                return;
            }
            // Granted: recreate rebuilds the activity, so onCreate runs every gate again now that
            // the exemption holds.
            recreate();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, int deviceId) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId);

        // Covers both the notification request and the storage request, which share this code.
        if (requestCode == 8348) {
            // Check if permission is granted
            if (grantResults.length < 1 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "Permission denied. Allow permissions first.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                startActivity(intent);
                // The user is sent to the app's details screen and this activity closes, so setup
                // resumes only when it is opened again.
                finish();
            } else {
                // A grant continues with the overlay request, which does nothing when overlays are
                // already allowed.
                requestOverlayPermission();
            }
        }
    }

    // ******* LOGOUT FUNCTION ************
    public final void logout(AppPreferences prefs) {
        // Shown before the request goes out.
        ProgressHelper.show(this, "Logging out...");

        // A separate client with 30-second connect, write and read timeouts is built for each
        // logout instead of the shared HttpClients.client.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        String logoutUrl = getString(R.string.website_url);
        String token = prefs.preferences.getString("token", "");

        // LogoutCallback gets the same preferences, so the response handler works on the store the
        // token was read from.
        LogoutCallback callback = new LogoutCallback(this, prefs, 15, false);
        String url = Strings.concat(logoutUrl, "/api/parent/auth/mobile-logout.php");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        String authorization = "Bearer " + token;
        requestBuilder.addHeader("Authentication", authorization);
        Request request = requestBuilder.build();
        // Asynchronous: logout returns before the server answers, which is why onCreate returns
        // right after calling it.
        client.newCall(request).enqueue(new HttpCallback(15, callback));
    }

}
