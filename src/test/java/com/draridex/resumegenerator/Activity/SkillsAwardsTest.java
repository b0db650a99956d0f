/*
 * Drives the technical skill, awards and activities screens through their add, edit, delete and
 * save controls, then reads the JSON that each save leaves in the list store under SKILL and
 * AWARD. The first test covers the empty-input toasts, inline editing through the set layout,
 * deletion confirmed in a popup, deletion straight from the store once skills are saved, and the
 * ten-entry limit. The second test shows that the activities screen reuses the awards screen's
 * layout IDs but keeps a separate list, and that TemplateList's profileJson picks up both lists.
 */
package com.draridex.resumegenerator.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draridex.resumegenerator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Technical skills, awards and activities. */
public class SkillsAwardsTest extends ScreenTestSupport {

    /**
     * Taps reltive to open the entry field, then types the text and taps addskill; called with an
     * empty string, this is how the test reaches the enter_Skill toast.
     */
    private static void addSkill(TechnicalSkill screen, String skill) {
        tap(screen, R.id.reltive);
        type(screen, R.id.entertext, skill);
        tap(screen, R.id.addskill);
    }

    @Test
    public void skillsAreAddedEditedDeletedAndSaved() throws Exception {
        TechnicalSkill screen = start(TechnicalSkill.class);
        addSkill(screen, "");
        assertEquals(string(R.string.enter_Skill), toast());
        addSkill(screen, "Java");
        addSkill(screen, "SQL");
        addSkill(screen, "Go");

        // Tapping the first row's text shows setlayout for Java; submitting Kotlin replaces it in
        // place, so the list becomes Kotlin, SQL, Go.
        row(screen, R.id.rvNumbers, 0).findViewById(R.id.info_text).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setlayout).getVisibility());
        type(screen, R.id.setlayout_entertext, "");
        tap(screen, R.id.setlayout_add);
        assertEquals(string(R.string.add_SkillWarning), toast());
        type(screen, R.id.setlayout_entertext, "Kotlin");
        tap(screen, R.id.setlayout_add);

        // Row 1 is SQL, and it is removed only after yes in the popup, which leaves Kotlin, Go in
        // the order the save writes.
        row(screen, R.id.rvNumbers, 1).findViewById(R.id.delete).performClick();
        tapInPopup(R.id.yes);
        tap(screen, R.id.saveskill);
        assertEquals("[{\"skill\":\"Kotlin\"},{\"skill\":\"Go\"}]", lists().getString("SKILL", ""));

        // Saved skills are edited and deleted in the store at once, by name.
        TechnicalSkill reopened = start(TechnicalSkill.class);
        // On the reopened screen row 1 is Go, and the store changes without saveskill being
        // tapped.
        row(reopened, R.id.rvNumbers, 1).findViewById(R.id.delete).performClick();
        tapInPopup(R.id.yes);
        assertEquals("[{\"skill\":\"Kotlin\"}]", lists().getString("SKILL", ""));
        // Kotlin plus skill 2 through skill 10 makes ten entries, so the eleventh add is refused
        // with limit_Over.
        for (int i = 2; i <= 10; i++) addSkill(reopened, "skill " + i);
        addSkill(reopened, "eleventh");
        assertEquals(string(R.string.limit_Over), toast());
    }

    @Test
    public void awardsAndActivitiesReachTheTemplates() throws Exception {
        AchievementAwards awards = start(AchievementAwards.class);
        tap(awards, R.id.award_add);
        assertEquals(string(R.string.fill_field), toast());
        for (String award : new String[]{"Best student", "Chess champion"}) {
            type(awards, R.id.award_text, award);
            tap(awards, R.id.award_add);
        }
        // No popup is answered here, yet Best student is gone, and awards are saved as plain
        // strings rather than objects.
        row(awards, R.id.award_recycler, 0).findViewById(R.id.delete).performClick();
        tap(awards, R.id.award_save);
        assertTrue(awards.isFinishing());
        assertEquals("[\"Chess champion\"]", lists().getString("AWARD", ""));

        Activities activities = start(Activities.class);
        // The same view IDs serve both screens, and the list starts empty although AWARD holds an
        // entry, so activities are kept apart.
        assertEquals(string(R.string.activities_title), ((android.widget.TextView) activities.findViewById(R.id.headertext)).getText().toString());
        assertEquals(0, ((RecyclerView) activities.findViewById(R.id.award_recycler)).getAdapter().getItemCount());
        type(activities, R.id.award_text, "Drama club");
        tap(activities, R.id.award_add);
        tap(activities, R.id.award_save);

        // profileJson is built when the screen starts, from both saved lists.
        JSONObject json = start(TemplateList.class).profileJson;
        assertEquals("Chess champion", json.getJSONArray("awards").getString(0));
        assertEquals(new JSONArray("[\"Drama club\"]").toString(), json.getJSONArray("activities").toString());
        assertEquals(1, ((RecyclerView) start(AchievementAwards.class).findViewById(R.id.award_recycler)).getAdapter().getItemCount());
    }
}
