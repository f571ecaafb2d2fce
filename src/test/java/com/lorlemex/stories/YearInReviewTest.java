package com.lorlemex.stories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.intuit.service.LocalRest;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.feature.FeatureByPass;
import com.lorlemex.stories.common.presentation.view.util.StoriesManager;
import com.lorlemex.stories.presentation.view.component.panels.SpendFreeStreakStoryPanelView;
import com.lorlemex.stories.yir.activities.YearInReviewStoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

/**
 * M, read the year in review: with the feature on, the year-in-review screen (the yearlymovemints link's
 * screen) fetches the year's insights for its placement and the story viewer opens each card's panel on
 * its first snap, here the spend-free streak badge with the server's day count.
 * The story comes from the bundled config that the app loads at start.
 */
@RunWith(MintTestRunner.class)
public class YearInReviewTest {

    @Test
    public void theYearsInsightsOpenOnTheirFirstSnap() throws Exception {
        StoriesManager.Companion.resetInstance();
        FeatureByPass.enable(100018);
        try {
            LocalRest.INSTANCE.serve(Collections.singletonMap("/v1/mint/insights?placementId=year_in_review", "{insights:["
                    + "{id:'b', metaData:{type:'YEAR_IN_REVIEW_2021'}, context:{dataSet:{type:'SPEND_FREE_DAYS', contentType:'text', order:1,"
                    + " data:{noOfDays:12, startDate:'2026-03-01', endDate:'2026-03-12'}}}}]}"));

            YearInReviewStoryActivity screen = Robolectric.buildActivity(YearInReviewStoryActivity.class).setup().get();
            SpendFreeStreakStoryPanelView panel = null;
            for (int i = 0; i < 200 && (panel = MonthlyStoryTest.find(screen.getWindow().getDecorView(), SpendFreeStreakStoryPanelView.class)) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            assertEquals("spend_free_days", panel.getCurrentSnapId());
            assertEquals("Your longest streak", ((TextView) panel.findViewById(R.id.title)).getText().toString());
            assertEquals("12", ((TextView) panel.findViewById(R.id.no_of_days)).getText().toString());
            assertEquals("days without spending", ((TextView) panel.findViewById(R.id.days_message)).getText().toString());
        } finally {
            StoriesManager.Companion.resetInstance();
            FeatureByPass.clear();
        }
    }
}
