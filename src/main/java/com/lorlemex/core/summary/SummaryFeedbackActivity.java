/*
 * Gathers weekly-summary feedback through the shared feedback screen. It supplies the prompt
 * texts, and createParamsAndPost maps the user's answers onto form field keys, posts them under
 * the label "bills list" and then logs a submit event.
 */
package com.lorlemex.core.summary;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseFeedbackActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.Mixpanel;

import java.util.HashMap;
import java.util.Map;

public class SummaryFeedbackActivity extends BaseFeedbackActivity {

    @Override
    public String getFeedbackBodyText() {
        return getString(R.string.bills_feedbeck);
    }

    @Override
    public String getFeedbackTitleText() {
        return getString(R.string.bills_feedbeck_likely);

    }

    @Override
    public void createParamsAndPost() {
        Map<String, String> params = new HashMap<>();

        // Fields are filled only when source equals "bills list". For any other source an empty
        // map is still posted and the event is still tracked.
        if ("bills list".equals(source)) {
            params.put("entry.594229039", getComments());
            params.put("entry.788559532", getVersion());
            params.put("entry.227543311", getBimSlice());
            params.put("entry.867861171", getOsType());
            params.put("entry.479366280", getEmail());
            params.put("entry.1113568430", getLikelyParameterFeedback());
        }

        sendFeedbackResults(params, "bills list",
                "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse");

        Mixpanel.trackEvent("summary feedback/submit",source);
    }

    private String getBimSlice() {
        // Returns "6" when App's delegate supports 100002 and "1" otherwise.
        if (App.getDelegate().supports(100002)) {
            return Integer.toString(6);
        } else {
            return Integer.toString(1);
        }
    }

}
