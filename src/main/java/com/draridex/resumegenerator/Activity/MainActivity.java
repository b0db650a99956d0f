/*
 * Home screen that starts the ad SDK and routes its buttons to the ImageList, Home, Navigation and
 * TemplateList activities. Opening TemplateList is allowed only when the stored name, education,
 * skills and interests are all present; otherwise a warning popup is shown. The warningShowing and
 * canExit flags let onBackPressed close the warning popup first and otherwise show one exit
 * confirmation at a time. The permission result for request code 200, the same code used when
 * asking again, decides whether the activity is recreated or the user is prompted.
 */
package com.draridex.resumegenerator.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.draridex.resumegenerator.Classes.StoragePermissionHelper;
import com.draridex.resumegenerator.Classes.ResumePreferenceStore;
import com.draridex.resumegenerator.R;

import java.util.Objects;

/**
 * Home screen. The buttons and their listeners are bound only when storage permission is already held.
 * Otherwise the permission result recreates the activity once both grants arrive.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button viewTemplateButton, fillProfileButton, generateButton;
    RelativeLayout containerLayout, toggleLayout;
    /**
     * warningPopup is kept so back can dismiss it. savePopup is rebuilt on each exit prompt.
     */
    PopupWindow warningPopup, savePopup;
    TextView mainHeaderText,mainHeaderDownText,centerText;
    Button yesButton, noButton;
    ResumePreferenceStore resumeStore;

    SharedPreferences prefs;

    Typeface typeface;
    /**
     * True while no exit confirmation is showing. It is cleared when one is shown and restored by
     * its no button, so repeated back presses do not stack popups.
     */
    Boolean canExit = true;
    /**
     * True while the missing-data warning is up; onBackPressed checks it before anything else.
     */
    Boolean warningShowing = false;

    StoragePermissionHelper permissionHelper;

    /**
     * Shows the missing-data warning as a full-screen popup over containerLayout. Its single
     * button closes it and clears warningShowing.
     */
    private void showWarningDialog() {
        warningShowing = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        View layout = inflater.inflate(R.layout.warning_save_dialog, null);
        TextView headerText = layout.findViewById(R.id.headertext);
        TextView centerText = layout.findViewById(R.id.centertext);
        headerText.setTypeface(typeface);
        centerText.setTypeface(typeface);
        Button yesButton = layout.findViewById(R.id.yes);
        warningPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        warningPopup.showAtLocation(containerLayout, Gravity.CENTER, 0, 0);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningPopup.dismiss();
                warningShowing = false;
            }
        });
    }

    /**
     * Binds the home views, applies the asset font and sets the click listeners. It runs only once
     * storage permission is held, so without permission the buttons have no listeners.
     */
    public void bindViews() {
        viewTemplateButton = findViewById(R.id.viewtemplate);
        fillProfileButton = findViewById(R.id.fillprofile);
        generateButton = findViewById(R.id.generate);
        containerLayout = findViewById(R.id.containtMain);
        toggleLayout = findViewById(R.id.relative_toggle);
        mainHeaderText = findViewById(R.id.main_headertext);
        mainHeaderDownText = findViewById(R.id.main_headerdowntext);

        //Popup Dialog
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // A save-dialog layout is inflated here to build savePopup and the yes and no fields;
        // onBackPressed inflates its own copy and reassigns them before showing a popup.
        Objects.requireNonNull(inflater);
        View layout = inflater.inflate(R.layout.custom_dialog_save, null);
        TextView headerText = layout.findViewById(R.id.headertext);
        centerText = layout.findViewById(R.id.centertext);

        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_String));
        headerText.setTypeface(typeface);
        centerText.setTypeface(typeface);
        mainHeaderText.setTypeface(typeface);
        mainHeaderDownText.setTypeface(typeface);
        yesButton = layout.findViewById(R.id.yes);
        noButton = layout.findViewById(R.id.no);
        savePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Opens the same preferences file name the Interest screen uses; onClick opens it again
        // before checking stored data.
        prefs = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
        resumeStore = new ResumePreferenceStore(this);

        fillProfileButton.setOnClickListener(this);
        viewTemplateButton.setOnClickListener(this);
        generateButton.setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
    }
    /**
     * A plain two-button AlertDialog with the given message. The ok and cancel labels come from
     * string resources.
     */
    public void showConfirmDialog(String content,DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener){
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setMessage(content);
        builder.setPositiveButton(getResources().getString(R.string.ok), okListener);
        builder.setNegativeButton(getResources().getString(R.string.cancel), cancelListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * The warning popup is closed first. Otherwise, when no exit prompt is up, a fresh one is
     * inflated with the exit text; while one is up (canExit false), back does nothing here, and
     * super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        if (warningShowing) {
            warningPopup.dismiss();
            warningShowing = false;
        }else if (canExit) {
                canExit = false;

                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                Objects.requireNonNull(inflater);
                View layout = inflater.inflate(R.layout.custom_dialog_save, null);
                TextView headerText = layout.findViewById(R.id.headertext);
                centerText = layout.findViewById(R.id.centertext);
                centerText.setText(getResources().getString(R.string.exit_string));
                headerText.setTypeface(typeface);
                centerText.setTypeface(typeface);
                yesButton = layout.findViewById(R.id.yes);
                noButton = layout.findViewById(R.id.no);
                savePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                savePopup.showAtLocation(containerLayout, Gravity.CENTER, 0, 0);

                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        savePopup.dismiss();
                        canExit = true;
                    }
                });

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finishAffinity also closes the activities below this one in the task
                        // that share its affinity, so yes leaves the app rather than returning to
                        // an earlier screen.
                        finish();
                        finishAffinity();
                        savePopup.dismiss();
                    }
                });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.viewtemplate:
                startActivity(new Intent(MainActivity.this, ImageList.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.relative_toggle:
                startActivity(new Intent(MainActivity.this, Navigation.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.fillprofile:
                startActivity(new Intent(MainActivity.this, Home.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.generate:
                // Preferences and the store are fetched again at click time instead of reusing the
                // ones from bindViews.
                prefs = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
                resumeStore = new ResumePreferenceStore(this);
                String name = resumeStore.getPersonalInfo().get("NAME");
                // Example: if INTEREST was never saved, interest reads as the default empty list,
                // so the warning popup appears even when name, education and skills are present.
                String education = prefs.getString("EDUCATION", "[]");
                String skill = prefs.getString("SKILL", "[]");
                String interest = prefs.getString("INTEREST", "[]");

                // Generation needs all four sections. The name is only checked for null, while the
                // other three must be stored and not empty lists.
                if (name != null && !education.equals("[]") &&
                        !skill.equals("[]") && !interest.equals("[]")) {
                    startActivity(new Intent(MainActivity.this, TemplateList.class));
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {

                    showWarningDialog();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is set up with the app id from resources before the layout is set, and its
        // splash ad is turned off.
        StartAppSDK.init(this,getString(R.string.STARTAPP_ID),true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_main);
        // The popups' anchor, bound whether or not storage permission is held.
        containerLayout = findViewById(R.id.containtMain);

        permissionHelper = new StoragePermissionHelper(this);

        // When permission is missing, recreate() in the permission result later reruns onCreate,
        // which then takes this branch.
        if (permissionHelper.hasStoragePermission()){
            bindViews();
        }else {
            permissionHelper.requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 200 are handled. grantResults[0] is taken as the write
        // grant and grantResults[1] as the read grant, matching the order of the array passed to
        // requestPermissions below.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                boolean writeGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (readGranted && writeGranted) {
                    Toast.makeText(this, getResources().getString(R.string.permission_Grant), Toast.LENGTH_SHORT).show();
                    // recreate restarts the activity, so onCreate finds the permission and calls
                    // bindViews.
                    recreate();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.permission_Denied), Toast.LENGTH_SHORT).show();
                    // The rationale check and the re-request use API 23 (M) calls, so below that
                    // only the toast is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When the system reports that no rationale is due, only the toast is
                        // shown and the buttons stay without listeners.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showConfirmDialog(getResources().getString(R.string.both_Permission),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK asks for both permissions again under code 200,
                                            // so the answer comes back to this method.
                                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                                    200);
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining the rationale closes the app the same way
                                            // the exit prompt's yes button does.
                                            finish();
                                            finishAffinity();
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }
}
