/*
 * Stand-in for the StartApp ad SDK's interstitial, which no package registry serves (see README).
 * No ad network is reached: an ad is never ready, so the app goes straight on to print.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd {
    public enum AdMode { VIDEO }

    public StartAppAd(Context context) {
    }

    /** The stand-in has no splash ad to turn off. */
    public static void disableSplash() {
    }

    public void loadAd(AdMode mode) {
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing can be shown; the app calls this only once isReady() is true, which never happens. */
    public boolean showAd(AdDisplayListener listener) {
        return false;
    }
}
