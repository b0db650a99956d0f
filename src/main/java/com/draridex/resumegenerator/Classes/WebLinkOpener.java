package com.draridex.resumegenerator.Classes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the publisher's page on the store, which lists its other apps.
 */
public class WebLinkOpener {
    static final String PUBLISHER_PAGE = "https://play.google.com/store/apps/developer?id=Draridex";

    public WebLinkOpener(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PUBLISHER_PAGE)));
    }
}
