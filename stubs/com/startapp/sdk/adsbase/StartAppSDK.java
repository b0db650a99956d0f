/*
 * Stand-in for the StartApp ad SDK, which no package registry serves (see README). It keeps the app
 * id it is given and loads no ads.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    static String appId;
    static boolean returnAds;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
        StartAppSDK.returnAds = returnAdsEnabled;
    }
}
