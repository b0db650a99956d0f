/*
 * Tests ResumePreferenceStore directly against its list file, where each section is a JSON array
 * under a key such as EDUCATION or SKILL. An add serializes the model as it stands at the call.
 * Position-based updates and removals ignore positions past the end, and removing the last entry
 * drops the key. Skills are matched by name, whatever position the screen reports. A store built
 * with a context handles single values, and the test checks that clearImages clears only the two
 * images while clearAll clears every value it reads.
 */
package com.draridex.resumegenerator.Classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.draridex.resumegenerator.DataModel.EducationModel;
import com.draridex.resumegenerator.DataModel.SkillModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The store's rules that the list screens, the dashboard and the generate check rest on. */
@RunWith(RobolectricTestRunner.class)
public class ResumePreferenceStoreTest {
    /**
     * The store is given this same context, so lists reads the file the store writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences lists = context.getSharedPreferences(ResumePreferenceStore.LIST_FILE, Context.MODE_PRIVATE);
    private final ResumePreferenceStore store = new ResumePreferenceStore();

    private static EducationModel education(String course) {
        EducationModel model = new EducationModel();
        model.setCourse(course);
        return model;
    }

    @Test
    public void unsavedPositionsAreIgnoredAndTheLastRemovalDropsTheKey() {
        // The screens refill one model for every entry they save.
        EducationModel reused = education("BSc");
        // The model is written at the call, so changing reused afterwards leaves BSc in the first
        // entry.
        store.addEducation(context, reused);
        reused.setCourse("MSc");
        store.addEducation(context, reused);
        // Positions 2 and 5 lie past the two-entry list, so both calls change nothing.
        store.updateEducation(context, education("PhD"), 2);
        store.removeEducation(context, 5);
        assertEquals("[{\"course\":\"BSc\"},{\"course\":\"MSc\"}]", lists.getString("EDUCATION", ""));

        // Updating position 1 replaces MSc with BA; removing position 0 then drops BSc, and BA
        // moves to index 0.
        store.updateEducation(context, education("BA"), 1);
        store.removeEducation(context, 0);
        assertEquals("BA", store.getEducation(context).get(0).getCourse());
        store.removeEducation(context, 0);
        // Generate reads an absent key as an empty section; "[]" would pass its check.
        assertFalse(lists.contains("EDUCATION"));
    }

    @Test
    public void skillsAreFoundByNameNotByPosition() {
        // The first entry has no skill field, so the screen's positions and the stored indexes
        // differ by one.
        lists.edit().putString("SKILL", "[{},{\"skill\":\"Java\"},{\"skill\":\"SQL\"}]").apply();
        // The screen skips the unnamed entry, so it shows SQL at position 1.
        store.removeSkill(context, "SQL", 1);
        store.updateSkill(context, "Java", "Kotlin");
        assertEquals("[{},{\"skill\":\"Kotlin\"}]", lists.getString("SKILL", ""));
        // The unnamed entry survives both changes and reads back with a null skill.
        SkillModel unnamed = store.getSkills(context).get(0);
        assertNull(unnamed.getSkill());
    }

    @Test
    public void clearImagesKeepsTheRestAndClearAllKeepsNothing() {
        // This store is bound to one context, unlike the no-argument store, which takes a context
        // on each call.
        ResumePreferenceStore values = new ResumePreferenceStore(context);
        values.savePersonalInfo("Jane", "a1", "a2", "e", "p", "b", "Female", "l", "n");
        values.setProfileImage("/photo.jpg");
        values.setSignatureImage("/sign.png");
        values.setCarrier("Goal");
        values.clearImages();
        assertNull(values.getProfileImage().get("PROFILEIMAGE"));
        assertNull(values.getSignatureImage().get("SIGNATUREIMAGE"));
        assertEquals("a2", values.getPersonalInfo().get("ADDRESS"));
        values.clearAll();
        assertNull(values.getPersonalInfo().get("NAME"));
        assertNull(values.getCarrier().get("CARRIER"));
    }

    @Test
    public void imageConverterGivesNullForAMissingAsset() {
        // A missing asset yields null rather than an exception.
        assertNull(new ImageConverter().uriToString(context, Uri.parse("file:///android_asset/missing.png")));
    }
}
