/*
 * Turns incoming push messages into custom notifications. onHandleIntent runs on the IntentService
 * worker thread, passes a non-empty extras bundle to handleMessage, then completes the wakeful
 * intent. handleMessage downloads an icon through getBitmapFromURL, fills a RemoteViews layout,
 * and posts a notification whose tap opens the message's play_link. Ids come from a static counter
 * that cycles, so at most 20 notifications from here are shown before an id is reused.
 */
package selrirel.zombiemaker.gcm_notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import selrirel.zombiemaker.R;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GCMNotificationIntentService extends IntentService {

    public static final String TAG = "GCMIntentService";
    /**
     * Shared by every call and instance; handleMessage posts with it and then advances it through
     * 1 to 20.
     */
    public static int NOTIFICATION_ID = 1;
    public static int REQUESTCODE=111222;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    private NotificationManager notificationManager;


    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // read extras as sent from server
            handleMessage(getApplicationContext(),extras);
            Log.i(TAG, "Received: " + extras.toString());
        }

        // Runs whether or not the extras were handled, so each delivered intent is completed.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void handleMessage(final Context mContext,final Bundle data) {

        Uri sound = RingtoneManager .getDefaultUri( RingtoneManager.TYPE_NOTIFICATION);

        Log.i("vv", "handleMessage:  DEVICE_ID"+data);
        // A message lacking any of these three keys posts nothing; the message key is not checked.
        if (data.getString("play_link") != null && data.getString("icon")!= null&& data.getString("app_name")!= null )
        {
            final RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.notification_layout);
            try {
                Log.v("TAG_IMAGE", ""+data.getString("message"));
                Log.v("TAG_IMAGE", ""+data.getString("icon_link"));
                Log.v("TAG_IMAGE", ""+data.getString("play_link"));
                Log.v("TAG_IMAGE", ""+data.getString("app_name"));

                final String image_icon = data.getString("icon");
                final String app_name = data.getString("app_name");
                final String msg = data.getString("message");


                // The icon key carries the image address; on a download or decode failure the
                // bitmap passed on is null.
                Bitmap bitmap = getBitmapFromURL(image_icon);
                remoteViews.setImageViewBitmap(R.id.imagenotileft, bitmap);
                remoteViews.setImageViewResource(R.id.imagenotiright, R.mipmap.download);
                remoteViews.setTextViewText(R.id.title, app_name);
                remoteViews.setTextViewText(R.id.text, msg);

                String url=data.getString("play_link");

                Intent gotoIntent = new Intent(Intent.ACTION_VIEW);
                gotoIntent.setData(Uri.parse(url));
                // With request code 0 and FLAG_UPDATE_CURRENT, an equal pending intent the system
                // already holds has its extras replaced instead of a new one being made.
                PendingIntent pIntent = PendingIntent.getActivity(this, 0, gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder  builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setTicker(app_name)
                        .setAutoCancel(true)
                        .setContentIntent(pIntent)
                        .setSound(sound)
                        .setVibrate(new long[]{100, 250, 100, 250})
                        .setContent(remoteViews);

                NotificationManager notificationmanager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                Log.e("random"," "+NOTIFICATION_ID);
                notificationmanager.notify(NOTIFICATION_ID, builder.build());
                // Example: after posting with id 20 the counter goes back to 1, so the 21st
                // notification replaces the first if it is still shown.
                if (NOTIFICATION_ID!=20){
                    NOTIFICATION_ID++;
                }else {
                    NOTIFICATION_ID=1;
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Returns null on any IOException, including a malformed URL, or when the data is not a
     * decodable image. The first stream is decoded and its result discarded; the bitmap returned
     * comes from a second connection opened on the same URL.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        Bitmap myBitmap = null;

        try {

            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            BitmapFactory.decodeStream(input);
            input.close();
            input = url.openConnection().getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            Log.i("vv", "getBitmapFromURL: "+e);
            e.printStackTrace();
        }
        return myBitmap;
    }

}
