/*
 * Holds mutable static fields the app shares across classes for the life of the process: ids,
 * links, ad settings, a shown-once flag and lists of icons, names and URLs.
 */
package selrirel.zombiemaker.utils;

import java.util.ArrayList;

public class Utils {

    public static String DEVICE_ID="DEVICE_ID";

    public static String AppId = "YOUR_APP_ID";

    public static String acc_link = "";
    public static String privacy_link = "";

    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();



    /**
     * A second set of three lists kept apart from the first; no code here fills either set or
     * keeps their sizes in step.
     */
    public static ArrayList<String> listIcon_back = new ArrayList<>();
    public static ArrayList<String> listName_back = new ArrayList<>();
    public static ArrayList<String> listUrl_back = new ArrayList<>();

    public static boolean isInterShownAlready = false;


    public static String status = "";
    public static String ad_banner = "";
    public static String ads_link = "";
    public static String ads_name = "";

    public static String package_name = "https://play.google.com/store/apps/details?id=selrirel.zombiemaker";


}
