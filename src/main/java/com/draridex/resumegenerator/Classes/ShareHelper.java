package com.draridex.resumegenerator.Classes;

import android.content.Context;
import android.content.Intent;

import com.draridex.resumegenerator.R;

/**
 * Shares a link to this app's store listing through a chooser.
 */
public class ShareHelper {
    public ShareHelper(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, StoreListingOpener.WEB_LISTING + context.getPackageName());
        context.startActivity(Intent.createChooser(send, context.getString(R.string.app_name)));
    }
}
