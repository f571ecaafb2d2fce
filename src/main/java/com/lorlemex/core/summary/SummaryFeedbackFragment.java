/*
 * Draws a feedback card by reusing a conversation-card layout. drawFragment hides the icon,
 * acknowledgement area and no button, centers the question text and relabels the yes button, and a
 * tap on that button opens SummaryFeedbackActivity. shouldDrawFragment always returns true, so the
 * card is always drawn whenever the base class checks.
 */
package com.lorlemex.core.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;

public class SummaryFeedbackFragment extends BaseCardFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; drawFragment reads its views from here, so it must run after the view
     * is created.
     */
    private View rootView;

    public SummaryFeedbackFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout_* attributes are dropped and the
        // container decides sizing when the view is attached.
        rootView = inflater.inflate(R.layout.conversation_card_updates_fragment, null);
        return rootView;
    }

    @Override
    public void drawFragment() {
    	ImageView imageView = (ImageView) rootView.findViewById(R.id.cc_icon);
    	imageView.setVisibility(View.GONE);

    	LinearLayout ackParent = (LinearLayout) rootView.findViewById(R.id.cc_ack_parent);
    	ackParent.setVisibility(View.GONE);

    	TextView noBtn = (TextView) rootView.findViewById(R.id.no_button);
    	noBtn.setVisibility(View.GONE);

    	TextView questionTv = (TextView) rootView.findViewById(R.id.cc_text);
    	questionTv.setGravity(Gravity.CENTER);
    	questionTv.setText(R.string.mint_summary_notif_text);

    	TextView yesBtn = (TextView) rootView.findViewById(R.id.yes_button);
    	yesBtn.setOnClickListener(this);
    	yesBtn.setText(R.string.mint_sv_give_feedback_btn_text);
    }

    @Override
    public void onClick(View v) {
    	// Only the yes button registers this listener, but the id check keeps any other click from
    	// starting the activity.
    	if (v.getId() == R.id.yes_button) {
    		Intent summaryIntent = new Intent(getActivity(), SummaryFeedbackActivity.class);
    		startActivity(summaryIntent);

    	}
    }

	@Override
	protected boolean shouldDrawFragment() {
		return true;
	}

	@Override
	protected String getMixpanelCardName() {
		return "feedback";
	}
}
