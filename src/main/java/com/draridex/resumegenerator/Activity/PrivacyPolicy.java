/*
 * Shows the privacy policy page from AppConstants.PRIVACY_POLICY_URL in a WebView, with a blocking
 * progress dialog over it. onCreate shows the dialog, sets up the WebView and starts the load. The
 * WebViewClient's onPageFinished closes the dialog, and onDestroy closes it if the screen goes
 * away first.
 */
package com.draridex.resumegenerator.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.draridex.resumegenerator.Classes.AppConstants;
import com.draridex.resumegenerator.R;

public class PrivacyPolicy extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Read once when the activity is built, so a new value for the constant takes effect on the
     * next launch of this screen.
     */
    String policyUrl = AppConstants.PRIVACY_POLICY_URL;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // The dialog cannot be cancelled and is dismissed in onPageFinished, so it stays up until
        // a page load completes or the screen is destroyed.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        FirebaseAnalytics.getInstance(this);
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PrivacyPolicy.this.progressDialog.dismiss();
            }
        });
        // Script and DOM storage are enabled for the loaded page, and wide viewport with overview
        // mode scales it to fit the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
        webView.setScrollbarFadingEnabled(false);
        // Clearing the cache, including disk files, before loading makes the WebView fetch a fresh
        // copy of the policy each time.
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(this.policyUrl);
    }

    @Override
    protected void onDestroy() {
        // A page still loading never reaches onPageFinished, so the dialog is dismissed here.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
