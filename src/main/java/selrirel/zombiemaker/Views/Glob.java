/*
 * Keeps process-wide static state shared between screens: bitmaps being edited, contrast and
 * brightness values, share and store links, bitmap size and a list of image paths. listAllImages
 * fills that list from one directory's direct entries, so callers read allImagePaths after calling
 * it.
 */
package selrirel.zombiemaker.Views;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class Glob {

    public static String Edit_Folder_name = "Zombie Maker";


    public static Bitmap finalEditedImage = null;
    public static Bitmap galleryBitmap = null;
    public static Bitmap textBitmap = null;

    public static int contrastno = 0;
    public static int brightno = 0;


    public static String urlForShareImage;

    public static String package_name = "https://play.google.com/store/apps/details?id=selrirel.zombiemaker";
    public static String app_name = "Zombie Maker";

    public static String app_link = "https://play.google.com/store/apps/details?id=selrirel.zombiemaker&hl=en";
    public static String acc_link = "https://play.google.com/store/apps/details?id=selrirel.zombiemaker&hl=en";




    public static int bitmapHeight;
    public static int bitmapWidth;



    public static ArrayList<String> allImagePaths = new ArrayList<String>();

    public static void listAllImages(File dir)
    {

        // listFiles returns null when dir is not a readable directory, which the else branch
        // reports.
        File[] lstImages = dir.listFiles();

        if(lstImages != null)
        {
            File child;

            // Walks from last to first, so paths are added in reverse of the unsorted listFiles
            // order.
            for (int i = lstImages.length - 1; i >= 0; i--) {

                child = lstImages[i];
                String imgpath = child.toString();
                long length = child.length();
                String lengthText = String.valueOf( length );
                Log.d(lengthText, lengthText);


                // Entries of 1024 bytes or less, including empty files, are skipped.
                if (length > 1024)
                {

                    // A substring test: a path like photo.png.bak matches, while upper-case .JPG
                    // does not.
                    if (imgpath.contains(".jpg") || imgpath.contains(".png")|| imgpath.contains(".jpeg"))
                    {

                        allImagePaths.add(imgpath);

                    } else {
                        Log.i("Invalid Image", "Delete Image");
                    }
                    System.out.println(imgpath);
                }
            }
        }else{
            System.out.println("Empty Folder");

        }
    }

}
