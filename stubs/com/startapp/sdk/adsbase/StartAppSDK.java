/*
 * Stand-in for the StartApp ad SDK, which no package registry serves (see README). There is no ad
 * network to register the app id with, so init does nothing.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
