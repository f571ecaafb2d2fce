/*
 * Feeds a RecyclerView of notification rows whose item count, view type and item for each position
 * all come from an AlertsActivityViewModel. onCreateViewHolder maps each view type to a holder
 * subclass. onBindViewHolder then passes the position's item, typed only as Object, to that
 * holder's bind, which casts it to the type it expects. Every holder shares title, subtitle and
 * icon views found in its constructor and handles clicks on its own row. The adapter observes the
 * view model and redraws all rows whenever it reports a change.
 */
package com.lorlemex.core.notifications;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.appServices.models.CrossProviderOauthMigration;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.provider.AggregationErrorHelper;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * Alerts on the new UI include all kinds of things, not just server generated alerts.
 * This adapter is the middle man between the external lists and the differing types of viewmodels.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {
	AlertsActivityViewModel viewModel;
	Activity activity;

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Types 0, 1 and 2 reuse the mint_alert_row layout and differ only in the holder that
		// binds it; type 4 inflates its own story layout.
		switch (viewType) {
			case 1:
				View view1 =
						LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_alert_row, parent, false);
				return new AccountNeedAttentionViewHolder(activity, view1);
			case 4:
				View view =
						LayoutInflater.from(parent.getContext())
								.inflate(R.layout.item_mint_notification_yir_non_mercuury, parent, false);
				return new StoryViewHolder(activity, view);
			case 0:
				view1 =
						LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_alert_row, parent, false);
				return new AlertViewHolder(activity, view1);
			case 2:
				view1 =
						LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_alert_row, parent, false);
				return new OauthMigrationViewHolder(activity, view1);
		}
		// Reached only for a view type other than 0, 1, 2 or 4.
		return null;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		// The cast inside each bind holds only while getItemViewType and getItemViewModel agree
		// for a position: type 0 must yield an AlertDto, type 1 an AccountNeedAttentionViewModel
		// and type 2 an OauthMigrationViewModel.
		Object viewModelBase =
				viewModel.getItemViewModel(position);

		viewHolder.bind(viewModelBase);
	}

	@Override
	public int getItemViewType(int position) {
		return viewModel.getItemViewType(position);
	}

	@Override
	public int getItemCount() {
		return viewModel.getItemCount();
	}

	/**
	 * Base for all rows: it keeps the Activity used for menus and navigation and finds the three
	 * row views once per holder, so bind only has to set their contents.
	 */
	abstract static class ViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener {
		Activity activity;

		TextView titleTV;
		TextView subtitleTV;
		ImageView iconIV;

		public ViewHolder(Activity activity, View itemView) {
			super(itemView);
			this.activity = activity;
			// Tagging the row with its holder lets code that only has the View get back the holder
			// and its bound item.
			itemView.setTag(this);
			InstrumentationCallbacks.setOnClickListenerCalled(itemView, this);

			// get view elements
			titleTV = itemView.findViewById(R.id.list_row_title);
			subtitleTV = itemView.findViewById(R.id.list_row_subtitle);
			iconIV = itemView.findViewById(R.id.list_row_icon);
		}

		/**
		 * sets up the viewHolder to render the data for a single view
		 *
		 * @param item the view model to be used
		 */
		public abstract void bind(Object item);

	}

	public static class AlertViewHolder extends ViewHolder
			implements View.OnClickListener {
		AlertDto alertDto;

		AlertViewHolder(Activity activity, View view) {
			super(activity, view);
		}

		@Override
		public void bind(Object item) {
			alertDto = (AlertDto) item;
			titleTV.setText(alertDto.getAlertTitle(itemView.getContext()));
			subtitleTV.setText(alertDto.getDetails());
			// INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
			// the alert is new.
			iconIV.setVisibility(alertDto.isNew() ? View.VISIBLE : View.INVISIBLE);

			activity.registerForContextMenu(itemView);
		}

		@Override
		public void onClick(View view) {
			// Uses the alert from the most recent bind, because holders are recycled across
			// positions.
			FeedUtils.onClickAlert(activity, alertDto, view);
		}
	}

	public static class StoryViewHolder extends ViewHolder
			implements View.OnClickListener {

		StoryViewHolder(Activity activity, View view) {
			super(activity, view);
			// These reports run in the constructor, so they fire once per created holder rather
			// than once per bind, and a recycled story row is not reported again.
			SegmentInOnePlace.INSTANCE
					.trackContentViewedV2(activity, "notifications", "notifications",
							"overview", "card", "year_in_review_card", null, null, null);
			Reporter.getInstance(activity).reportEvent(new Event("yearInReviewAlertShown"));
		}

		@Override
		public void bind(Object item) {
			activity.registerForContextMenu(itemView);
		}

		@Override
		public void onClick(View view) {
			// The target is resolved by action string rather than class, so any activity handling
			// "com.lorlemex.stories" receives it.
			Intent intent = new Intent().setAction("com.lorlemex.stories")
					.putExtra("source", "notifications");

			SegmentInOnePlace.INSTANCE
					.trackContentEngagedV2(activity, "notifications", "notifications",
							"link", String.format("goto|%s", activity.getResources().getString(R.string.check_it_out)),
							null, null, null);
			Reporter.getInstance(activity).reportEvent(new Event("yearInReviewAlertClicked"));

			activity.startActivity(intent);
		}
	}

	/**
	 * Declared as an inner class, so getActivity below reads the enclosing adapter's activity
	 * rather than the holder's own field.
	 */
	private class AccountNeedAttentionViewHolder extends ViewHolder
			implements View.OnClickListener {
		AccountNeedAttentionViewModel viewModel;

		AccountNeedAttentionViewHolder(Activity activity, View view) {
			super(activity, view);
		}

		@Override
		public void bind(Object item) {
			viewModel = (AccountNeedAttentionViewModel) item;
			InstrumentationCallbacks.setOnClickListenerCalled(itemView, this);

			int numAccounts = viewModel.getBadAccountsCount();
			iconIV.setVisibility(viewModel.isNew() ? View.VISIBLE : View.INVISIBLE);
			subtitleTV.setText(R.string.mint_tap_here_to_fix);

			// Exactly one account gets the singular string. Any other count, zero included, is
			// substituted into the plural format; for example, 3 fills its MessageFormat
			// placeholder with 3.
			if (numAccounts == 1) {
				titleTV.setText(R.string.mint_needs_attn);
			} else {
				String attentionFormat = getActivity().getString(R.string.mint_need_attn);
				titleTV.setText(MessageFormat.format(attentionFormat, numAccounts));
			}
		}

		@Override
		public void onClick(View view) {
			// The row is marked seen on every click, even when no account is bad and nothing is
			// opened.
			viewModel.setNew(false);
			int badAccounts = viewModel.getBadAccountsCount();
			if (badAccounts > 0) {
				// Analytics are skipped under unit tests, but navigation still runs.
				if (!App.getDelegate().isUnitTest()) {
					Segment.Companion.getInstance()
							.sendPageEvent(getActivity(), "accounts_settings", "alerts");
				}
				Intent intent = new Intent();
				// CLEAR_TOP reuses a settings activity already in the back stack and drops
				// anything above it instead of stacking a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS);
				intent.setClassName(getActivity(), MintConstants.ACTIVITY_SETTINGS);
				intent.putExtra("source", "updates");
				intent.putExtra("parent", "alerts");
				getActivity().startActivity(intent);
			}
		}
	}

	/**
	 * An inner class like AccountNeedAttentionViewHolder, so getActivity reaches the adapter's
	 * activity.
	 */
	private class OauthMigrationViewHolder extends ViewHolder
			implements View.OnClickListener {
		OauthMigrationViewModel viewModel;

		OauthMigrationViewHolder(Activity activity, View view) {
			super(activity, view);
		}

		@Override
		public void bind(Object item) {
			viewModel = (OauthMigrationViewModel) item;
			titleTV.setText(viewModel.getTitle(itemView.getContext()));
			subtitleTV.setText(viewModel.getSubtitle(itemView.getContext()));
			iconIV.setVisibility(viewModel.isNew() ? View.VISIBLE : View.INVISIBLE);
		}

		@Override
		public void onClick(View view) {
			viewModel.setNew(false);
			// Several migrations send the user to the providers section of settings. A single one
			// opens the OAuth migration widget, or the credential editor when the provider no
			// longer has to migrate.
			if (viewModel.hasMultipleMigration()) {
				if (!App.getDelegate().isUnitTest()) {
					Segment.Companion.getInstance().sendPageEvent(getActivity(),
							"accounts_settings", "alerts");
				}
				Intent intent = new Intent();
				// The intent is started from the application context, and Android requires
				// NEW_TASK to start an activity from outside an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("source", "alerts");
				intent.putExtra("parent", "alerts");
				intent.putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS);
				intent.setClassName(view.getContext(), MintConstants.ACTIVITY_SETTINGS);
				App.getInstance().startActivity(intent);
			} else {
				if (viewModel.getProvider() != null && viewModel.getProvider().hasToMigrateOauth(view.getContext())) {
					CrossProviderOauthMigration migrationOption = viewModel.getSingleOauthMigration();
					// The widget gets the specific migration only when feature 106 is supported
					// and a migration exists at index 0 of the first provider; otherwise it
					// launches with the provider alone.
					if (migrationOption != null && MintDelegate.getInstance().supports(106)) {
						IDXWidgetRouter.INSTANCE.launchOauthMigrationIdxWidget(view.getContext(), viewModel.getProvider(), migrationOption, "alerts", "alerts", "", "");
					} else {
						IDXWidgetRouter.INSTANCE.launchOauthMigrationIdxWidget(view.getContext(), viewModel.getProvider(), "alerts", "alerts", "", "");
					}
				} else {
					Provider provider = viewModel.getProvider();
					AggregationErrorHelper errorHelper =
							new AggregationErrorHelper(getActivity());
					errorHelper.editCredentials(provider, true);
				}
			}
		}
	}

	/**
	 * Any notification from the view model, such as a finished refresh, rebinds every row through
	 * notifyDataSetChanged.
	 */
	public NotificationsAdapter(Activity activity, AlertsActivityViewModel viewModel) {
		this.activity = activity;
		this.viewModel = viewModel;
		this.viewModel.addObserver(new Observer() {
			@Override
			public void update(Observable observable, Object o) {
				notifyDataSetChanged();
			}
		});
	}

	public Activity getActivity() {
		return activity;
	}

	public AlertsActivityViewModel getViewModel() {
		return viewModel;
	}

	public void setListener(IListItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback that receives the adapter position of a row that has been displayed.
	 */
	public interface IListItemListener {
		void onItemDisplayed(int position);
	}

	IListItemListener listener;
}
