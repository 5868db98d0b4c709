/*
 * Runs BackActivity under Robolectric against an AppServer on a free local port that serves a
 * temporary folder. Each test sets the server's answers by writing files into that folder. The
 * Utils lists and flags are static and outlive the activity, so they are reset before each test.
 * open() waits for the background request threads and then runs what they posted to the main
 * looper. The house-ad tests then move the main looper's clock forward to reach the delayed
 * dialogs.
 */
package selrirel.zombiemaker.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import selrirel.zombiemaker.CallApi;
import selrirel.zombiemaker.R;
import selrirel.zombiemaker.utils.Utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    private static final String APPS = "app_link/colouring_exit/YOUR_APP_ID";
    private static final String ADS = "ads/YOUR_APP_ID";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private ActivityController<BackActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Without this reset, apps or an ad flag left by an earlier test would be reused, because
        // a later open serves the cached lists.
        Utils.listIcon_back.clear();
        Utils.listName_back.clear();
        Utils.listUrl_back.clear();
        Utils.isInterShownAlready = false;
        Utils.status = "";
        // Port 0 lets the system choose a free port, and BASE_URL is then pointed at it.
        server = AppServer.start(0, folder.getRoot());
        CallApi.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void answer(String path, String body) throws Exception {
        // A file at the request path becomes the server's answer for that path.
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Opens the screen and waits for the requests it starts, then runs what they posted.
     */
    private BackActivity open() throws Exception {
        // Threads that exist before setup are excluded, so only the threads the screen starts are
        // awaited.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        controller = Robolectric.buildActivity(BackActivity.class).setup();
        BackActivity activity = controller.get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Unnamed threads get default "Thread-N" names. Each one is awaited for up to 5 s.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        // Runs the callbacks the finished threads posted to the main thread, such as filling the
        // grid.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String app(String name) {
        // One more-apps entry with its name, its link under example.com, and an icon URL.
        return "{\"application_name\":\"" + name + "\",\"application_link\":\"https://example.com/" + name
                + "\",\"icon_link\":\"http://localhost/" + name + ".png\"}";
    }

    @Test
    public void yesFinishesWithOkNoWithoutResultBackKeyStays() throws Exception {
        BackActivity activity = open();
        // The back key alone must not close the exit screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        BackActivity other = open();
        other.findViewById(R.id.btnNo).performClick();
        assertTrue(other.isFinishing());
        // No finishes without setting a result, so RESULT_CANCELED remains.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    @Test
    public void moreAppsFillTheGridOpenTheTappedLinkAndAreReused() throws Exception {
        answer(APPS, "{\"data\":[" + app("One") + "," + app("Two") + "]}");
        BackActivity activity = open();
        GridView grid = activity.findViewById(R.id.backActivityAppGrid);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("One", ((TextView) adapter.getView(0, null, grid).findViewById(R.id.app_name)).getText().toString());
        View second = adapter.getView(1, null, grid);
        assertEquals("Two", ((TextView) second.findViewById(R.id.app_name)).getText().toString());

        // Clicking position 1 must open that entry's link with ACTION_VIEW.
        grid.performItemClick(second, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/Two", opened.getDataString());

        // With the answer file gone, the second open can only show the two apps kept in the Utils
        // lists from the first load.
        new File(folder.getRoot(), APPS).delete();
        GridView again = (GridView) open().findViewById(R.id.backActivityAppGrid);
        assertEquals(2, again.getAdapter().getCount());
    }

    @Test
    public void offlineHidesTheGridAndABadAnswerLeavesNone() throws Exception {
        // The list sits under "apps" instead of "data", so it is not taken: no adapter is set, yet
        // the grid stays visible.
        answer(APPS, "{\"apps\":[" + app("One") + "]}");
        GridView grid = (GridView) open().findViewById(R.id.backActivityAppGrid);
        assertNull(grid.getAdapter());
        assertEquals(View.VISIBLE, grid.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the grid is hidden as INVISIBLE rather than GONE.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.INVISIBLE, open().findViewById(R.id.backActivityAppGrid).getVisibility());
    }

    @Test
    public void houseAdShowsOnceAfterTheProgressAndOpensItsLink() throws Exception {
        answer(ADS, "{\"status\":\"true\",\"data\":[{\"ads_link\":\"https://example.com/ad\",\"banner\":\"b.png\",\"ads_name\":\"Ad\"}]}");
        BackActivity activity = open();
        // After 2 s only the progress dialog is up; 2 s later the ad dialog replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The flag is what stops a second showing later in the same run.
        assertTrue(Utils.isInterShownAlready);

        ad.findViewById(R.id.set_banner).performClick();
        assertFalse(ad.isShowing());
        assertEquals("https://example.com/ad", shadowOf(activity).getNextStartedActivity().getDataString());

        int shown = ShadowDialog.getShownDialogs().size();
        // With the flag still set, a new screen shows no further dialog, so the count of shown
        // dialogs stays the same.
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void houseAdIsNotShownAfterTheScreenIsLeftEarly() throws Exception {
        answer(ADS, "{\"status\":\"true\",\"data\":[{\"ads_link\":\"https://example.com/ad\",\"banner\":\"b.png\",\"ads_name\":\"Ad\"}]}");
        open().findViewById(R.id.btnYes).performClick();
        // The screen is destroyed before the delayed ad would appear, so no dialog of any kind is
        // shown.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void houseAdStaysHiddenUnlessStatusIsTrue() throws Exception {
        // Any status other than "true" leaves the ad unshown and the flag unset.
        answer(ADS, "{\"status\":\"false\",\"data\":[{\"ads_link\":\"https://example.com/ad\",\"banner\":\"b.png\",\"ads_name\":\"Ad\"}]}");
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Utils.isInterShownAlready);
    }
}
