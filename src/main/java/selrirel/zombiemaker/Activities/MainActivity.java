/*
 * Entry screen of the photo flow. A gallery pick is decoded into the static Glob.galleryBitmap,
 * which CropActivity reads once it is started. The back key never closes the screen directly; it
 * opens BackActivity for a result, and onActivityResult finishes only on that screen's RESULT_OK.
 */
package selrirel.zombiemaker.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import selrirel.zombiemaker.R;
import selrirel.zombiemaker.Views.Glob;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher: picks a photo from the gallery into Glob.galleryBitmap and opens CropActivity. The
 * back key asks BackActivity first and leaves only on its RESULT_OK.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The request codes let onActivityResult tell a gallery pick apart from the answer of the exit
     * screen.
     */
    private static final int PICK_FLAG = 1;
    private static final int BACK_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, PICK_FLAG);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key alone never closes the screen; only the BACK_FLAG
        // result does.
        startActivityForResult(new Intent(MainActivity.this, BackActivity.class), BACK_FLAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled pick or No on the exit screen, ends here and the
        // screen stays open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == BACK_FLAG) {
            finish();
        } else if (requestCode == PICK_FLAG && data != null && data.getData() != null) {
            try {
                InputStream input = getContentResolver().openInputStream(data.getData());
                // Replaces the shared bitmap. For example, a 40×30 PNG gives a 40×30
                // Glob.galleryBitmap.
                Glob.galleryBitmap = BitmapFactory.decodeStream(input);
                input.close();
                startActivity(new Intent(MainActivity.this, CropActivity.class));
            } catch (IOException e) {
                // On a read failure CropActivity is not opened and the earlier bitmap stays in
                // Glob.
                e.printStackTrace();
            }
        }
    }
}
