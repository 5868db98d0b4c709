/*
 * Exit confirmation screen that also shows a grid of other apps and a full-screen banner ad,
 * unless Utils.isInterShownAlready is already set. onCreate starts two background fetches: one
 * puts the ad entry into the static Utils ad fields, and the other fills the three parallel Utils
 * app lists, which are reused on later openings once they are filled. A Handler shows a progress
 * dialog after two seconds and the banner dialog two seconds after that, but only when the device
 * is online, the fetched status is "true" and a banner URL exists. The back key is ignored, so the
 * screen ends only through Yes (RESULT_OK) or No.
 */
package selrirel.zombiemaker.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import selrirel.zombiemaker.Adapter.BackActivityListAdapter;
import selrirel.zombiemaker.CallApi;
import selrirel.zombiemaker.R;
import selrirel.zombiemaker.utils.Utils;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity {
    private TextView yes,no;
    private ImageView set_banner;
    private GridView appGrid;
    /**
     * Runs both delayed steps on the main thread; a single instance lets onDestroy clear every
     * pending step in one call.
     */
    private Handler delayHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        // The fetch runs on its own thread, and CustomADWithProgress reads its results about two
        // seconds later; if the fetch has not finished by then, the banner is still empty and no
        // ad shows.
        loadCustomInterstitialAd();
        yes = findViewById(R.id.btnYes);
        no = findViewById(R.id.btnNo);
        appGrid=findViewById(R.id.backActivityAppGrid);
        yes.setTypeface(Typeface.createFromAsset(getAssets(), "avenirl_roman.otf"));
        no.setTypeface(Typeface.createFromAsset(getAssets(), "avenirl_roman.otf"));
        // show the custom ad once, 2 seconds after opening, if online
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run()
            {
                // The flag lives in Utils, so once the banner has shown, later openings of this
                // screen skip both the progress dialog and the ad.
                if (isOnline() && Utils.isInterShownAlready==false)
                {
                    CustomADWithProgress();
                }
            }
        };

        delayHandler = new Handler();
        // Timing: the progress dialog appears at 2000 ms and customInterstitialAd runs 2000 ms
        // after that, about 4 s after opening.
        delayHandler.postDelayed(progressRunnable, 2000);

        // CallApi for more apps of the app
        if(Utils.listIcon_back.size()>0)
        {
            // A non-empty icon list is taken as the sign that all three lists were filled on an
            // earlier opening, so no new request is made.
            showMoreApps();

        } else {
            // With empty lists the fetch runs in the background, and its callback calls
            // showMoreApps itself once the lists are filled.
            CallApiForBackDialog();
        }

        // initiate  listener
        bindConfirmExit();

        if(!isOnline())
        {
            // INVISIBLE hides the grid but keeps its space in the layout.
            appGrid.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Drops the delayed progress and ad steps, so neither shows after Yes or No.
     */
    @Override
    protected void onDestroy() {
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The back key does nothing, so the caller gets a result only through Yes or No.
     */
    @Override
    public void onBackPressed() {
        // disable going back
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline; a
     * connection that is still connecting counts as online.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Clears the three ad fields first, so a failed or empty response leaves them blank and
     * CustomADWithProgress shows nothing. The request runs on a new thread, and onFailure ignores
     * the error.
     */
    private void loadCustomInterstitialAd()
    {
        Utils.ads_name = "";
        Utils.ad_banner = "";
        Utils.ads_link = "";

        new Thread(new Runnable() { // new thread

            @Override
            public void run() {
                CallApi.callGet("", "ads/" + Utils.AppId, false, new CallApi.ResultCallBack() {

                    @Override
                    public void onSuccess(final int code, final String response) {
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);


                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray jArray = json.getJSONArray("data");
                            // status is stored before the loop, so it is set even when the data
                            // array is empty.
                            Utils.status =  json.getString("status");

                                // Each entry overwrites the same fields, so only the last entry is
                                // kept; with two entries, the second one's banner, link and name
                                // win.
                                for (int d = 0; d < jArray.length(); d++) {
                                    JSONObject objJson = jArray.getJSONObject(d);

                                    String ads_link = objJson.getString("ads_link");
                                    // The response holds only a file name; the full image URL is
                                    // built by putting the banner path in front of it.
                                    String banner = "http://ads.example/diversity/images/banner/"+objJson.getString("banner");
                                    String ads_name = objJson.getString("ads_name");
                                    System.out.println("ads_link -" + ads_link);
                                    System.out.println("banner -" + banner);
                                    System.out.println("ads_name -" + ads_name);

                                    Utils.ad_banner = banner;
                                    Utils.ads_link =ads_link;
                                    Utils.ads_name =ads_name;
                                }

                        } catch (JSONException e) {
                            // A missing key stops the loop at that entry; fields set from earlier
                            // entries stay.
                            e.printStackTrace();

                        }

                    }
                    @Override
                    public void onFailure(int code, String response) {
                    }
                });
            }
        }).start();
    }

    /**
     * Shows a Loading dialog and schedules the banner dialog two seconds later on the same
     * handler, so onDestroy cancels it as well. Does nothing unless status is "true" and a banner
     * URL was fetched; matches takes a regex, which for these plain strings acts as an exact
     * match.
     */
    private void  CustomADWithProgress(){

        if(Utils.status.matches("true") && !Utils.ad_banner.matches(""))
        {

            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.show();

            Runnable progressRunnable = new Runnable() {
                @Override
                public void run()
                {
                    // The progress dialog is closed before the ad dialog is built, so the two
                    // never overlap.
                    progress.cancel();

                    customInterstitialAd();
                }
            };

            delayHandler.postDelayed(progressRunnable, 2000);
        }
    }

    /**
     * Builds a translucent, title-less dialog stretched to the screen's pixel size, for example
     * 1080 by 1920, with the banner loaded by Glide; a tap outside closes it and a tap on the
     * banner opens the ad link.
     */
    private void  customInterstitialAd(){

        final Dialog dialog = new Dialog(BackActivity.this,android.R.style.Theme_Translucent);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        dialog.setContentView(R.layout.dialog_ad);
        dialog.getWindow().setLayout(width, height);
        dialog.setCanceledOnTouchOutside(true);

        set_banner = dialog.findViewById(R.id.set_banner);
        // Using the application context means the image request is not tied to this activity's
        // lifecycle.
        Glide.with(getApplicationContext()).load(Utils.ad_banner).into(set_banner);

        set_banner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                gotoStore();
                dialog.dismiss();

            }
        });
        // The fields are checked again here; the flag is set just before show, so the ad is not
        // offered again on later openings.
        if(Utils.status.matches("true") && !Utils.ad_banner.matches("")) {
            Utils.isInterShownAlready =true;
            dialog.show();
        }

    }

    /**
     * Opens Utils.ads_link with ACTION_VIEW; if no app can handle the link, a toast is shown
     * instead.
     */
    public void gotoStore(){
        Uri uri = Uri.parse(Utils.ads_link);

        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks the two buttons up again and wires them: Yes returns RESULT_OK to the caller before
     * finishing, while No finishes with no result set, which Android reports as RESULT_CANCELED.
     */
    private void bindConfirmExit(){
        yes=findViewById(R.id.btnYes);
        no=findViewById(R.id.btnNo);
        // listener
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackActivity.this.setResult(Activity.RESULT_OK);
                finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the adapter from the three parallel lists, whose indexes must match: position 2 pairs
     * the third icon, the third name and the third link.
     */
    private void showMoreApps(){

        final BackActivityListAdapter adapterApp=new BackActivityListAdapter(BackActivity.this,Utils.listUrl_back,Utils.listIcon_back,Utils.listName_back);

        // This method also runs on the request thread when called from CallApiForBackDialog, so
        // setting the adapter is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appGrid.setAdapter(adapterApp);
            }
        });

        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The tapped position indexes listUrl_back directly, which relies on the grid
                // showing the lists in the same order.
                Uri uri = Uri.parse(Utils.listUrl_back.get(position));

                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Clears the cached lists, then fills them on a new thread from the exit-app endpoint. If the
     * request fails they stay empty, so the grid shows nothing and the next opening tries again.
     */
    private void CallApiForBackDialog(){

        // clear all previous data of array list

        Utils.listIcon_back.clear();
        Utils.listName_back.clear();
        Utils.listUrl_back.clear();
        new Thread(new Runnable() { // new thread

            @Override
            public void run()
            {
                CallApi.callGet("", "app_link/colouring_exit/" +  Utils.AppId ,false, new CallApi.ResultCallBack() {

                    @Override
                    public void onSuccess(final int code, final String response) {
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);


                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray jArray = json.getJSONArray("data");


                            for (int d = 0; d < jArray.length(); d++) {
                                JSONObject objJson = jArray.getJSONObject(d);

                                String app_name = objJson.getString("application_name");
                                String app_link = objJson.getString("application_link");
                                String app_icon = objJson.getString("icon_link");
                                System.out.println("app_name -" + app_name);
                                System.out.println("app_link -" + app_link);
                                System.out.println("app_icon -" + app_icon);


                                // The three values are added together for each entry, so the lists
                                // keep the same length and stay aligned by index.
                                Utils.listIcon_back.add(app_icon);
                                Utils.listName_back.add(app_name);
                                Utils.listUrl_back.add(app_link);

                            }

                            // Called only after the whole loop, so the grid gets the complete
                            // lists.
                            showMoreApps();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onCancelled() {

                    }
                    @Override
                    public void onFailure(int code, String response) {
                    }
                });
            }
        }).start();
    }

    }
