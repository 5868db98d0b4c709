/*
 * Opens EditingActivity over a 100×80 bitmap and checks the effect strip, the filter copied onto
 * the photo, and Done. Clicks are made with freshly bound preview views, which already carry their
 * filters.
 */
package selrirel.zombiemaker.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selrirel.zombiemaker.R;
import selrirel.zombiemaker.Views.Glob;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    private static String label(ListAdapter adapter, int position, GridView strip) {
        // Binds a new row for the position and reads its label view.
        return ((TextView) adapter.getView(position, null, strip).findViewById(R.id.img_name)).getText().toString();
    }

    @Test
    public void effectsAreLabelledAppliedToThePhotoAndDoneGivesOk() {
        Glob.galleryBitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        EditingActivity activity = Robolectric.setupActivity(EditingActivity.class);
        ImageView photo = activity.findViewById(R.id.imgEdit);
        // The photo shows the very bitmap object from Glob, not a copy.
        assertSame(Glob.galleryBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        GridView strip = activity.findViewById(R.id.effectGrid);
        ListAdapter adapter = strip.getAdapter();
        // Strip positions run from Original at 0 to Punch at 18.
        assertEquals(19, adapter.getCount());
        assertEquals("Original", label(adapter, 0, strip));
        assertEquals("Greyscale", label(adapter, 1, strip));
        assertEquals("Punch", label(adapter, 18, strip));

        // Position 1 is Greyscale, whose filter must reach the photo.
        strip.performItemClick(adapter.getView(1, null, strip), 1, 0);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(matrix);
        float[] m = matrix.getArray();
        // grey: red, green and blue come out of the same sum
        assertArrayEquals(Arrays.copyOfRange(m, 0, 5), Arrays.copyOfRange(m, 5, 10), 1e-4f);
        assertArrayEquals(Arrays.copyOfRange(m, 0, 5), Arrays.copyOfRange(m, 10, 15), 1e-4f);

        strip.performItemClick(adapter.getView(0, null, strip), 0, 0);
        // Original carries no filter, so tapping it clears the photo's filter.
        assertNull(photo.getColorFilter());

        activity.findViewById(R.id.btnDone).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
