package com.draridex.resumegenerator.Classes;

/**
 * Values shared by the screens.
 */
public class AppConstants {
    /** The privacy policy ships in the assets, so the screen needs no network. */
    public static final String PRIVACY_POLICY_URL = "file:///android_asset/privacy_policy.html";
    /** Counts print taps; TemplateList shows an interstitial when it reaches adFrequency, then sets it back to 1. */
    public static int adCounter = 1;
    public static int adFrequency = 3;
    /** User agent of the WebView that renders a template for printing; null keeps the WebView's own. */
    public static String userAgent = null;
}
