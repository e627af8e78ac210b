/*
 * End-to-end Robolectric tests, run through Fixture against the local Python server, covering
 * login, the main screen's startup checks, navigation, the update offer and push-token handling.
 * Most steps click real views, then use waitFor until the background call's result reaches the
 * main looper. Each check looks at both the screen and the server, for instance that a token is
 * refused after logout. Shared preferences carry the session between steps, so session() must run
 * before MainActivity starts whenever a logged-in state is needed.
 */
package ixvavex.parentapp.school;

import static ixvavex.parentapp.school.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.HttpCallback;

import com.google.firebase.messaging.FirebaseMessaging;

import ixvavex.parentapp.quranicschool.R;
import ixvavex.parentapp.school.activities.*;

import java.time.Duration;

import okhttp3.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void loginChecksItsFieldsThenStoresTheSessionAndOpensMain() throws Exception {
        startServer();
        LoginActivity login = start(LoginActivity.class);
        EditText phone = login.findViewById(R.id.phoneNumber);
        EditText password = login.findViewById(R.id.password);
        View button = login.findViewById(R.id.loginButton);
        // Empty fields are refused locally, phone first, before any request is sent.
        button.performClick();
        assertEquals("Please enter your phone number", phone.getError().toString());
        phone.setText("5550001");
        button.performClick();
        assertEquals("Please enter password", password.getError().toString());
        password.setText("wrong");
        button.performClick();
        // A wrong password does reach the server and is answered with an error dialog, and no
        // token may be stored.
        waitFor(() -> dialogMessage() != null);
        assertEquals("Wrong phone number or password", dialogMessage());
        assertFalse(prefs().contains("token"));

        password.setText("amina123");
        button.performClick();
        // Success finishes LoginActivity and opens MainActivity. The stored token must be accepted
        // by the server, and its expiry must have the form yyyy-MM-dd HH:mm:ss.
        waitFor(login::isFinishing);
        assertEquals("MainActivity", opened(login));
        assertEquals(200, students(prefs().getString("token", "")));
        assertTrue(prefs().getString("token_expiration", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Each link click queues one more launch, which opened reads in turn.
        login.findViewById(R.id.signUpLink).performClick();
        assertEquals("SignUpActivity", opened(login));
        login.findViewById(R.id.forgotPassword).performClick();
        assertEquals("ResetPasswordActivity", opened(login));
    }

    @Test
    public void noTokenOpensLoginAndAnExpiredOrUnreadableExpiryLogsOutOnTheServer() throws Exception {
        // This runs before session(), so no token is stored yet.
        assertEquals("LoginActivity", opened(start(MainActivity.class)));
        // One expiry is in the past and one is in a different format; both must clear the local
        // token and log out on the server, which then answers 401.
        for (String expiry : new String[]{"2020-01-01 00:00:00", "2030-01-01T00:00"}) {
            String token = session();
            prefs().edit().putString("token_expiration", expiry).commit();
            MainActivity main = start(MainActivity.class);
            waitFor(() -> !prefs().contains("token"));
            assertEquals("LoginActivity", opened(main));
            assertEquals(401, students(token));
        }
    }

    @Test
    public void aGrantAsksForOverlayWhoseRefusalEndsTheAppAndADenialOpensAppDetails() throws Exception {
        session();
        MainActivity main = start(MainActivity.class);
        // A granted result (0) must lead to a request for overlay permission.
        main.onRequestPermissionsResult(8348, new String[0], new int[]{0}, 0);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // Refusing that request (result 0) hides the content, and after two seconds of looper time
        // the activity finishes.
        main.onActivityResult(1001, 0, null);
        assertEquals(View.INVISIBLE, main.binding.contentLayout.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.isFinishing());

        // With notifications denied, the content stays invisible; a denied result (-1) then opens
        // the app-details settings and finishes the activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
        MainActivity denied = start(MainActivity.class);
        assertEquals(View.INVISIBLE, denied.binding.contentLayout.getVisibility());
        denied.onRequestPermissionsResult(8348, new String[0], new int[]{-1}, 0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(denied).getNextStartedActivity().getAction());
        assertTrue(denied.isFinishing());
    }

    @Test
    public void aRefusedBatteryExemptionIsNotAskedForAgain() throws Exception {
        session();
        // Overlay permission is already given, so the first request for a result is treated here
        // as the battery-exemption one; refusing it (0) must not queue another.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = start(MainActivity.class);
        main.onActivityResult(shadowOf(main).getNextStartedActivityForResult().requestCode, 0, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void offlineShowsTheInternetError() throws Exception {
        session();
        // A null active network must show the internet-error layout and hide the content.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class);
        assertEquals(View.GONE, main.binding.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, main.binding.internetErrorLayout.getVisibility());
    }

    @Test
    public void homeListsTheParentsStudentsAndATapOpensOne() throws Exception {
        session();
        MainActivity main = start(MainActivity.class);
        // The first fragment's view is the student list, filled from the server with parent 1's
        // two students.
        RecyclerView students = (RecyclerView) main.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> students.getChildCount() == 2);
        // Tapping the first row must pass its id, name and full JSON to the activity it opens.
        students.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("S1", details.getStringExtra("studentId"));
        assertEquals("Hafsa Rahman", details.getStringExtra("studentName"));
        assertEquals("Class 5", new JSONObject(details.getStringExtra("studentFullData")).getString("class"));
    }

    @Test
    public void navigationAndPagesStayInStepTheMenuToastsAndLogoutLogsOut() throws Exception {
        String token = session();
        MainActivity main = start(MainActivity.class);
        // Both directions are checked: selecting a navigation item moves the pager, and moving the
        // pager checks the item.
        main.binding.bottomNavigationView.setSelectedItemId(main.binding.bottomNavigationView.getMenu().getItem(1).getItemId());
        assertEquals(1, main.binding.viewPager2.getCurrentItem());
        main.binding.viewPager2.setCurrentItem(0);
        assertTrue(main.binding.bottomNavigationView.getMenu().getItem(0).isChecked());
        main.binding.menuIcon.performClick();
        assertEquals("Menu Clicked", ShadowToast.getTextOfLatestToast());
        // Logout must clear the stored token and make the server reject it.
        main.binding.logoutButton.performClick();
        waitFor(main::isFinishing);
        assertFalse(prefs().contains("token"));
        assertEquals(401, students(token));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndTheSameDoesNot() throws Exception {
        session();
        MainActivity main = start(MainActivity.class);
        // The server's version reply must bring up an update dialog, whose positive button opens
        // the APK link as the intent's data.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(URL + "/app/parent-app-1.1.apk", shadowOf(main).getNextStartedActivity().getDataString());

        ShadowDialog.reset();
        // A reply with versionCode 1 is handed straight to HttpCallback without the network, and
        // no dialog may follow.
        new HttpCallback(17, main).onResponse(null, new Response.Builder().request(new Request.Builder().url(URL).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"versionCode\":1,\"apkUrl\":\"x\"}", null)).build());
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePushTokenIsSavedThenUploaded() throws Exception {
        session();
        start(MainActivity.class);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The first start stores the fetched token as latest_fcm_token; the second start must
        // upload it and record last_updated_fcm_token.
        waitFor(() -> token.equals(prefs().getString("latest_fcm_token", "")));
        start(MainActivity.class);
        waitFor(() -> token.equals(prefs().getString("last_updated_fcm_token", "")));
    }
}
