/*
 * Drives the profile screen: it refuses a save while a field is empty, then checks the keys and
 * values stored, their reload along with the gender radio, the birth date picker, the save prompt
 * on back, and a clear that empties only the form.
 */
package com.draridex.resumegenerator.Activity;

import android.app.DatePickerDialog;
import android.widget.RadioGroup;

import com.draridex.resumegenerator.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The personal profile. */
public class ProfileTest extends ScreenTestSupport {
    /**
     * The eight text fields, in the same order as the values that fill types into them.
     */
    private static final int[] FIELDS = {R.id.nametxt, R.id.addresstext1, R.id.addresstext2, R.id.emailtext,
            R.id.phonetxt, R.id.birthtext, R.id.languagetext, R.id.nationalitytext};

    private static void fill(ProfileInfo profile) {
        String[] values = {"Jane Doe", "12 High Street", "Springfield", "jane@example.com", "555 0100", "5-3-1990", "English", "Irish"};
        for (int i = 0; i < FIELDS.length; i++) type(profile, FIELDS[i], values[i]);
    }

    @Test
    public void saveNeedsEveryFieldThenStoresThemAndTheyLoadAgain() {
        ProfileInfo profile = start(ProfileInfo.class);
        fill(profile);
        // One empty field is enough to refuse the save with fill_field and store nothing.
        type(profile, R.id.languagetext, "");
        tap(profile, R.id.profile_save);
        assertEquals(string(R.string.fill_field), toast());
        assertNull(store().getPersonalInfo().get("NAME"));

        type(profile, R.id.languagetext, "English");
        ((RadioGroup) profile.findViewById(R.id.radioSex)).check(R.id.radioFemale);
        tap(profile, R.id.profile_save);
        assertTrue(profile.isFinishing());
        HashMap<String, String> saved = store().getPersonalInfo();
        assertEquals("Jane Doe", saved.get("NAME"));
        assertEquals("12 High Street", saved.get("ADDRESS1"));
        // The second address line is stored under ADDRESS and the first under ADDRESS1.
        assertEquals("Springfield", saved.get("ADDRESS"));
        assertEquals("5-3-1990", saved.get("BIRTH"));
        // The gender is stored as the checked button's label text, not its id.
        assertEquals(string(R.string.radio_female), saved.get("STATUS"));
        assertEquals("Irish", saved.get("NATIONALITY"));

        ProfileInfo again = start(ProfileInfo.class);
        assertEquals("Springfield", text(again, R.id.addresstext2));
        // Reopening the screen checks the same radio button again.
        assertEquals(R.id.radioFemale, ((RadioGroup) again.findViewById(R.id.radioSex)).getCheckedRadioButtonId());
    }

    @Test
    public void clearDatePickerAndTheSavePromptOnBack() {
        ProfileInfo profile = start(ProfileInfo.class);
        fill(profile);
        tap(profile, R.id.profile_save);

        ProfileInfo edit = start(ProfileInfo.class);
        tap(edit, R.id.birthtext);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // Tapping the birth field opens a DatePickerDialog, which is dismissed before the back
        // press.
        ShadowDialog.getLatestDialog().dismiss();

        type(edit, R.id.nametxt, "Jane Roe");
        // An unsaved change makes back show a popup instead of finishing, and Yes saves the edited
        // name.
        edit.onBackPressed();
        assertTrue(popup().isShowing());
        assertFalse(edit.isFinishing());
        tapInPopup(R.id.yes);
        assertEquals("Jane Roe", store().getPersonalInfo().get("NAME"));

        ProfileInfo clear = start(ProfileInfo.class);
        tap(clear, R.id.profile_clear);
        tapInPopup(R.id.yes);
        for (int field : FIELDS) assertEquals("", text(clear, field));
        // Clear empties every field on screen but leaves the stored profile, so NAME still holds
        // the name saved before.
        assertEquals("Jane Roe", store().getPersonalInfo().get("NAME"));
    }
}
