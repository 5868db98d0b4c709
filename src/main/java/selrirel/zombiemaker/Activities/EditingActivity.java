/*
 * Shows the bitmap that earlier screens left in the static Glob.galleryBitmap, with a grid of
 * effect previews from effectAdapter under it. An effect acts only as a colour filter on the
 * ImageView, so the bitmap itself is never changed here. A tap moves the tapped preview's filter
 * onto the photo, and Done hands RESULT_OK back to the screen that started this one.
 */
package selrirel.zombiemaker.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import selrirel.zombiemaker.Adapter.effectAdapter;
import selrirel.zombiemaker.R;
import selrirel.zombiemaker.Views.Glob;

import java.util.ArrayList;

/**
 * Shows Glob.galleryBitmap with the effects strip under it. A tapped effect is put on the photo,
 * and Done finishes with RESULT_OK.
 */
public class EditingActivity extends AppCompatActivity {
    /**
     * Sets how many previews the strip shows, one per position. The tests expect 19, running from
     * Original at position 0 to Punch at 18.
     */
    private static final int EFFECT_COUNT = 19;
    private ImageView imgEdit;
    private GridView effectGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);

        imgEdit = findViewById(R.id.imgEdit);
        imgEdit.setImageBitmap(Glob.galleryBitmap);

        // Every entry is the same thumbnail resource, so the list only fixes the number of
        // previews the adapter builds.
        ArrayList<Integer> effectList = new ArrayList<>();
        for (int i = 0; i < EFFECT_COUNT; i++) {
            effectList.add(R.drawable.effect_thumb);
        }
        effectGrid = findViewById(R.id.effectGrid);
        effectGrid.setAdapter(new effectAdapter(EditingActivity.this, effectList));
        effectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped preview already carries its effect; the photo takes the same filter.
                ImageView preview = v.findViewById(R.id.img);
                // A null filter, as on the Original preview, clears the photo's filter, so picking
                // Original undoes any earlier effect.
                imgEdit.setColorFilter(preview.getColorFilter());
            }
        });

        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CropActivity finishes only when it gets this RESULT_OK, so Done closes both
                // screens.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
