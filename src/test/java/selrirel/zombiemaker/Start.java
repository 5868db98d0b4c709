/*
 * Prints what the first two screens show, by running them in Robolectric against an HTTP server on
 * the port that CallApi.BASE_URL uses by default. The exit screen starts its requests on its own
 * threads, so the run polls the main looper until the app grid has rows before printing.
 */
package selrirel.zombiemaker;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import selrirel.zombiemaker.Activities.BackActivity;
import selrirel.zombiemaker.Activities.MainActivity;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, run by `mvn -q test -Dtest=Start` (the plain test run skips it): the server stand-in
 * serves the example data where CallApi.BASE_URL points, Robolectric opens the launcher, then the
 * exit screen its back key opens, and each screen's texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static void print(View view) {
        // Buttons extend TextView, so their labels print too. Only the view's own visibility is
        // checked, so text inside a hidden parent still prints.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void print(String screen, Activity activity) {
        System.out.println(screen + ":");
        print(activity.getWindow().getDecorView());
    }

    @Test
    public void start() throws Exception {
        // 8089 matches the port in CallApi.BASE_URL, so no override is needed. The data path is
        // relative to the directory mvn runs in.
        HttpServer server = AppServer.start(8089, new File("stubs/appserver/data"));
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        print("Launcher", launcher);

        launcher.onBackPressed();
        // The exit screen is built from the intent the back key started, just as the launcher
        // would open it.
        BackActivity exit = Robolectric.buildActivity(BackActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        GridView grid = exit.findViewById(R.id.backActivityAppGrid);
        // Polls up to 100 × 50 ms = 5 s. Each idle runs the grid updates the request threads
        // posted.
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print("Exit screen", exit);
        server.stop(0);
    }
}
