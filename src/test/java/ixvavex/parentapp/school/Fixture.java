/*
 * Test support shared by the Robolectric tests. It starts the Python server script once per JVM on
 * port 8765 and keeps its printed output so OTPs can be read back. It also sends direct HTTP calls
 * to check what the server accepts. session logs parent 1 in and seeds the preferences,
 * notification permission and device id before an activity starts. The remaining helpers start
 * activities, read views and dialogs, and run the main looper while background work finishes.
 */
package ixvavex.parentapp.school;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.io.*;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.*;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs the stand-in server for the tests, gives them a session on it, and reads the screens. */
final class Fixture {
    /**
     * Same host and port that startServer probes.
     */
    static final String URL = "http://127.0.0.1:8765";
    /**
     * Copy-on-write because the reader thread appends lines while test threads iterate over them
     * in otp.
     */
    private static final List<String> output = new CopyOnWriteArrayList<>();
    private static Process server;

    /**
     * Being synchronized and checking isAlive means that calls from every test start the process
     * only once, or again if it has died.
     */
    static synchronized void startServer() throws Exception {
        if (server == null || !server.isAlive()) {
            server = new ProcessBuilder("python3", "stubs/server/server.py").redirectErrorStream(true).start();
            // The shutdown hook stops the server from outliving the test JVM.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader reader = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // Drains stdout (with stderr merged above) on its own thread, so the process never
            // blocks on a full pipe and its lines reach output.
            new Thread(() -> reader.lines().forEach(output::add)).start();
            // Returns only once a TCP connect succeeds, meaning the server is listening; waitFor
            // fails the test after about 10 s.
            waitFor(() -> {
                try (Socket socket = new Socket("127.0.0.1", 8765)) {
                    return true;
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }

    static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    /** The last OTP the server "sent" to this phone. */
    static String otp(String phone) {
        // Scans every line and keeps the last match, so after a resend the newest code wins;
        // returns null if none was printed.
        String otp = null;
        for (String line : output) {
            Matcher m = Pattern.compile(phone + ": your OTP is (\\d{6})").matcher(line);
            otp = m.find() ? m.group(1) : otp;
        }
        return otp;
    }

    /** A request to the stand-in, a POST when a form is given: its JSON answer, the status as "code". */
    static JSONObject call(String path, String token, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name/value pairs, so an odd length throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(URL + path).header("Authentication", "Bearer " + token);
        // With no form fields the request stays a GET.
        if (form.length > 0) {
            request.post(body.build());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // The status is stored in the parsed body under "code", so the body must be a JSON
            // object even for errors, or parsing throws.
            return new JSONObject(response.body().string()).put("code", response.code());
        }
    }

    static int students(String token) throws Exception {
        // Only the status is kept, which the tests use to see whether the server still accepts the
        // token.
        return call("/api/parent/get/student/get-students.php", token).getInt("code");
    }

    static JSONObject login(String phone, String password) throws Exception {
        return call("/api/parent/auth/login.php", "", "phone", phone, "password", password);
    }

    static SharedPreferences prefs() {
        // This is the app's preference file name; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ixvavex.parentapp.quranicschool", 0);
    }

    /** Logs parent 1 in and keeps the session as LoginActivity does; returns the token. */
    static String session() throws Exception {
        startServer();
        JSONObject data = login("5550001", "amina123").getJSONObject("data");
        // commit writes synchronously, so the session is stored before this returns.
        prefs().edit().putString("token", data.getString("token"))
                .putString("token_expiration", data.getString("token_expiration")).commit();
        Application app = RuntimeEnvironment.getApplication();
        // Granting POST_NOTIFICATIONS and fixing ANDROID_ID to "device-1" gives MainActivity a
        // known device state.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        return data.getString("token");
    }

    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs the activity through create, start and resume, and makes it visible, before
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String opened(Activity activity) {
        // Consumes the next queued started intent, so successive calls see successive launches; if
        // nothing was started this throws.
        String name = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
        // Keeps only the simple class name; e.g. "x.y.MainActivity" gives "MainActivity".
        return name.substring(name.lastIndexOf('.') + 1);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yields null when no dialog has been shown since the last reset.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void idle() {
        // Runs tasks already queued on the main looper, such as results posted from network
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idle plus a 20 ms sleep is about 10 s; the final assert fails the test if
        // the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
