package com.draridex.resumegenerator.Classes;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for both storage permissions. The request goes out with code 200, write first and
 * read second, the order in which the activities' result handlers read the grants.
 */
public class StoragePermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Activity activity;

    public StoragePermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean hasStoragePermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 200);
    }
}
