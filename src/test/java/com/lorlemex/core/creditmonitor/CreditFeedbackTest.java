package com.lorlemex.core.creditmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.creditmonitor.mercury.ui.activity.CreditScoreActivityMercury;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * I, credit-score feedback: the credit-score screen's feedback button opens the feedback form, whose
 * two questions start on their "please select one" prompt; Done on a form with no answer and a blank
 * comment asks for one and keeps the form open (the post to the form is OverviewFeedbackTest's path,
 * so the test stops before that).
 */
@RunWith(MintTestRunner.class)
public class CreditFeedbackTest {

    @Test
    public void theScoreScreensFeedbackFormAsksForAnAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        String status = MintSharedPreferences.getCreditMonitorStatus();
        try {
            MintSharedPreferences.setCreditMonitorStatus("CREDIT_REPORT_RECEIVED");
            CreditScoreActivityMercury score = Robolectric.buildActivity(CreditScoreActivityMercury.class).setup().get();
            assertFalse(score.isFinishing());
            score.findViewById(R.id.feedback_button).performClick();
            Intent next = shadowOf(score).getNextStartedActivity();
            assertEquals(CmFeedbackActivity.class.getName(), next.getComponent().getClassName());

            CmFeedbackActivity form = Robolectric.buildActivity(CmFeedbackActivity.class, next).setup().get();
            String prompt = app.getString(R.string.mint_cm_feedback_please_select_one);
            assertEquals(prompt, ((Spinner) form.findViewById(R.id.why_cm_spinner)).getSelectedItem().toString());
            assertEquals(prompt, ((Spinner) form.findViewById(R.id.recommend_spinner)).getSelectedItem().toString());
            ((EditText) form.findViewById(R.id.comments)).setText("   ");
            form.findViewById(R.id.done_button).performClick();
            assertEquals(app.getString(R.string.mint_cm_feedback_error), ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        } finally {
            MintSharedPreferences.setCreditMonitorStatus(status);
        }
    }
}
