/*
 * Only stores the context it is given; nothing else is shown using it.
 */
package selrirel.zombiemaker.utils;

import android.content.Context;

/**
 * Made by CropActivity with the application context, which it keeps.
 */
public class ImageLoadingUtils {

    private Context context;

    public ImageLoadingUtils(Context context) {
        this.context = context;
    }
}
