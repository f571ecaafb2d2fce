package com.lorlemex.core.lenscrafter.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.intuit.summary.presentation.view.enum_.FeedbackImpression;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * B, give feedback (the overview's updates): the feedback card's impression opens the feedback screen
 * through the navigator, for a result; the screen asks only for a comment, keeps the impression as the
 * rating it sends, and Send does nothing while the comment is blank (the post to the form is
 * OverviewFeedbackTest's path, so the test stops before that).
 */
@RunWith(MintTestRunner.class)
public class SummaryFeedbackTest {

    @Test
    public void anImpressionOpensTheCommentFormWhichNeedsAComment() {
        Activity overview = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putSerializable("feedback_impression", FeedbackImpression.UNHELPFUL);
        data.putString("source", "lenscrafterSummaryFeedback");
        Navigator.INSTANCE.startSummaryFeedback(overview, data, 10);
        ShadowActivity.IntentForResult started = shadowOf(overview).getNextStartedActivityForResult();
        assertEquals(Navigator.ACTION_SUMMARY_FEEDBACK, started.intent.getAction());
        assertEquals(10, started.requestCode);

        SummaryFeedbackActivity form = Robolectric.buildActivity(SummaryFeedbackActivity.class,
                started.intent.setClass(overview, SummaryFeedbackActivity.class)).setup().get();
        assertFalse(form.findViewById(R.id.feedback_first_line).isShown());
        assertEquals(form.getString(R.string.lenscrafter_summary_feedback_title),
                ((TextView) form.findViewById(R.id.comment_title)).getText().toString());
        assertEquals("0", form.getLikelyParameterFeedback());
        assertEquals("unhelpful", form.getImpression());
        assertTrue(form.findViewById(R.id.sendFeedbackButton).isEnabled());

        ((TextView) form.findViewById(R.id.comments_text)).setText("  ");
        form.findViewById(R.id.sendFeedbackButton).performClick();
        assertFalse(form.isFinishing());
    }
}
