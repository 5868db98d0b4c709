// Stand-in for android-image-cropper's CropImageView, which no registry here serves. It has no
// draggable frame: the crop is the largest centred area of the fixed ratio, or the whole image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private boolean fixedAspectRatio = false;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public Bitmap getCroppedImage() {
        if (!fixedAspectRatio) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = (int) ((long) width * aspectRatioY / aspectRatioX);
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = (int) ((long) height * aspectRatioX / aspectRatioY);
        }
        // The library crops the frame the user set; here it is always centred, so a 400x300 image
        // at 1:1 gives the 300x300 area starting at x 50, y 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
