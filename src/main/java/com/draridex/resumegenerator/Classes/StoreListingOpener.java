package com.draridex.resumegenerator.Classes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store listing, where it can be rated: in the store app, or on the store's web
 * page when no store app is installed.
 */
public class StoreListingOpener {
    static final String WEB_LISTING = "https://play.google.com/store/apps/details?id=";

    public StoreListingOpener(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_LISTING + context.getPackageName())));
        }
    }
}
