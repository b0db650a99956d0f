/*
 * Menu screen opened from the home screen, offering share, rate, more apps and privacy policy
 * actions plus a back control. Each action button first logs a Firebase Analytics event named
 * after that button, with the clicked view id in the event bundle. It then either constructs a
 * helper with this activity or starts PrivacyPolicy.
 */
package com.draridex.resumegenerator.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.draridex.resumegenerator.Classes.ShareHelper;
import com.draridex.resumegenerator.Classes.StoreListingOpener;
import com.draridex.resumegenerator.Classes.WebLinkOpener;
import com.draridex.resumegenerator.R;

public class Navigation extends AppCompatActivity implements View.OnClickListener {

    Button shareButton, rateButton, moreAppsButton, privacyButton;
    RelativeLayout backLayout;
    TextView headerText, headerDownText;
    /**
     * Name of the event logged most recently; it is set just before being passed to logEvent.
     */
    String selectedAction;
    private FirebaseAnalytics analytics;

    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        analytics = FirebaseAnalytics.getInstance(this);

        backLayout = findViewById(R.id.back_relative);
        shareButton = findViewById(R.id.share);
        rateButton = findViewById(R.id.rate);
        moreAppsButton = findViewById(R.id.more);
        privacyButton = findViewById(R.id.privacy);
        headerText = findViewById(R.id.nav_headertext);
        headerDownText = findViewById(R.id.nav_headerdowntext);

        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        headerDownText.setTypeface(typeface);

        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);

        backLayout.setOnClickListener(this);
    }

    /**
     * Plays the reverse transition before the base class handles the back press.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.reverse_enter,R.anim.reverse_exit);
        super.onBackPressed();
    }

    /**
     * The bundle is filled before the switch, so every logged event carries the view id under
     * ShareButtonID. The back control logs nothing.
     */
    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        params.putInt("ShareButtonID",v.getId());

        switch (v.getId()) {
            case R.id.back_relative:
                finish();
                overridePendingTransition(R.anim.reverse_enter,R.anim.reverse_exit);
                break;
            case R.id.share:
                selectedAction ="ButtonShare";
                analytics.logEvent(selectedAction, params);
                // Constructing the helper with this activity is the whole action, and the object
                // is not kept; the same pattern is used for more apps and rate.
                new ShareHelper(Navigation.this);
                break;
            case R.id.more:
                selectedAction ="ButtonMoreApps";
                analytics.logEvent(selectedAction, params);
                new WebLinkOpener(Navigation.this);
                break;
            case R.id.rate:
                selectedAction ="ButtonRate";
                analytics.logEvent(selectedAction, params);
                new StoreListingOpener(Navigation.this);
                break;
            case R.id.privacy:
                selectedAction ="ButtonPrivacyPolicy";
                analytics.logEvent(selectedAction, params);
                startActivity(new Intent(this, PrivacyPolicy.class));
                break;
        }
    }
}
