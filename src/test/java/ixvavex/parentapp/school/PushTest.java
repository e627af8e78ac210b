/*
 * Drives the push path under Robolectric, with each intent delivered to MyFirebaseMessagingService
 * standing for one incoming message or a new token. A message of either kind must start
 * OverlayService carrying its body in notificationBody, and a notification message must also post
 * a notification. OverlayService is then started directly and must show its window only with
 * overlay permission. A new token must be saved in prefs and an FCMTokenUploadWorker queued for
 * upload. The worker itself is run by hand against the Fixture server, which one test stops and
 * then restarts.
 */
package ixvavex.parentapp.school;

import static ixvavex.parentapp.school.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.work.*;
import androidx.work.ListenableWorker.Result;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.testing.*;

import ixvavex.parentapp.quranicschool.R;
import ixvavex.parentapp.school.helpers.FCMTokenUploadWorker;
import ixvavex.parentapp.school.services.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    final Application app = RuntimeEnvironment.getApplication();

    void deliver(Intent message) {
        // create() followed by startCommand(0, 1) runs onStartCommand once with startId 1, so each
        // call handles exactly one message or token.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void dataAndNotificationMessagesAreNotifiedAndOverlaid() {
        // Title and body are plain extras here, so the stub's RemoteMessage returns them from
        // getData and getNotification gives null.
        deliver(new Intent().putExtra("from", "school").putExtra("title", "Holiday").putExtra("body", "No class"));
        assertEquals("No class", shadowOf(app).getNextStartedService().getStringExtra("notificationBody"));
        // The "notification." prefix is what makes the stub's getNotification non-null.
        deliver(new Intent().putExtra("notification.title", "Fees").putExtra("notification.body", "Due"));
        assertEquals("Due", shadowOf(app).getNextStartedService().getStringExtra("notificationBody"));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("fcm_default_channel", notification.getChannelId());
        assertEquals("Fees", shadowOf(notification).getContentTitle());
    }

    @Test
    public void theOverlayShowsTheMessageUntilOkAndNeedsPermission() {
        Intent intent = new Intent().putExtra("notificationTitle", "Holiday").putExtra("notificationBody", "No class");
        // Robolectric's canDrawOverlays is false until set, so without permission the service must
        // stop itself at once.
        assertTrue(shadowOf(Robolectric.buildService(OverlayService.class, intent).create().startCommand(0, 1).get())
                .isStoppedBySelf());
        ShadowSettings.setCanDrawOverlays(true);
        OverlayService service = Robolectric.buildService(OverlayService.class, intent).create().startCommand(0, 1).get();
        // The service's own windowManager is read so that its shadow lists the views the service
        // added.
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        View overlay = windows.getViews().get(0);
        assertEquals("Holiday", ((TextView) overlay.findViewById(R.id.dialog_heading_tv)).getText().toString());
        assertEquals("No class", ((TextView) overlay.findViewById(R.id.dialog_message_tv)).getText().toString());
        overlay.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(windows.getViews().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A second direct call with startId 2 must ask Android to redeliver the intent if the
        // process is killed.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(intent, 0, 2));
    }

    @Test
    public void aNewTokenIsStoredAndItsUploadQueuedWithLinearBackoff() throws Exception {
        // This must run before the delivery, or the request enqueued from onNewToken would not
        // reach the test WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        deliver(new Intent().putExtra("token", "new-token"));
        assertEquals("new-token", prefs().getString("latest_fcm_token", ""));
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        // WorkManager tags every request with its worker's class name, so this finds the upload
        // without knowing its id.
        WorkInfo info = work.getWorkInfosByTag(FCMTokenUploadWorker.class.getName()).get().get(0);
        // WorkInfo does not carry backoff settings, so the stored WorkSpec is read from
        // WorkManager's database.
        WorkSpec spec = work.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString());
        assertEquals(BackoffPolicy.LINEAR, spec.backoffPolicy);
        // With linear backoff of 30 000 ms, retries wait 30 s, then 60 s, then 90 s, one step more
        // for each attempt.
        assertEquals(30_000L, spec.backoffDelayDuration);
        assertEquals("new-token", spec.input.getString("fcm_token"));
    }

    Result upload(Data input) {
        // The test builder runs doWork synchronously on this thread, with no scheduling and no
        // backoff, so each call is a single attempt.
        return ((Worker) TestListenableWorkerBuilder.from(app, FCMTokenUploadWorker.class).setInputData(input).build())
                .doWork();
    }

    @Test
    public void theWorkerUploadsAndRetriesWithoutTheServer() throws Exception {
        Data input = new Data.Builder().putString("fcm_token", "t1").putString("device_id", "d1").build();
        // Input without fcm_token gives failure rather than retry, so WorkManager would never run
        // that request again.
        assertEquals(Result.failure(), upload(Data.EMPTY));
        startServer();
        assertEquals(Result.success(), upload(input));

        stopServer();
        // With the server down the same input gives retry, which queued work would back off as set
        // above.
        assertEquals(Result.retry(), upload(input));
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:8765"));
        // The server is started again so that the Fixture state is as the earlier assertions left
        // it.
        startServer();
    }
}
