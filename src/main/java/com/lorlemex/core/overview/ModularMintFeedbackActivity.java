/*
 * Supplies the feedback texts and sends the results: createParamsAndPost fills form fields only
 * for the "modular mint feedback" source, offers the rate-my-app card for a likely score of 8 or
 * more, posts the fields, logs a Mixpanel event and starts the survey cool-off period.
 */
package com.lorlemex.core.overview;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseFeedbackActivity;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Segment;
import com.lorlemex.survey.Survey;
import com.nordeLio.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

public class ModularMintFeedbackActivity extends BaseFeedbackActivity {

    @Override
    public String getFeedbackBodyText() {
        return getString(R.string.modular_feedbeck);
    }

    @Override
    public String getFeedbackTitleText() {
        return getString(R.string.modular_feedbeck_likely);
    }

    @Override
    public void createParamsAndPost() {
        Map<String, String> dataParams = new HashMap<>();

        // For any other source the map stays empty, yet it is still posted below.
        if("modular mint feedback".equals(source)){
            dataParams.put("entry.1780767846", getEmail());
            dataParams.put("entry.629822212", getLikelyParameterFeedback());
            dataParams.put("entry.1759063272", getComments());
            dataParams.put("entry.1213581258", getVersion());
            dataParams.put("entry.1803647680", getOsType());
        }

       try {
            // A non-integer score throws NumberFormatException, which is ignored so posting goes
            // on; "9" shows the card, "7" doesn't.
            final int likelyScore = Integer.parseInt(getLikelyParameterFeedback());
            if (likelyScore >= 8){
                ApplicationContext.class.cast(getApplicationContext()).showRateMyAppCard("feedback");
            }
        } catch (NumberFormatException nfex) {

        }

        sendFeedbackResults(dataParams, "modular mint feedback",
                "https://docs.google.com/forms/d/FEEDBACK_FORM_ID_PLACEHOLDER/formResponse");

        Mixpanel.trackEvent("modular mint feedback/submit", source);

        Survey.Companion.getInstance().setCoolOfPeriod(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Segment.Companion.getInstance().sendPageEvent(this, "overview", "feedback");
    }
}
