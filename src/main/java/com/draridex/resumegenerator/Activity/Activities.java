package com.draridex.resumegenerator.Activity;

import com.draridex.resumegenerator.R;

/**
 * Extra-curricular activities: the awards screen with its own key and title.
 */
public class Activities extends AchievementAwards {
    public Activities() {
        key = "ACTIVITIES";
        title = R.string.activities_title;
    }
}
