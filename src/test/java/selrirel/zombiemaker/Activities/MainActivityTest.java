/*
 * Drives MainActivity through a gallery pick and the back key under Robolectric. A real PNG in a
 * temporary folder stands as the picked photo, and shadow results stand for the picker and for
 * BackActivity.
 */
package selrirel.zombiemaker.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import selrirel.zombiemaker.R;
import selrirel.zombiemaker.Views.Glob;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoOpensCropAndBackLeavesOnYesOnly() throws Exception {
        File photo = folder.newFile("photo.png");
        // ImageIO writes a 40×30 PNG whose size can be checked after it is decoded.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btnPick).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick must start nothing.
        assertNull(shadow.getNextStartedActivity());

        // Cleared first, so the size checks below prove a new decode happened.
        Glob.galleryBitmap = null;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(CropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(40, Glob.galleryBitmap.getWidth());
        assertEquals(30, Glob.galleryBitmap.getHeight());

        activity.onBackPressed();
        Intent back = shadow.getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), back.getComponent().getClassName());
        // CANCELED, as after No, keeps the launcher open; only OK finishes it.
        shadow.receiveResult(back, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadow.receiveResult(back, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
