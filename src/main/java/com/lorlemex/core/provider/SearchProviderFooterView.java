/*
 * Footer view offering manual bill entry. Its constructor inflates the footer layout, hides the
 * manual section when App.getDelegate().supports(100002) is false, and routes taps on the link to
 * onClick. onClick sends analytics events and opens the add-provider screen with the host
 * activity's selected date. The screen name sent with the events defaults to "fi_search" and can
 * be replaced through setSegmentTrackingScreen.
 */
package com.lorlemex.core.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.Segment;

import java.util.Calendar;

public class SearchProviderFooterView extends LinearLayout implements View.OnClickListener {

    View manual_bill_layout;
    View addManually;

    private String screenName = "fi_search";

    public SearchProviderFooterView(final Context context,
                                    final AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.footer_item, this, true);

        manual_bill_layout = findViewById(R.id.manual_footer_layout);
        if (!App.getDelegate().supports(100002)) {
            manual_bill_layout.setVisibility(View.GONE);
        }

        addManually = findViewById(R.id.txtLinkFooter);
        InstrumentationCallbacks.setOnClickListenerCalled(addManually, this);
    }

    /**
     * This constructor inflates nothing and leaves both view fields null, so no click listener is
     * attached.
     */
    public SearchProviderFooterView(final Context context) {
        super(context);
    }

    public void setSegmentTrackingScreen(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void onClick(final View v) {
        if (getContext() != null) {
            Segment.Companion.getInstance().sendPageEvent(getContext(), "fi_add_bill_manually",
                    screenName);
            Segment.Companion.getInstance().sendTrackEvent(getContext(),
                    "add_offline_bill_started");

            // The context must be an Activity for these casts. "keySelectedDate" is the Calendar
            // passed to SearchProviderActivity.start, or null when none was given.
            Intent intent = ((Activity) getContext()).getIntent();
            Calendar selectedDate =
                    (Calendar) intent.getSerializableExtra("keySelectedDate");

            AddProviderActivity.start((Activity) getContext(), selectedDate, screenName);
        }
    }
}
