/*
 * Walks the user through a paged tutorial and, on page index 3, gates entry to MainActivity on
 * storage permission. The OK button advances the ViewPager one page per tap until that page.
 * There, if StoragePermissionHelper reports permission, it writes "ApplicationKey"="Ok" to a
 * private preferences file and starts MainActivity, otherwise it asks the helper to request
 * permission. onRequestPermissionsResult acts on request code 200, writing the same flag on a
 * grant, or showing a toast and possibly a retry-or-quit dialog on a denial. Back closes the whole
 * task.
 */
package com.draridex.resumegenerator.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.tutorial.slider.adapter.TutorialPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.draridex.resumegenerator.Classes.StoragePermissionHelper;
import com.draridex.resumegenerator.R;

public class SliderTutorials extends AppCompatActivity {
    TutorialPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TabLayout indicator;
    RelativeLayout okButton;
    /**
     * currentPage is updated both by onPageSelected on swipes and by the OK button, and the
     * last-page check reads it.
     */
    int currentPage;
    StoragePermissionHelper permissionHelper;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_tutorials);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new TutorialPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        okButton = findViewById(R.id.btn_ok);
        indicator = findViewById(R.id.indicator);

        setupPager(viewPager);
        indicator.setupWithViewPager(viewPager, true);
        permissionHelper = new StoragePermissionHelper(this);
    }

    private void setupPager(ViewPager viewPager) {
        // Only onPageSelected does work here. It keeps currentPage equal to the visible page, so
        // after a swipe the OK button compares against what the user sees.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 is the page where the button stops advancing. Example: starting at page
                // 0, three taps reach it and the fourth tap checks permission.
                if (currentPage == 3) {
                    if (permissionHelper.hasStoragePermission()) {
                        // The file name and key must match wherever the flag is read.
                        SharedPreferences sharedPreferences = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("ApplicationKey", "Ok");
                        editor.apply();
                        Intent intent = new Intent(SliderTutorials.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        permissionHelper.requestStoragePermission();
                    }
                } else {
                    // setCurrentItem also fires onPageSelected, which writes the same value back
                    // into currentPage.
                    currentPage += 1;
                    viewPager.setCurrentItem(currentPage);
                }
            }
        });
    }

    /**
     * Builds a two-button dialog whose OK and Cancel actions come entirely from the caller's
     * listeners.
     */
    public void showConfirmDialog(String message, DialogInterface.OnClickListener okListener,
                                  DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SliderTutorials.this);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), okListener);
        builder.setNegativeButton(getResources().getString(R.string.cancel), cancelListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity also closes the activities below this one in the task, so back leaves the
        // app instead of returning to an earlier screen.
        finish();
        finishAffinity();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Android can deliver an empty grantResults when the request is interrupted, and the
        // length check skips that case.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // Both permissions must be granted, and the code then writes the same flag and starts
            // the same screen as the OK button.
            if (writePermission && readPermission) {
                SharedPreferences sharedPreferences = getSharedPreferences("com.draridex.resumegeneratorPREFERENCE", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("ApplicationKey", "Ok");
                editor.apply();
                startActivity(new Intent(SliderTutorials.this, MainActivity.class));
            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_Denied), Toast.LENGTH_SHORT).show();
                // shouldShowRequestPermissionRationale exists only from API 23. It returns true
                // after an earlier denial without "don't ask again", and in every other case the
                // user sees only the toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showConfirmDialog(getResources().getString(R.string.both_Permission), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retrying with code 200 routes the new result back into
                                        // this method.
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel quits the task rather than leaving the user on
                                        // the tutorial.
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
