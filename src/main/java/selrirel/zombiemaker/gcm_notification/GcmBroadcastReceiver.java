/*
 * Retargets each incoming GCM broadcast at GCMNotificationIntentService inside this package and
 * starts it as a wakeful service.
 */
package selrirel.zombiemaker.gcm_notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM pushes and hands each one, extras included, to GCMNotificationIntentService under a
 * wake lock that the service releases when done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), GCMNotificationIntentService.class.getName());
        // setComponent changes the same intent and returns it, so every extra reaches the service
        // unchanged.
        startWakefulService(context, intent.setComponent(comp));
        // Marks the broadcast as handled with RESULT_OK.
        setResultCode(Activity.RESULT_OK);
    }
}
