/*
 * Opens the menu from MainActivity and checks the intents started by its share, rate, more apps
 * and privacy buttons, and the analytics event each tap logs, in order. It also checks that the
 * privacy policy screen loads a bundled HTML page behind a progress dialog, which closes once the
 * page finishes.
 */
package com.draridex.resumegenerator.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.draridex.resumegenerator.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu, and its analytics events through the stand-in. */
public class MenuTest extends ScreenTestSupport {
    /**
     * The app's package, which both the share text and the market link end with.
     */
    private static final String PACKAGE = "com.draridex.resumegenerator";

    @Test
    public void menuSharesRatesShowsMoreAppsAndThePrivacyPolicy() {
        grantStorage();
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.relative_toggle);
        assertEquals(Navigation.class.getName(), opened(main));

        Navigation menu = start(Navigation.class);
        tap(menu, R.id.share);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + PACKAGE));

        tap(menu, R.id.rate);
        assertEquals("market://details?id=" + PACKAGE, shadowOf(menu).getNextStartedActivity().getDataString());
        tap(menu, R.id.more);
        Intent more = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().contains("/store/apps/developer?id="));
        tap(menu, R.id.privacy);
        assertEquals(PrivacyPolicy.class.getName(), opened(menu));

        List<String> events = new ArrayList<>();
        // Events are read from log lines under the FirebaseAnalytics tag, where the first word is
        // the event name; there is one per tap, in tap order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) events.add(item.msg.split(" ")[0]);
        assertEquals(List.of("ButtonShare", "ButtonRate", "ButtonMoreApps", "ButtonPrivacyPolicy"), events);

        tap(menu, R.id.back_relative);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsTheBundledPage() throws Exception {
        PrivacyPolicy policy = start(PrivacyPolicy.class);
        WebView page = policy.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // Opening the asset throws IOException if privacy_policy.html is not bundled.
        app().getAssets().open("privacy_policy.html").close();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The WebViewClient's onPageFinished is what dismisses the progress dialog.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertFalse(progress.isShowing());
    }
}
