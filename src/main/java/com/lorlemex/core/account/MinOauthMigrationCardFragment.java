/*
 * Shows a card for providers that need an OAuth migration. getData loads the providers
 * synchronously and records whether any of them must migrate and is already past its grace period.
 * shouldDrawFragment shows the card only when the feature is supported and the list is non-empty.
 * drawFragment picks a combined message or the single provider's own step text, and shows an error
 * icon for past-grace providers. Both drawing and clicking read the fields that getData fills, so
 * they rely on getData having run first.
 */
package com.lorlemex.core.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.appServices.models.Provider;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.provider.AggregationErrorHelper;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.util.App;

import java.util.List;

public class MinOauthMigrationCardFragment extends BaseCardFragment implements View.OnClickListener {

	TextView message_text1;
	TextView message_text2;
	ImageView icon;
	/**
	 * True when at least one provider both has to migrate and is outside its grace period;
	 * drawFragment uses it to decide the icon.
	 */
	boolean hasOneOutOfGracePeriod;
	List<Provider> providers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.mint_min_updates_oauth_migration, null);

		message_text1 = v.findViewById(R.id.message_text1);
		message_text2 = v.findViewById(R.id.message_text2);
		icon = v.findViewById(R.id.icon);
		// The card starts hidden, and only shouldDrawFragment turns it on.
		hiddenByDefault = true;

		View button = v.findViewById(R.id.view_all);
		if (button != null) {
			button.setOnClickListener(this);
		}

		setCardVisible(false);
		return v;
	}

	@Override
	public void getData() {
		providers = ProviderModelFactory.getInstance().getOauthMigrationDataSync();

		boolean outOfGracePeriod = false;
		if (providers != null) {
			for(Provider provider : providers){
				// OR-accumulates across providers: A (must migrate, in grace) and B (must migrate,
				// out of grace) give false | true = true; a null list leaves false.
				outOfGracePeriod |= provider.hasToMigrateOauth(getContext()) && !provider.inOauthMigrationGracePeriod();
			}
		}
		// Assigned once after the loop, so the field is only replaced with the final result.
		hasOneOutOfGracePeriod = outOfGracePeriod;
	}

	@Override
	protected boolean shouldDrawFragment() {
		// 41: oauth migration feature flag
		boolean shouldBeVisible = App.getDelegate().supports(41) && providers != null && !providers.isEmpty();
		setCardVisible(shouldBeVisible);
		return shouldBeVisible;
	}

	@Override
	protected void drawFragment() {
		super.drawFragment();

		int num = providers.size();
		// With 3 providers the title is formatted with "3"; with exactly one, the text comes from
		// the first step of that provider's error actions.
		if (num > 1) {
			message_text1.setText(String.format(getString(R.string.oauth_migrate_multiple_message_title), Integer.toString(num)));
			message_text2.setText(R.string.oauth_migrate_multiple_message_body);

		} else {
			Provider provider = providers.get(0);
			// Each part of the chain is checked so the text views keep their layout defaults when
			// no usable step exists.
			if (provider != null && provider.getErrorActions() != null && !provider.getErrorActions().getSteps().isEmpty() && provider.getErrorActions().getSteps().get(0) != null) {
				message_text1.setText(provider.getErrorActions().getSteps().get(0).getShortTitle());
				message_text2.setText(provider.getErrorActions().getSteps().get(0).getShortDescription());
			}
		}

		// The error icon appears only when some provider is past its grace period.
		if(!hasOneOutOfGracePeriod){
			icon.setVisibility(View.GONE);
		}else{
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.mint_ic_error);
			icon.setContentDescription(getContext().getString(R.string.mint_access_error));
		}
	}

	@Override
	public void onClick(View v) {

		// Uses the same count split as drawFragment: several providers open the providers section
		// of settings, while one opens credential editing for that provider directly.
		if (providers.size() > 1) {

			Intent i = new Intent();
			// If the settings activity is already in the task, activities above it are cleared and
			// it is brought forward.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("source", getMixpanelCardName());
			i.putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS);
			i.setClassName(getActivity(), MintConstants.ACTIVITY_SETTINGS);
			startActivity(i);
		} else {
			Provider provider = providers.get(0);
			new AggregationErrorHelper(getActivity()).editCredentials(provider, true);
		}
	}

	/**
	 * Also sent as the "source" extra when opening settings.
	 */
	@Override
	protected String getMixpanelCardName() {
		return "oauth migration card";
	}
}
