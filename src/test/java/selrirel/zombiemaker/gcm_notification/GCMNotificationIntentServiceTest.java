/*
 * Sends GCM pushes through GcmBroadcastReceiver and checks the notifications
 * GCMNotificationIntentService posts. The icon extra points at a PNG served by an AppServer over a
 * temporary folder. The shadow notification manager records each notification by id, so the test
 * can read back titles, texts, click targets, and how the ids cycle.
 */
package selrirel.zombiemaker.gcm_notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import appserver.AppServer;
import selrirel.zombiemaker.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GCMNotificationIntentServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void startServer() throws Exception {
        // An 8×8 PNG, so the icon URL in each push resolves to a real image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "icon.png"));
        server = AppServer.start(0, folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The id counter is static; it is reset so that the first push posts under id 1.
        GCMNotificationIntentService.NOTIFICATION_ID = 1;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Broadcasts a push as GCM would and has the service the receiver started handle it.
     */
    private void push(String appName) {
        // The standard GCM receive action, with the extras the service reads.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("play_link", "https://example.com/" + appName);
        message.putExtra("icon", "http://localhost:" + server.getAddress().getPort() + "/icon.png");
        message.putExtra("app_name", appName);
        message.putExtra("message", "Try " + appName);
        app.sendBroadcast(message);
        // Idling delivers the broadcast, and the receiver then asks to start the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric records started services without running them. The service is therefore
        // created here and its onHandleIntent is called directly on the test thread.
        Robolectric.buildService(GCMNotificationIntentService.class, started).create().get().onHandleIntent(started);
    }

    private String text(View views, int id) {
        return ((TextView) views.findViewById(id)).getText().toString();
    }

    @Test
    public void pushPostsItsNotificationAndIdsWrapAfterTwenty() {
        push("One");
        Notification first = notifications.getNotification(1);
        // contentView is a RemoteViews; applying it into a FrameLayout inflates real views whose
        // texts can be read.
        View views = first.contentView.apply(app, new FrameLayout(app));
        assertEquals("One", text(views, R.id.title));
        assertEquals("Try One", text(views, R.id.text));
        // Tapping the notification opens the play_link extra as the intent's data.
        assertEquals("https://example.com/One", shadowOf(first.contentIntent).getSavedIntent().getDataString());

        // Twenty more pushes, for 21 in all.
        for (int i = 2; i <= 21; i++) {
            push("App" + i);
        }
        // Ids run 1 to 20 and then return to 1. The 21st push replaces the first notification, so
        // 20 remain: id 2 still shows App2 and id 1 now shows App21.
        assertEquals(20, notifications.size());
        assertEquals("App2", text(notifications.getNotification(2).contentView.apply(app, new FrameLayout(app)), R.id.title));
        assertEquals("App21", text(notifications.getNotification(1).contentView.apply(app, new FrameLayout(app)), R.id.title));
    }

    @Test
    public void pushWithoutAppNamePostsNothing() {
        // With the app_name extra null, the service posts nothing, and id 1 stays empty.
        push(null);
        assertEquals(0, notifications.size());
        assertNull(notifications.getNotification(1));
    }
}
