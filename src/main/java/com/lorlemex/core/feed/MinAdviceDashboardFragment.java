/*
 * Summary card for suggested offers. It shows an unread-advice count as a badge and a headline
 * that depends on whether any advice is available, and opens the advice list when tapped. getData
 * loads the advice list, shouldDrawFragment requires it to be non-null, and both drawFragment and
 * onClick read it. A tap also sends a tracking event with the source, the number of unviewed items
 * and the list size.
 */
package com.lorlemex.core.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.util.Mixpanel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MinAdviceDashboardFragment extends BaseCardFragment implements View.OnClickListener{
	private List<AdviceDto> adviceList;
	private View root;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_feed_fragment), container, false);
		// The whole card root is the click target. It gets a fixed id and an accessibility
		// description, which drawFragment later replaces.
		InstrumentationCallbacks.setOnClickListenerCalled(root, this);
		root.setId(R.id.overviewRowAdvice);
		root.setContentDescription(getResources().getString(R.string.mint_access_overview_advice));
		TextView title = (TextView) root.findViewById(R.id.title);
		if (title != null) {
			title.setText(R.string.mint_overview_suggested_offers);	
		}
		return root;
	}
	
	@Override
	protected String getMixpanelCardName() {
		return "advice";
	}
	
	@Override
	protected void getData() {
		adviceList = AdviceDao.getInstance().getAdviceToShowInSuggestedOffers();
	}
	
	@Override
	protected boolean shouldDrawFragment() {
		return adviceList != null;	
	}
	
	@Override
	protected void drawFragment() {
		int unreadCount = AdviceDao.getInstance().getUnreadCount();
		TextView badgeTextView = (TextView) findViewById(R.id.badge);
		// The badge shows the unread count only when that count is non-zero and the list is
		// non-empty; otherwise it is hidden.
		if (unreadCount != 0 && adviceList.size() != 0) {
			badgeTextView.setText(Integer.toString(unreadCount));
			badgeTextView.setVisibility(View.VISIBLE);
		} else {
			badgeTextView.setVisibility(View.GONE);
		}

		TextView tv = (TextView) findViewById(R.id.headline);
		boolean hasAdvice = adviceList.size() > 0;
		// The content description is kept in step with the headline text for accessibility.
		if (hasAdvice) {
			AdviceDto advice = adviceList.get(0);
			tv.setText(getString(R.string.mint_overview_advice_text));
			if (root != null) {
				root.setContentDescription(getString(R.string.mint_overview_advice_text));	
			}
		} else {
			tv.setText(getString(R.string.mint_overview_no_offer));
			if (root != null) {
				root.setContentDescription(getString(R.string.mint_offers_title) + ": " + getString(R.string.mint_overview_no_offer));
			}
		}
	}


	@Override
	public void onClick(View v) {
		// Opens the advice list activity named by the constant, then records the tap.
		Intent intent = new Intent();
		intent.setClassName(getActivity(),
				MintConstants.ACTIVITY_ADVICE_LIST);
		startActivity(intent);
		
		JSONObject obj = new JSONObject();
		// A JSON failure is only logged; the event is still sent with whatever fields were added
		// before it.
		try {
			obj.put("source", getSourceFromArgs());
			obj.put("new", getTotalNewAdvice());
			obj.put("number", adviceList.size());
		} catch(JSONException jex) {
			Log.e("Mixpanel", "Error making JSON object for advice list CTA");
		}
		Mixpanel.track("advice view", obj);
	}
	
	/**
	 * Counts advice items not yet viewed, so adviceList must already be loaded by getData.
	 * Example: three items with one viewed give 2.
	 */
	public int getTotalNewAdvice() {
		int result = 0;
		
		for (AdviceDto a : adviceList) {
			if (!a.isViewed()){
				++result;
			}
		}
		
		return result;
	}
	
	
}
