/*
 * Static helpers that the Robolectric screen tests build on. They start an activity through its
 * full setup, tap and then drain the main looper, type into and read EditTexts, and read the next
 * started intent, the latest popup and toast, and the two preference stores. Test classes extend
 * it to inherit the Robolectric runner.
 */
package com.draridex.resumegenerator.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draridex.resumegenerator.Classes.ResumePreferenceStore;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: starting screens, tapping, typing, popups and the two stores.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestSupport {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start and resume and makes the view visible, so clicks and layout
        // work at once.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void grantStorage() {
        // Granted on the application's shadow, so activities started afterwards see both storage
        // permissions.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as toasts, popups or started
        // screens, before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** The class name of the next screen that screen started (its action if it named none), or null. */
    static String opened(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Each call takes the next intent off the queue, so two calls read two different starts;
        // an intent with no component yields its action, as for ACTION_CHOOSER or ACTION_VIEW.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    static PopupWindow popup() {
        // Only the most recent popup is returned.
        return shadowOf(app()).getLatestPopupWindow();
    }

    static void tapInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return app().getString(id);
    }

    static SharedPreferences lists() {
        return app().getSharedPreferences(ResumePreferenceStore.LIST_FILE, Context.MODE_PRIVATE);
    }

    static ResumePreferenceStore store() {
        // Makes a new store on each call, over the application's preferences.
        return new ResumePreferenceStore(app());
    }

    /** Home draws every filled section title with one gradient and every unfilled one with another. */
    static boolean sameLook(Home home, int title, int otherTitle) {
        // Compares the shader objects by identity, so it holds only while Home reuses one shader
        // for each look.
        return ((TextView) home.findViewById(title)).getPaint().getShader() == ((TextView) home.findViewById(otherTitle)).getPaint().getShader();
    }

    /** Row position of the list with id recyclerId, laid out first. */
    static View row(Activity screen, int recyclerId, int position) {
        RecyclerView list = screen.findViewById(recyclerId);
        // The width is exactly 480 and the height unbounded, so every row gets laid out; without a
        // layout, the lookup below finds no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
