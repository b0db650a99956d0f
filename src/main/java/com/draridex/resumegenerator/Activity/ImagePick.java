/*
 * Lets the user pick a photo from the device's image store and returns its file path to the
 * caller. It checks storage permission, requesting it when missing, and loads the images into a
 * four-column grid once access is available. A tap reported through ImageSelectListener finishes
 * with RESULT_OK and the path under "result"; the back key finishes with RESULT_CANCELED.
 */
package com.draridex.resumegenerator.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.resume.gallery.adapter.ImageGridAdapter;
import com.resume.gallery.listener.ImageSelectListener;
import com.draridex.resumegenerator.R;

import java.util.ArrayList;

public class ImagePick extends AppCompatActivity implements ImageSelectListener{

    RecyclerView recyclerView;
    ImageGridAdapter adapter;
    Activity activity;
    /**
     * Static, so the list is shared across instances and outlives this activity; loadImages
     * empties and refills it on each call.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pick);

        // Kept so loadImages can pass this activity as the adapter's selection listener.
        activity=this;

        recyclerView = findViewById(R.id.gv_folder);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setNestedScrollingEnabled(false);

        // Images load at once when at least one storage permission is held; the request path runs
        // only when both are missing.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request is sent only when at least one of the two rationale checks returns
            // false; when both return true no request is made and the grid stays empty.
            if(!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)){
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        100);
            }
        }else{
            Log.e("Else","Else");
            loadImages();
        }
    }


    /**
     * Queries the media store for every external image's file path, newest first, fills
     * imagePaths, binds a new adapter over it and returns the same list.
     */
    public ArrayList<String> loadImages() {
        // Cleared first so a second load, as from the permission callback, does not duplicate
        // entries.
        imagePaths.clear();

        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getApplicationContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, "datetaken DESC");

        int dataColumn = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        // Only the DATA column is read, giving one file path per image row in sort order.
        while (cursor.moveToNext()) {

            String absoluteImage = cursor.getString(dataColumn);
            imagePaths.add(absoluteImage);
        }
        cursor.close();

        // The adapter holds the static list itself, so later changes to imagePaths affect what it
        // displays.
        adapter = new ImageGridAdapter(getApplicationContext(),imagePaths,(ImageSelectListener)activity);
        recyclerView.setAdapter(adapter);
        return imagePaths;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // As in onCreate, either storage permission granted in the dialog is enough to load.
        if (requestCode == 100 && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            loadImages();
        }
    }

    @Override
    public void onImageSelected(String imgpath) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result",imgpath);
        setResult(RESULT_OK,resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        setResult(RESULT_CANCELED,resultIntent);
        finish();
        super.onBackPressed();
    }
}
