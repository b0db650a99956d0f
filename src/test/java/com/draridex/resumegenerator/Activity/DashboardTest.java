/*
 * Drives the dashboard and the career objective and declaration screens through Robolectric. It
 * checks what each save stores, how Home marks filled and unfilled sections, the clear-all
 * confirmation, and when the generate buttons on Home and MainActivity open the template list.
 * Sections are filled through the store's save methods or by writing JSON arrays straight into the
 * list preferences, and results are read back from both.
 */
package com.draridex.resumegenerator.Activity;

import android.widget.TextView;

import com.draridex.resumegenerator.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Career objective, declaration, the dashboard and the generate check. */
public class DashboardTest extends ScreenTestSupport {
    /**
     * Fills the sections that the generate test shows are enough to pass the check: personal info
     * plus one-entry EDUCATION, SKILL and INTEREST arrays.
     */
    private static void fillRequiredSections() {
        store().savePersonalInfo("Jane", "a1", "a2", "e", "p", "b", "Female", "l", "n");
        lists().edit().putString("EDUCATION", "[{\"course\":\"BSc\"}]").putString("SKILL", "[{\"skill\":\"Java\"}]")
                .putString("INTEREST", "[{\"interest\":\"Music\"}]").apply();
    }

    @Test
    public void careerObjectiveIsSavedShownFilledAndPrinted() {
        Home home = start(Home.class);
        tap(home, R.id.carrierlayout);
        assertEquals(CarrierObjective.class.getName(), opened(home));

        CarrierObjective objective = start(CarrierObjective.class);
        assertEquals(string(R.string.career_objective), text(objective, R.id.carriertext));
        // An empty objective is not stored, so CARRIER stays null.
        type(objective, R.id.carriertext, "");
        tap(objective, R.id.carrier_save);
        assertNull(store().getCarrier().get("CARRIER"));
        // The quotes and the newline check that the text survives storage and reaches the template
        // JSON unchanged.
        type(objective, R.id.carriertext, "Build \"good\" software\nfor people");
        tap(objective, R.id.carrier_save);
        assertTrue(objective.isFinishing());

        Home after = start(Home.class);
        // No profile is saved in this test, so a look unlike the profile title means the objective
        // title is drawn as filled.
        assertFalse(sameLook(after, R.id.textcarrier, R.id.textprofile));
        assertEquals("Build \"good\" software\nfor people", start(TemplateList.class).profileJson.optString("carrier"));
    }

    @Test
    public void declarationStartsWithTheDefaultAndRefusesAnEmptySave() {
        Declaration declaration = start(Declaration.class);
        assertEquals(string(R.string.declaration), text(declaration, R.id.declarationtext));
        // Unlike the objective screen, an empty declaration also shows the add_Declaration toast.
        type(declaration, R.id.declarationtext, "");
        tap(declaration, R.id.declaration_save);
        assertEquals(string(R.string.add_Declaration), toast());
        assertNull(store().getDeclaration().get("DECLARATION"));

        type(declaration, R.id.declarationtext, "All true.");
        tap(declaration, R.id.declaration_save);
        assertEquals("All true.", store().getDeclaration().get("DECLARATION"));
        // A reopened screen shows the saved text in place of the default string.
        assertEquals("All true.", text(start(Declaration.class), R.id.declarationtext));
    }

    @Test
    public void dashboardShowsFilledSectionsAndClearAllEmptiesBothStores() {
        fillRequiredSections();
        store().setDeclaration("All true.");
        // Built through a controller so the same Home instance can be checked again after the
        // clear.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        assertTrue(sameLook(home, R.id.textprofile, R.id.texteducation));
        assertTrue(sameLook(home, R.id.textprofile, R.id.textdeclaratrion));
        // Profile, education and declaration are filled and share one look; work is not, so its
        // look differs.
        assertFalse(sameLook(home, R.id.textprofile, R.id.textwork));

        tap(home, R.id.clear);
        assertEquals(string(R.string.dialog_clear), ((TextView) popup().getContentView().findViewById(R.id.centertext)).getText().toString());
        tapInPopup(R.id.yes);
        // Runs any work still queued on the main thread after the confirmation, before the stores
        // are read.
        ShadowLooper.idleMainLooper();
        assertNull(store().getPersonalInfo().get("NAME"));
        assertNull(store().getDeclaration().get("DECLARATION"));
        assertEquals("", lists().getString("EDUCATION", ""));
        Home cleared = controller.get();
        // The same Home is redrawn in place: with all stores empty, the profile, work and
        // education titles now share the unfilled look.
        assertTrue(sameLook(cleared, R.id.textprofile, R.id.textwork));
        assertTrue(sameLook(cleared, R.id.textprofile, R.id.texteducation));
    }

    @Test
    public void generateOpensTheTemplatesOnlyWithTheRequiredSections() throws Exception {
        Home home = start(Home.class);
        tap(home, R.id.rel_submit);
        // With nothing filled, no screen opens and a popup is shown; back then closes only the
        // popup and leaves Home open.
        assertNull(opened(home));
        assertTrue(popup().isShowing());
        home.onBackPressed();
        assertFalse(popup().isShowing());
        assertFalse(home.isFinishing());

        fillRequiredSections();
        tap(home, R.id.rel_submit);
        assertEquals(TemplateList.class.getName(), opened(home));

        grantStorage();
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.generate);
        assertEquals(TemplateList.class.getName(), opened(main));

        // Any one required section missing blocks it again.
        lists().edit().remove("INTEREST").apply();
        tap(main, R.id.generate);
        assertNull(opened(main));
        assertTrue(popup().isShowing());

        // So does one emptied to an empty list, as the dashboard shows it unfilled.
        lists().edit().putString("INTEREST", "[]").apply();
        tap(main, R.id.generate);
        assertNull(opened(main));
        // The same Home, tapped again, reads the stores at tap time and now refuses as well.
        tap(home, R.id.rel_submit);
        assertNull(opened(home));
    }
}
