/*
 * Narrows the inherited net income card to the business category family and supplies its own
 * title, subtitle, analytics name and animation delay. The business family is set right after the
 * parent builds the filter spec. Selecting the first carousel card shows the cash-flow coach once,
 * tracked by a shared preference flag.
 */
package com.lorlemex.core.cashflow;

import android.app.Activity;
import android.view.View;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dto.CategoryDto;

public class MinNetProfitFragment extends MinNetIncomeFragment {

	private static final long ANIMATION_DELAY = 1100;

	@Override
	protected void createFilterSpec() {
		super.createFilterSpec();
		// Must run after super.createFilterSpec, which creates filterSpec; setting the family
		// afterwards also overrides any family the parent assigns.
		filterSpec.setCategoryFamily(CategoryDto.CategoryFamily.BUSINESS);
	}

	@Override
	protected int getTitleStringId() {
		return R.string.overview_business;
	}
	
	@Override
	protected int getSubtitleStringId() {
		return R.string.month_income;
	}
	
	public String getOmnitureName() {
		return "overview/net_profit module";
	}

	@Override
	protected long getAnimationDelay() {
		return ANIMATION_DELAY;
	}

	@Override
	public void onSelectionChanged(int position) {
		super.onSelectionChanged(position);		
        if (position == 0) { // show the coach once the first card is selected
			Activity activity = getActivity();
			boolean coachShownAlready = MintSharedPreferences.getCoachHnbOverviewShown(activity);
			if (!coachShownAlready) {
				// The shown flag is written before the screen root is looked up, so the coach is
				// attempted only once, even if that lookup returns null.
				MintSharedPreferences.setCoachHnbOverviewShown(activity, true);
				View view = activity.findViewById(R.id.screen_root);
				MintUtils.showCoach(activity, R.layout.coach_hnb_overview_cashflow, view, getView(), 0, false);
			}
        }
	}
	
}
