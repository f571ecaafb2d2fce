package com.lorlemex.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.intuit.service.LocalRest;
import com.intuit.storieslib.model.Story;
import com.intuit.storieslib.model.StoryCard;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.feature.FeatureByPass;
import com.lorlemex.stories.common.presentation.view.util.StoriesManager;
import com.lorlemex.stories.monthlyInsights.model.MonthInfo;
import com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity;
import com.lorlemex.stories.presentation.view.component.views.MintLandingStoryView;
import com.lorlemex.stories.presentation.view.component.views.MintSummaryStoryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Collections;

/**
 * M, read the monthly insights story: with the feature on, the story screen (the movemints link's
 * screen) fetches the month's insights for the configured placement, orders the cards as the server
 * numbers them, and shows each in the view its template names: it opens on the month's landing page,
 * whose arrow moves on to the summary with the month's changes. The landing page would also move on by
 * itself once its progress time runs out; the host's frames are paused so that they advance only with
 * the test's clock (unpaused, they run that time out within one idle).
 * The story comes from the bundled config that the app loads at start.
 */
@RunWith(MintTestRunner.class)
public class MonthlyStoryTest {

    @Test
    public void theMonthsInsightsBecomeTheStory() throws Exception {
        StoriesManager.Companion.resetInstance();
        FeatureByPass.enable(100044);
        ShadowChoreographer.setPaused(true);
        try {
            LocalRest.INSTANCE.serve(Collections.singletonMap("/v1/mint/insights?placementId=monthly_mintsights", "{insights:["
                    + "{id:'s', metaData:{type:'MONTHLY_MINTSIGHTS'}, context:{dataSet:{type:'SUMMARY', contentType:'text', order:2,"
                    + " data:{month:11, year:2026, rankedEntities:[{rank:1, entity:{type:'SPENDING_CHANGE', delta:{value:-250.0}}}]}}}},"
                    + "{id:'w', metaData:{type:'MONTHLY_MINTSIGHTS', createdTime:'2026-12-01 10:00:00'},"
                    + " context:{dataSet:{type:'WELCOME', contentType:'text', order:1, data:{month:11, year:2026}}}},"
                    + "{id:'x', metaData:{type:'MONTHLY_MINTSIGHTS'}, context:{dataSet:{type:'UNKNOWN_CARD', contentType:'text', order:3}}}]}"));

            MonthlyStoryActivity screen = Robolectric.buildActivity(MonthlyStoryActivity.class).setup().get();
            ViewPager2 pages = screen.findViewById(com.intuit.storieslib.R.id.viewPager2);
            for (int i = 0; i < 200 && (pages.getAdapter() == null || pages.getAdapter().getItemCount() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                Thread.sleep(50);
            }

            // the welcome card first, the card no template names left out
            Story story = screen.viewModel.getStoryLiveData().getValue();
            assertEquals("MONTHLY_MINTSIGHTS", story.getName());
            assertEquals(2, pages.getAdapter().getItemCount());
            StoryCard welcome = story.getCards().get(0), summary = story.getCards().get(1);
            assertEquals("landing", welcome.getTemplate());
            assertEquals(Integer.valueOf(11), ((MonthInfo) welcome.getData()).getMonth());
            assertEquals("summary", summary.getTemplate());
            assertEquals("Nov", screen.viewModel.getSegmentsInfo().get("MONTH"));
            assertEquals(2, ((ViewGroup) screen.findViewById(com.intuit.storieslib.R.id.storiesProgressView)).getChildCount());

            // the landing page shows the month; its arrow moves on to the summary, which shows the month's changes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            MintLandingStoryView landing = find(pages, MintLandingStoryView.class);
            assertEquals(0, pages.getCurrentItem());
            assertEquals("Your November", text(landing, R.id.title));
            landing.findViewById(R.id.arrowAnimation).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            MintSummaryStoryView shown = find(pages, MintSummaryStoryView.class);
            assertEquals("At a glance", text(shown, R.id.title));
            assertEquals("Nov 2026", text(shown, R.id.subtitle));
            assertEquals("Spending went down $250", text(shown, R.id.summaryInfo));
            assertFalse(screen.isFinishing());
        } finally {
            ShadowChoreographer.setPaused(false);
            StoriesManager.Companion.resetInstance();
            FeatureByPass.clear();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
