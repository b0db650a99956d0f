/*
 * Stand-in for the StartApp ad SDK's interstitial, which no package registry serves (see README).
 * No ad network is reached: an ad is never ready, so the app goes straight on to print.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd {
    public enum AdMode { VIDEO }

    static boolean splashDisabled;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashDisabled = true;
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
