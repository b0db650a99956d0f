/*
 * Runs one shared scenario over each list screen: education, work, projects, interests and
 * references. The scenario takes the screen's recycler, save button, preference key, a JSON field
 * and the form's field ids. It checks that incomplete input is refused, then adding, editing,
 * deleting, the stored JSON array, the dashboard title and the cap of five entries; the work and
 * project screens also get a date picker check.
 */
package com.draridex.resumegenerator.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draridex.resumegenerator.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The list screens with up to five entries. */
public class ListScreensTest extends ScreenTestSupport {

    /**
     * Opens a fresh add form and fills every field with the same text before adding, so each call
     * adds one entry.
     */
    private static void fillAndAdd(Activity screen, int[] fields, String first) {
        tap(screen, R.id.add_layout_btn);
        for (int field : fields) type(screen, field, first);
        tap(screen, R.id.layout1_add);
    }

    /**
     * Adds two entries (after one refused for an empty field), edits the first, deletes the second
     * after its popup, saves, and checks the stored JSON, the dashboard, a reopened screen and the
     * limit of five.
     */
    private static void exercise(Class<? extends Activity> screenClass, int recycler, int save, String key,
                                 String jsonField, int title, int[] fields, int editField) throws Exception {
        Activity screen = start(screenClass);
        tap(screen, R.id.add_layout_btn);
        for (int field : fields) type(screen, field, "x");
        // Blanking only the last field shows that one empty field is enough to refuse the entry
        // with the fill_field toast.
        type(screen, fields[fields.length - 1], "");
        tap(screen, R.id.layout1_add);
        assertEquals(string(R.string.fill_field), toast());

        // The add form is still open after the refusal, so it is filled again without tapping
        // add_layout_btn.
        for (int field : fields) type(screen, field, "first");
        tap(screen, R.id.layout1_add);
        fillAndAdd(screen, fields, "second");
        assertEquals(2, ((RecyclerView) screen.findViewById(recycler)).getAdapter().getItemCount());

        // Tapping a row opens the edit form layout2 for that entry, and only editField is changed
        // there.
        row(screen, recycler, 0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout2).getVisibility());
        type(screen, editField, "edited");
        tap(screen, R.id.layout2_add);

        // The second entry, at position 1, is removed only after Yes in its popup, which leaves
        // the edited first entry.
        row(screen, recycler, 1).findViewById(R.id.delete).performClick();
        tapInPopup(R.id.yes);
        tap(screen, save);
        assertTrue(screen.isFinishing());

        JSONArray stored = new JSONArray(lists().getString(key, ""));
        assertEquals(1, stored.length());
        assertEquals("edited", stored.getJSONObject(0).getString(jsonField));
        Home home = start(Home.class);
        // No profile is saved here, so a title that looks unlike the profile title marks the
        // section as filled.
        assertFalse(sameLook(home, title, R.id.textprofile));

        Activity reopened = start(screenClass);
        assertEquals(1, ((RecyclerView) reopened.findViewById(recycler)).getAdapter().getItemCount());
        // The reopened list holds 1 entry; entries 2 to 5 bring it to the cap of 5, so the sixth
        // add shows limit_Over and the count stays 5.
        for (int i = 2; i <= 5; i++) fillAndAdd(reopened, fields, "entry " + i);
        fillAndAdd(reopened, fields, "sixth");
        assertEquals(string(R.string.limit_Over), toast());
        assertEquals(5, ((RecyclerView) reopened.findViewById(recycler)).getAdapter().getItemCount());
    }

    private static void assertDatePickerOpensOn(Activity screen, int field) {
        tap(screen, R.id.add_layout_btn);
        tap(screen, field);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that a later dialog check does not find this one as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void education() throws Exception {
        // editField must be the edit form's counterpart of the first field, whose key jsonField
        // names, because the stored value checked is "edited".
        exercise(Education.class, R.id.education_recycler, R.id.education_save, "EDUCATION", "course", R.id.texteducation,
                new int[]{R.id.layout1_course, R.id.layout1_institute, R.id.layout1_percentage, R.id.layout1_year}, R.id.layout2_course);
    }

    @Test
    public void workExperience() throws Exception {
        exercise(WorkExperience.class, R.id.work_recycler, R.id.work_save, "WORK", "companyname", R.id.textwork,
                new int[]{R.id.layout1_companytxt, R.id.layout1_designationtxt, R.id.layout1_starttxt, R.id.layout1_endtxt}, R.id.layout2_companytxt);
        assertDatePickerOpensOn(start(WorkExperience.class), R.id.layout1_starttxt);
    }

    @Test
    public void projects() throws Exception {
        exercise(ProjectDetails.class, R.id.project_recycler, R.id.project_save, "PROJECT", "projecttitle", R.id.textproject,
                new int[]{R.id.layout1_title, R.id.layout1_designation, R.id.layout1_description, R.id.layout1_start, R.id.layout1_end}, R.id.layout2_title);
        assertDatePickerOpensOn(start(ProjectDetails.class), R.id.layout1_end);
    }

    @Test
    public void interests() throws Exception {
        exercise(Interest.class, R.id.interest_recycler, R.id.interest_save, "INTEREST", "interest", R.id.textinterest,
                new int[]{R.id.layout1_interest, R.id.layout1_strength, R.id.layout1_hobby}, R.id.layout2_interest);
    }

    @Test
    public void references() throws Exception {
        exercise(Reference.class, R.id.reference_recycler, R.id.reference_save, "REFERENCE", "referencename", R.id.textrefrence,
                new int[]{R.id.layout1_name, R.id.layout1_designation, R.id.layout1_organization, R.id.layout1_email, R.id.layout1_phone}, R.id.layout2_name);
    }
}
