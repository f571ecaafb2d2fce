/*
 * Feedback screen whose title and body come from string resources. On submission it collects five
 * fields into form parameters: user id, likelihood answer, comments, app version and OS type. It
 * posts them with sendFeedbackResults, then records a submit event in Mixpanel tagged with the
 * same source.
 */
package com.lorlemex.core.overview;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseFeedbackActivity;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;

import java.util.HashMap;
import java.util.Map;

public class MintSightsFeedbackActivity extends BaseFeedbackActivity {

    @Override
    public String getFeedbackTitleText() {
        return getString(R.string.modular_feedbeck_likely);
    }

    @Override
    public String getFeedbackBodyText() {
        return getString(R.string.modular_feedbeck);
    }

    @Override
    public void createParamsAndPost() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("entry.348614471", String.valueOf(MintSharedPreferences.getUserId()));
        params.put("entry.1345569967", getLikelyParameterFeedback());
        params.put("entry.569361177", getComments());
        params.put("entry.857397144", getVersion());
        params.put("entry.1231446980", getOsType());
        sendFeedbackResults(params, source, "https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/formResponse");
        Mixpanel.trackEvent("mint sights feedback/submit", source);
    }

}
