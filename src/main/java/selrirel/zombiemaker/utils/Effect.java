/*
 * Colour effects built from one shared helper: each effect is a saturation step followed by
 * per-channel scales and an offset, set on the view as a ColorMatrixColorFilter. Setting a new
 * filter replaces the old one, so effects never stack. Channel results are clamped to 0–255.
 */
package selrirel.zombiemaker.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects put on an ImageView as a colour filter; the photo's pixels are left as they are.
 * The comment on each method names the label effectAdapter gives it.
 */
public class Effect {

    /**
     * Sets the saturation, then scales red, green and blue and adds the same offset to each.
     */
    private static void filter(ImageView img, float saturation, float red, float green, float blue, float offset) {
        ColorMatrix matrix = new ColorMatrix();
        // At 0 every channel becomes the same luminance sum, about 0.213·R + 0.715·G + 0.072·B. At
        // 1 colours are unchanged, and above 1 they are pushed further from grey.
        matrix.setSaturation(saturation);
        // postConcat applies the scale-and-offset matrix after the saturation step. The offset is
        // in 0–255 units, and the last row keeps alpha unchanged.
        matrix.postConcat(new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0}));
        img.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    // Original
    public static void applyEffectNone(ImageView img) {
        // Removes the filter entirely instead of setting an identity matrix.
        img.clearColorFilter();
    }

    // Greyscale
    public static void applyEffect1(ImageView img) {
        filter(img, 0f, 1f, 1f, 1f, 0f);
    }

    // Sepia
    public static void applyEffect2(ImageView img) {
        // For a grey pixel of 100, sepia gives R 107, G 74, B 43.
        filter(img, 0f, 1.07f, 0.74f, 0.43f, 0f);
    }

    // Bloom
    public static void applyEffect4(ImageView img) {
        // Grey pixels are unchanged by saturation, so a grey 100 becomes 1.1·100 + 30 = 140 in
        // every channel.
        filter(img, 1.1f, 1.1f, 1.1f, 1.1f, 30f);
    }

    // Kakao
    public static void applyEffect5(ImageView img) {
        filter(img, 0.6f, 1.0f, 0.8f, 0.6f, 10f);
    }

    // Old
    public static void applyEffect6(ImageView img) {
        filter(img, 0.3f, 0.95f, 0.85f, 0.7f, 20f);
    }

    // Moon
    public static void applyEffect7(ImageView img) {
        filter(img, 0f, 0.9f, 0.95f, 1.1f, 10f);
    }

    // Night
    public static void applyEffect9(ImageView img) {
        // A grey 100 becomes R 40, G 50, B 80 (0.6·100 − 20, and so on), which gives a dark blue
        // cast.
        filter(img, 0.5f, 0.6f, 0.7f, 1.0f, -20f);
    }

    // Gold
    public static void applyEffect11(ImageView img) {
        filter(img, 0.8f, 1.2f, 1.05f, 0.6f, 0f);
    }

    // Blue
    public static void applyEffect12(ImageView img) {
        filter(img, 1f, 0.7f, 0.85f, 1.3f, 0f);
    }

    // Charm
    public static void applyEffect14(ImageView img) {
        filter(img, 1.1f, 1.15f, 0.9f, 1.0f, 10f);
    }

    // Happy
    public static void applyEffect15(ImageView img) {
        filter(img, 1.5f, 1.1f, 1.1f, 1.0f, 15f);
    }

    // Candy
    public static void applyEffect16(ImageView img) {
        filter(img, 1.8f, 1.2f, 0.9f, 1.1f, 10f);
    }

    // Smoky
    public static void applyEffect17(ImageView img) {
        filter(img, 0.2f, 0.8f, 0.8f, 0.8f, 40f);
    }

    // Green
    public static void applyEffect18(ImageView img) {
        filter(img, 1f, 0.75f, 1.25f, 0.75f, 0f);
    }

    // Toon
    public static void applyEffect19(ImageView img) {
        // The negative offset deepens shadows while highlights clip. A grey 100 becomes 90 and a
        // grey 200 becomes 220, while anything above about 227 clamps to 255.
        filter(img, 2f, 1.3f, 1.3f, 1.3f, -40f);
    }

    // Moonrise
    public static void applyEffect20(ImageView img) {
        filter(img, 0.6f, 1.05f, 0.95f, 0.9f, 25f);
    }

    // Midnight
    public static void applyEffect21(ImageView img) {
        filter(img, 0.4f, 0.5f, 0.6f, 0.9f, -10f);
    }

    // Punch
    public static void applyEffect22(ImageView img) {
        // Strongest contrast: a grey 100 becomes 90 and a grey 200 becomes 230, while values above
        // about 218 clamp to 255.
        filter(img, 1.6f, 1.4f, 1.4f, 1.4f, -50f);
    }
}
