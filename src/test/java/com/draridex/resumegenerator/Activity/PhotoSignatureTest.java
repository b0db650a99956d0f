/*
 * Tests the image picker and the photo and signature screen against a MediaStore provider
 * registered in the test, which returns two image paths. The signature screen starts the picker
 * for a result, the picker returns the tapped path under the extra result, and the test delivers
 * it back. Saving needs both images and stores them as PROFILEIMAGE and SIGNATUREIMAGE; clear
 * removes both after confirmation.
 */
package com.draridex.resumegenerator.Activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.draridex.resumegenerator.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo and signature, picked from the device's images. */
public class PhotoSignatureTest extends ScreenTestSupport {
    private static final String PHOTO = "/storage/emulated/0/DCIM/photo.jpg";
    private static final String SIGN = "/storage/emulated/0/DCIM/sign.png";

    /** The device's part: MediaStore's provider, holding two images, newest first. */
    private static void deviceImages() {
        // Registered under MediaStore.AUTHORITY so that queries the picker makes against
        // MediaStore URIs reach this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Each row holds two values, so the picker's projection must have exactly two
                // columns or addRow throws; selection and order are ignored, so position 0 is
                // always SIGN and position 1 is PHOTO.
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{SIGN, "DCIM"});
                cursor.addRow(new Object[]{PHOTO, "DCIM"});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // Apart from query the provider holds nothing, so these methods return null or 0.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Taps the image at position in the picker and returns what it hands back. */
    private static Intent pick(int position) {
        ImagePick picker = start(ImagePick.class);
        // Requires both rows to reach the grid before one is tapped.
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.gv_folder)).getAdapter().getItemCount());
        row(picker, R.id.gv_folder, position).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void pickerFillsOnceStorageIsGrantedInItsDialog() {
        deviceImages();
        ImagePick picker = start(ImagePick.class);
        // With storage not yet granted, the picker asks with request code 100 and builds no
        // adapter.
        assertEquals(100, shadowOf(picker).getLastRequestedPermission().requestCode);
        assertNull(((RecyclerView) picker.findViewById(R.id.gv_folder)).getAdapter());
        grantStorage();
        // Robolectric does not deliver the answer by itself, so the test grants first and then
        // calls back by hand, with one grant for each of the two permissions.
        picker.onRequestPermissionsResult(100, shadowOf(picker).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.gv_folder)).getAdapter().getItemCount());
    }

    @Test
    public void bothImagesArePickedSavedAndCleared() {
        grantStorage();
        deviceImages();
        Home home = start(Home.class);
        tap(home, R.id.photo);
        assertEquals(Signature.class.getName(), opened(home));

        Signature signature = start(Signature.class);
        tap(signature, R.id.selectprofile);
        ShadowActivity.IntentForResult request = shadowOf(signature).getNextStartedActivityForResult();
        assertEquals(ImagePick.class.getName(), request.intent.getComponent().getClassName());
        Intent photo = pick(1);
        assertEquals(PHOTO, photo.getStringExtra("result"));
        // Hands the picker's result to Signature as the system would after the picker finishes.
        shadowOf(signature).receiveResult(request.intent, Activity.RESULT_OK, photo);

        // Saving with only the photo is refused with the set_SignatureImage toast, and the photo
        // is not stored either.
        tap(signature, R.id.signature_save);
        assertEquals(string(R.string.set_SignatureImage), toast());
        assertNull(store().getProfileImage().get("PROFILEIMAGE"));

        tap(signature, R.id.selectsignature);
        request = shadowOf(signature).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        // Position 0 is SIGN, since the provider lists it first.
        shadowOf(signature).receiveResult(request.intent, Activity.RESULT_OK, pick(0));
        tap(signature, R.id.signature_save);
        assertTrue(signature.isFinishing());
        assertEquals(PHOTO, store().getProfileImage().get("PROFILEIMAGE"));
        assertEquals(SIGN, store().getSignatureImage().get("SIGNATUREIMAGE"));
        // No profile is saved, so a photo title that looks unlike the profile title marks it as
        // filled.
        assertFalse(sameLook(start(Home.class), R.id.textphoto, R.id.textprofile));

        Signature clear = start(Signature.class);
        tap(clear, R.id.signature_clear);
        // Clear acts only after Yes and removes both stored images.
        tapInPopup(R.id.yes);
        assertNull(store().getProfileImage().get("PROFILEIMAGE"));
        assertNull(store().getSignatureImage().get("SIGNATUREIMAGE"));
    }
}
