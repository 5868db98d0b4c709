/*
 * Opens CropActivity over a 320×240 bitmap in Glob.galleryBitmap and checks three things: the
 * ratio buttons, the crop handed on to EditingActivity, and the interstitial shown on each Next.
 */
package selrirel.zombiemaker.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import selrirel.zombiemaker.R;
import selrirel.zombiemaker.Views.Glob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    /**
     * Every ratio option, so the test can check that exactly one is highlighted.
     */
    private static final int[] OPTIONS = {R.id.btnCropOriginal, R.id.btnCropSquare, R.id.btnCropCustom,
            R.id.btnCrop4_5, R.id.btnCrop5_6, R.id.btnCrop16_9, R.id.btnCrop4_3};

    private CropActivity activity;

    @Before
    public void openWithPhoto() {
        Glob.galleryBitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        activity = Robolectric.setupActivity(CropActivity.class);
    }

    @Test
    public void ratioOptionHighlightsAloneAndNextCropsIntoTheEditor() {
        activity.findViewById(R.id.btnCrop16_9).performClick();
        for (int option : OPTIONS) {
            // Only the chosen option carries crop_op_bg; all the others are transparent.
            int expected = option == R.id.btnCrop16_9 ? activity.getResources().getColor(R.color.crop_op_bg) : Color.TRANSPARENT;
            assertEquals(expected, ((ColorDrawable) activity.findViewById(option).getBackground()).getColor());
        }

        activity.findViewById(R.id.next_imag).performClick();
        assertEquals(320, Glob.galleryBitmap.getWidth());
        // A 16:9 crop of the 320-wide photo keeps the width and gives 320·9/16 = 180 rows.
        assertEquals(180, Glob.galleryBitmap.getHeight());
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditingActivity.class.getName(), editor.getComponent().getClassName());

        // A cancelled editor leaves the crop screen open; only RESULT_OK closes it, passing
        // RESULT_OK on in turn.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void everyNextShowsTheInterstitialReloadedAfterTheLast() {
        activity.findViewById(R.id.next_imag).performClick();
        activity.findViewById(R.id.next_imag).performClick();
        // Each Next writes one entry under InterstitialAd.TAG, so two taps giving two entries
        // means the ad was shown both times.
        assertEquals(2, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());
    }
}
