/*
 * Runs a rate-my-app conversation card as a small state machine kept in nextState. It opens on the
 * question; onClick reads the state and the button, sets the next state and calls drawFragment,
 * which rebuilds the text, button label and analytics name for that state. Each draw queues a
 * shared session runnable that raises the stored seen count by one, up to 3, while any click in
 * the rate or feedback state writes 5.
 */
package com.lorlemex.core.overview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.CardUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;

/**
 *  DO_YOU_LOVE_MINT = 0;
 *  RATE = 1;
 *  FEEDBACK = 2;
 *
 */
public class MinRmaUpdatesFragment extends BaseCardFragment 
implements View.OnClickListener, CardUtils.ConversationCard{
	/**
	 * Name reported to analytics through getMixpanelCardName; drawFragment sets it for the state
	 * on screen, so it stays null until a draw passes the visibility check.
	 */
	private String cardName;
	//yes to question, move to rate state.
	//no to question, move to feedback state.
	//yes to rate state, move to rate page.
	//no to rate state, move to acknowledgement state.
	//yes to feedback state, move to feedback page.
	//no to feedback state, move to acknowledgement state.
	private int nextState;
	private TextView noBtn;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		rootView = inflater.inflate(R.layout.conversation_card_updates_fragment, null);

		noBtn = (TextView) rootView.findViewById(R.id.no_button);
		TextView yesBtn = (TextView) rootView.findViewById(R.id.yes_button);

		InstrumentationCallbacks.setOnClickListenerCalled(noBtn, this);
		InstrumentationCallbacks.setOnClickListenerCalled(yesBtn, this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws on every resume so the card matches nextState whenever it comes back on screen.
		drawFragment();
	}

	@Override
	protected boolean shouldDrawFragment() {
		return isCardVisible();
	}

	public void drawFragment(){
		// While the card is hidden nothing is drawn or tracked, and the seen-count runnable below
		// is not queued.
		if(!isCardVisible())
			return;

		LinearLayout textParent = (LinearLayout) rootView.findViewById(R.id.cc_text_parent);
		LinearLayout ackParent = (LinearLayout) rootView.findViewById(R.id.cc_ack_parent);
		TextView text = (TextView) rootView.findViewById(R.id.cc_text);
		TextView ackText = (TextView) rootView.findViewById(R.id.cc_ack_text);
		ImageView ccIcon = (ImageView) findViewById(R.id.cc_icon);
		ccIcon.setBackgroundResource(R.drawable.mint_icon_no_shadow);

		switch(nextState){
		case 1:
			ackParent.setVisibility(View.GONE);
			text.setText(R.string.mint_rma_rate_play_store);
			noBtn.setText(R.string.mint_rma_card_no_btn_rate);
			Mixpanel.trackEvent("rate", "rate the app");
			cardName = "rate the app";
			break;
		case 2:
			ackParent.setVisibility(View.GONE);
			text.setText(R.string.mint_rma_feedback);
			noBtn.setText(R.string.mint_rma_card_no_btn_rate);
			Mixpanel.trackEvent("feedback", "give feedback");
			cardName = "give feedback";
			break;
		// Both no paths end here; the question text block is hidden and the acknowledgement is
		// shown instead.
		case 3: case 4:
			textParent.setVisibility(View.GONE);		
			ackParent.setVisibility(View.VISIBLE);
			ackText.setText(R.string.mint_rma_ack);
			cardName = "no feedback";
			break;
		case 0: default:
			ackParent.setVisibility(View.GONE);
			text.setText(R.string.mint_card_rma_question_text);
			noBtn.setText(R.string.mint_rma_card_no_btn_first_qtn);
			Mixpanel.trackEvent("rate", "rate the app");
			cardName = "do you love mint";
		}
		// Each draw, including redraws after a button press, hands the same shared instance to the
		// session queue.
		MarkRmaViewed.getInstance().addRunnable();
	}

	public static class MarkRmaViewed implements Runnable{
		private static MarkRmaViewed instance;
		public static MarkRmaViewed getInstance(){
			if(instance == null)
				instance = new MarkRmaViewed();
			return instance;
		}

		public void addRunnable(){
			CoreDelegate.getInstance().addSessionRunnable(this);
		}

		@Override
		public void run() {//move it to next state.
			// Example: a stored count of 1 becomes 2; at 3 or more, including the 5 written after
			// a choice, nothing changes.
			int currentState = MintSharedPreferences.getRmaSeenCount();
			
			if(currentState >= 3)
				return;//no more nags.
			MintSharedPreferences.setRmaSeenCount(++currentState);
		}		
	}
	
	
	@Override
	public boolean wantsToShow(){
		return CardUtils.showRmaCard();	
	}

	@Override
	protected String getMixpanelCardName() {
		return cardName;
	}

	@Override
	public boolean usesData() {
		return false;//doesn't use data
	}

	@Override
	public void onClick(View v) {
		Activity activity = getActivity();

		// Dispatches on the state being shown, not on the button alone, so the same yes button
		// means go on, rate or send feedback depending on state.
		switch(nextState){
		case 1: //rate
			if(v.getId()==R.id.yes_button){
				Mixpanel.trackEvent("rate", "rate the app");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW)
				.setData(Uri.parse(MintUtils.getAppPageInAppStore(activity)));
				// Starting an intent that no installed app resolves would throw, so the store page
				// opens only when something can handle it; otherwise a toast is shown.
				if(activity.getPackageManager().resolveActivity(goToMarket, PackageManager.MATCH_DEFAULT_ONLY)!=null){
					activity.startActivity(goToMarket);
				}else{
					MintUtils.showToast(activity, "No App store found", true);
				}
			}else if(v.getId()==R.id.no_button){
				nextState = 3;
				drawFragment();
			}
			// Runs for either button in this state; 5 is above the limit of 3 that MarkRmaViewed
			// checks, so later runs leave it alone.
			MintSharedPreferences.setRmaSeenCount(5);
			break;
		case 2: //feedback
			if(v.getId()==R.id.yes_button){
				Mixpanel.trackEvent("feedback", "give feedback");
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
				intent.setType("text/plain");
				activity.startActivity(intent);
			}else if(v.getId()==R.id.no_button){
				nextState = 4;
				drawFragment();
			}
			MintSharedPreferences.setRmaSeenCount(5);
			break;
		// Choices here only change state and redraw; the stored count is left to MarkRmaViewed.
		case 0: default: //do you love mint
			if(v.getId()==R.id.yes_button){
				nextState = 1;
				drawFragment();
			}else if(v.getId()==R.id.no_button){
				nextState = 2;
				drawFragment();
			}
			break;
		}

	}

	@Override
	public String getMixpanelLocation() {
		return "RMA";
	}
}
