// Stand-in for the Audience Network SDK's InterstitialAd (an ad service, not served here). No ad is
// fetched or drawn: loadAd is ready at once, and show only logs, then reports the ad displayed and
// dismissed. destroy drops the listener.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    public static final String TAG = "InterstitialAd";
    private String placementId;
    private InterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            // onAdLoaded runs before loadAd returns, whereas the SDK reports the load later, once
            // the ad is fetched.
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public void show() {
        // Cleared first, so a listener that reloads on dismissal gets a loaded ad again.
        loaded = false;
        Log.i(TAG, "shown: " + placementId);
        if (listener != null) {
            // onLoggingImpression is never called here, unlike the SDK, which reports an
            // impression when the ad shows.
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
