package com.lorlemex.core.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * The institution detail's last-updated line, shared with the institution summary rows.
 */
public class FiDetailFragment {

    /**
     * Shows the login's last-updated text (already worded, e.g. "Recently updated") in view, or
     * hides the view when the login has none.
     */
    public static void configureFiLastUpdated(Activity activity, TextView view, String lastUpdated) {
        if (TextUtils.isEmpty(lastUpdated)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(lastUpdated);
            view.setVisibility(View.VISIBLE);
        }
    }
}
