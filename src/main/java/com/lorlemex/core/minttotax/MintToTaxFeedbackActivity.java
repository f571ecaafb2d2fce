/*
 * Feedback screen that supplies its own prompt texts. On submit it maps the form's answers to
 * fixed form field keys, posts them and logs an analytics event tagged with the source.
 */
package com.lorlemex.core.minttotax;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseFeedbackActivity;
import com.lorlemex.data.util.Mixpanel;

import java.util.HashMap;
import java.util.Map;

public class MintToTaxFeedbackActivity extends BaseFeedbackActivity {

    @Override
    public String getFeedbackBodyText() {
        return getString(R.string.mint_m2t_feedback_hint);
    }

    @Override
    public String getFeedbackTitleText() {
        return getString(R.string.mint_m2t_feedback_likely_title);
    }

    @Override
    public void createParamsAndPost() {
        Map<String, String> formTags = new HashMap<>();

        // Field values are filled only for the expected source. For any other source an empty map
        // is still posted and the event is still logged.
        if ("minttotax".equals(source)) {
            formTags.put("entry.594229039", getComments());
            formTags.put("entry.788559532", getVersion());
            formTags.put("entry.867861171", getOsType());
            formTags.put("entry.479366280", getEmail());
            formTags.put("entry.1113568430", getLikelyParameterFeedback());
        }
        sendFeedbackResults(formTags, "minttotax",
                "https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse");
        Mixpanel.trackEvent("minttotax feedback/submit", source);
    }
}
