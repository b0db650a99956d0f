/*
 * Covers the launch flow from Splash through the four-page tutorial to MainActivity, together with
 * the storage permission. Splash opens the tutorial until ApplicationKey is stored and opens
 * MainActivity after that. The tutorial's last OK stores "Ok" and opens the main screen when
 * storage is held, and otherwise requests storage with code 200. MainActivity makes the same
 * request when it is set up and leaves its buttons unbound until a grant arrives, after which a
 * re-created instance binds them. Back opens a yes/no exit popup, and an open popup is dismissed
 * first.
 */
package com.draridex.resumegenerator.Activity;

import android.Manifest;
import android.content.pm.PackageManager;

import com.draridex.resumegenerator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the storage permission and the main screen. */
public class StartTest extends ScreenTestSupport {
    /**
     * assertArrayEquals also checks order, so the screens must request write before read.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void firstStartShowsTheTutorialAndLaterStartsOpenTheMainScreen() {
        grantStorage();
        // ApplicationKey is still unset, so Splash routes to the tutorial.
        assertEquals(SliderTutorials.class.getName(), opened(start(Splash.class)));

        SliderTutorials tutorial = start(SliderTutorials.class);
        // Each of the first three OK taps moves forward by one page, to pages 1, 2 and 3.
        assertEquals(4, tutorial.viewPager.getAdapter().getCount());
        for (int page = 1; page < 4; page++) {
            tap(tutorial, R.id.btn_ok);
            assertEquals(page, tutorial.viewPager.getCurrentItem());
        }
        assertNull(lists().getString("ApplicationKey", null));
        // The fourth tap lands on the last page; because storage was granted above, it stores the
        // key and opens the main screen.
        tap(tutorial, R.id.btn_ok);
        assertEquals("Ok", lists().getString("ApplicationKey", null));
        assertEquals(MainActivity.class.getName(), opened(tutorial));

        // With the key now stored, Splash skips the tutorial.
        assertEquals(MainActivity.class.getName(), opened(start(Splash.class)));
    }

    @Test
    public void tutorialAsksForStorageOnItsLastPageWhenNotHeld() {
        // Storage is not granted here, so the last page requests it and neither moves on nor
        // stores the key.
        SliderTutorials tutorial = start(SliderTutorials.class);
        for (int i = 0; i < 4; i++) tap(tutorial, R.id.btn_ok);
        ShadowActivity.PermissionsRequest request = shadowOf(tutorial).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertNotEquals(MainActivity.class.getName(), opened(tutorial));
        assertNull(lists().getString("ApplicationKey", null));
    }

    @Test
    public void mainScreenAsksForStorageAndBindsItsButtonsOnceGranted() {
        // The controller is kept because the test reads the activity back from it after the grant
        // and expects the re-created instance there.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // A null button shows that the screen did not bind its controls while the permission was
        // missing.
        assertNull(main.viewTemplateButton);

        // A denied result only toasts permission_Denied; the buttons stay unbound, but back still
        // works.
        main.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(string(R.string.permission_Denied), toast());
        // Back on the screen left unbound still asks before exit.
        main.onBackPressed();
        assertEquals(string(R.string.exit_string), ((android.widget.TextView) popup().getContentView().findViewById(R.id.centertext)).getText().toString());
        tapInPopup(R.id.no);

        // The shadow grants storage before the result is delivered, so the screen that is
        // re-created afterwards finds the permission held.
        grantStorage();
        main.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(string(R.string.permission_Grant), toast());
        // Idling the looper runs the queued re-creation before the new instance is read.
        ShadowLooper.idleMainLooper();
        MainActivity recreated = controller.get();
        assertNotNull(recreated.viewTemplateButton);
        tap(recreated, R.id.viewtemplate);
        assertEquals(ImageList.class.getName(), opened(recreated));
    }

    @Test
    public void mainScreenButtonsOpenTheirScreensAndBackAsksBeforeExit() {
        grantStorage();
        MainActivity main = start(MainActivity.class);
        // opened reports the screen each button started: viewtemplate opens ImageList, fillprofile
        // opens Home and relative_toggle opens Navigation.
        tap(main, R.id.viewtemplate);
        assertEquals(ImageList.class.getName(), opened(main));
        tap(main, R.id.fillprofile);
        assertEquals(Home.class.getName(), opened(main));
        tap(main, R.id.relative_toggle);
        assertEquals(Navigation.class.getName(), opened(main));

        // Nothing is filled yet: generate warns instead of opening the templates.
        tap(main, R.id.generate);
        // A null here means that no screen was started; a warning popup appears instead, and the
        // first back closes it without asking to exit.
        assertNull(opened(main));
        assertTrue(popup().isShowing());
        main.onBackPressed();
        assertFalse(popup().isShowing());

        // With no popup open, back shows the exit prompt; no keeps the screen and yes finishes it.
        main.onBackPressed();
        assertEquals(string(R.string.exit_string), ((android.widget.TextView) popup().getContentView().findViewById(R.id.centertext)).getText().toString());
        tapInPopup(R.id.no);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        tapInPopup(R.id.yes);
        assertTrue(main.isFinishing());
    }
}
