// Stand-in for play-services-gcm's GoogleCloudMessaging, which no registry here serves: only the
// members the app calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        // Each call makes a new object, while the library hands back one shared instance.
        return new GoogleCloudMessaging();
    }

    /**
     * The push's "message_type" extra; a plain message carries none.
     */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
