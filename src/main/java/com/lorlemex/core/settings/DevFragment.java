/*
 * Builds a developer-only settings screen whose rows flip stored debug flags, reset saved "already
 * seen" or dismissal state for single features, or open feature screens directly. addPrefs
 * registers each row under a string key. setPrefState then copies current values into the widgets
 * from the static preference helper, the static tempEnablement map and the feature-support
 * delegate. onPreferenceClick dispatches on the clicked row's key. Some switches keep their state
 * only in tempEnablement, which is static and so shared by every instance for the life of the
 * process. Takeover reset rows are built from the takeovers registered with TakeoverManager, and
 * clicks on them are matched against that same registry.
 */
package com.lorlemex.core.settings;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.Toast;

import com.intuit.bp.model.accounts.ContentAccountReference;
import com.intuit.bpFlow.knowYourCustomer.KnowYourCustomerActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar;
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil;
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.StickyPreferences;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.restServices.UserProvisioningService;
import com.lorlemex.core.R;
import com.lorlemex.core.brokenAccounts.BrokenAccounts;
import com.lorlemex.core.overview.WelcomeActivity;
import com.lorlemex.core.push.PushNotificationService;
import com.lorlemex.core.subcategory.SubCategory;
import com.lorlemex.core.summary.SummaryActivity;
import com.lorlemex.core.util.AlertBadgeViewModel;
import com.lorlemex.core.util.TakeoverManager;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.feature.FeatureByPass;
import com.lorlemex.navigation.Navigator;
import com.lorlemex.premium.utils.PremiumNoAdsUpsellCoolOffManager;
import com.lorlemex.reports.Segment;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider;
import com.lorlemex.survey.Survey;
import com.lorlemex.sweepstakes.SweepstakesFeature;
import com.lorlemex.util.ITakeOver;
import com.nordeLio.ApplicationContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Dispatchers;

/**
 * The suppression covers the framework android.preference classes (Preference, ListPreference,
 * SwitchPreference) that this screen is built from, which the platform marks deprecated.
 */
@SuppressWarnings("deprecation")
public class DevFragment extends BaseSettingsFragment
{
	// Preference keys
	private static final String KEY_SHORT_IUS_SESSION = "short_ius_session";
	private static final String KEY_SEND_LOGS_ENABLE = "send_logs_preference";
	private static final String KEY_FAIL_API_ENABLE = "fail_api_preference";
	private static final String KEY_TXN_ADVICE_FLAG = "txn_advice_preference";
	private static final String KEY_ENABLE_AUTO_FETCH_DYN_PROPS = "dyn_prop_preference";
	private static final String KEY_AUTH_ID = "auth_id";
	private static final String KEY_USERNAME = "username_preference";
	private static final String KEY_ENV_URL = "environment_preference";
	/**
	 * Public, so code outside this class can use the same string to read the matching
	 * tempEnablement entry; the value stored under it is the switch's last checked state, not a
	 * persisted preference.
	 */
	public static final String KEY_DURABLE_DATA_PARTNER_AUTH_FAIL = "durable_data_partner_auth_fail";
	private static final String KEY_ENABLE_SHOW_HIGH_SPENDING_FOR_NULL_CATEGORY = "show_high_spending_updates_card";
	public static final String KEY_DURABLE_DATA_FORCE_CREDENTIALS = "durable_data_force_credential_channel";
	public static final String KEY_DURABLE_DATA_FORCE_OAUTH = "durable_data_force_oauth_channel";
	private static final String KEY_OPEN_KYC = "openKYC";
	private static final String KEY_OPEN_WELCOME = "open_welcome";
	private static final String KEY_OPEN_SUMMARY = "open_summary";
	private static final String KEY_BPS_USER_PROVISIONING = "bps_user_provisioning";
	public static final String KEY_RESET_ALERTS_SEEN = "reset_alerts_seen";
	public static final String KEY_CS_PROGRESS_BAR = "credit_score_progress_bar";
	public static final String KEY_CS_L3_L2_MERGE = "credit_score_l3_l2_merge";
	private static final String KEY_ENABLE_PUSH_NOTIFICATION_EMULATION = "emulate_push";

	/**
	 * Labels and values pair up by position: choosing "Text only" stores "1", and findIndexOfValue
	 * maps "1" back to index 1, which is what gets saved. Both arrays must keep the same length
	 * and order.
	 */
	private static final CharSequence[] txnAdviceText = {"None", "Text only","Text and image"};
	private static final CharSequence[] txnAdviceValues = {"0","1","2"};

	/**
	 * Session-only on/off states, keyed by the KEY_ constants, written on switch clicks and read
	 * back in setPrefState. Being static, it outlives any one fragment and empties only when the
	 * process restarts; a missing entry reads as off.
	 */
	public static Map<String, Object> tempEnablement =  new HashMap<>();

	@Override
	public int getTitleId()
	{
		return R.string.mint_dev_settings;
	}

	@Override
	protected void addPrefs(List<Preference> prefs)
	{
		//Discretionary Spending
		addPref("disc_spending","Discretionary Spending", "Launch Discretionary Spending Activity");
		addPref("disc_spending_overview_dismiss","Discretionary Spending Overview Card", "Reset overview card dismiss value");

		//Bill Negotiation
		addPref("bill_negotiation_nativeplayer_screen", R.string.billnegotiation_nativeplayer, R.string.billnegotiation_nativeplayer_desc);

		//Budget FTU
		addPref("budget_null_flow", R.string.budget_null_flow_title, R.string.budget_null_flow_desc);

		// Budget Revamp Dev Controls
		addPref("budgets_revamp", R.string.budgets_revamp, R.string.budgets_revamp);

		// setPersistent(false) keeps this info-only row from writing its own value to the
		// preference store; its summary is filled in setPrefState from the stored auth id.
		addPref(KEY_AUTH_ID, R.string.mint_auth_id, 0).setPersistent(false);
		addPref("feature_transactions_bulk_update_clear", R.string.transactions_bulk_update_clear, R.string.transactions_bulk_update_clear);
		addPref("feature_swipe_to_recat_clear", R.string.swipe_to_recat_clear, R.string.swipe_to_recat_clear);
		addPref("feature_transactions_rules_settings", R.string.transactions_rules, R.string.transactions_rules);
		addPref("feature_transactions_rules_clear", R.string.transactions_rules_clear, R.string.transactions_rules_clear);

		// For these switches, onPreferenceClick flips the stored flag itself instead of reading
		// the widget, and setPrefState sets the checked state from that stored flag.
		addSwitchPref(KEY_SHORT_IUS_SESSION, R.string.short_ius_session_title, R.string.short_ius_session_description);

		addSwitchPref(KEY_SEND_LOGS_ENABLE, R.string.mint_send_logs_title, R.string.mint_send_logs_summary);
		addSwitchPref(KEY_FAIL_API_ENABLE,  R.string.mint_fail_api_title,  R.string.mint_fail_api_summary);
		// A plain row despite the emulation name: clicking it builds a fake incoming push from the
		// first cached bill.
		addPref(KEY_ENABLE_PUSH_NOTIFICATION_EMULATION, R.string.mint_emulate_push_title, R.string.mint_emulate_push_summary);

		// Created here, not through the key-only addPref overload, so entries and values can be
		// set before the row is added under KEY_TXN_ADVICE_FLAG.
		ListPreference pref = new ListPreference(activity);
		pref.setEntries(txnAdviceText);
		pref.setEntryValues(txnAdviceValues);
		addPref(pref,
				KEY_TXN_ADVICE_FLAG,
				R.string.mint_txn_advice_title,
				R.string.mint_txn_advice_summary);
		// Saves the index of the newly chosen value: picking "Text and image" passes "2", which
		// resolves to index 2. A value not in the list would give -1, and -1 would be saved.
		// Returning true lets the list accept and show the new value.
		pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				MintSharedPreferences.setTxnAdviceIndex(((ListPreference) preference).findIndexOfValue((String) newValue));
				return true;
			}
		});

		addSwitchPref(KEY_ENABLE_AUTO_FETCH_DYN_PROPS, R.string.mint_dyn_props_title, R.string.mint_dyn_props_summary);

		// Each feature_ row is a one-shot action: a click clears or resets stored state for that
		// feature, or opens its screen.
		addPref("feature_covid", R.string.covid_developer_settings, R.string.covid_developer_settings_summary);

		addPref("feature_overview_v4", R.string.overview_developer_settings, R.string.overview_developer_settings_summary);

		addPref("feature_mint_live", R.string.ml_developer_settings, R.string.ml_developer_settings_summary);

		addPref(KEY_OPEN_KYC, R.string.mint_open_kyc_title, R.string.mint_open_kyc_summary);
		addPref(KEY_OPEN_WELCOME, R.string.mint_open_welcome_title, R.string.mint_open_welcome_summary);
		addPref(KEY_OPEN_SUMMARY, R.string.mint_open_summary_title, R.string.mint_open_summary_summary);
		addPref(KEY_BPS_USER_PROVISIONING, R.string.mint_bps_user_provision_title, R.string.mint_bps_user_provision_summary);

		// Info-only rows like the auth id row; setPrefState fills their summaries with the stored
		// username and the current base URL.
		addPref(KEY_USERNAME, R.string.mint_user, 0).setPersistent(false);
		addPref(KEY_ENV_URL, R.string.mint_env, 0).setPersistent(false);

		addSwitchPref(KEY_ENABLE_SHOW_HIGH_SPENDING_FOR_NULL_CATEGORY, R.string.mint_show_high_spending_card_title, 0);

		// These three durable-data switches keep their state only in tempEnablement, so they start
		// unchecked again after a process restart.
		addSwitchPref(KEY_DURABLE_DATA_PARTNER_AUTH_FAIL,  R.string.durable_data_fail_partner_auth, 0);

		addSwitchPref(KEY_DURABLE_DATA_FORCE_CREDENTIALS,  R.string.durable_data_credentials_channel, 0);

		addSwitchPref(KEY_DURABLE_DATA_FORCE_OAUTH,  R.string.durable_data_oauth_channel, 0);

		// Action row that clears the new flag on stored alerts and refreshes the badge.
		addPref(KEY_RESET_ALERTS_SEEN, R.string.mint_setting_reset_alerts_seen, 0);

		// These two switches show and toggle feature support through FeatureByPass rather than
		// through a stored flag.
		addSwitchPref(KEY_CS_L3_L2_MERGE,  R.string.mint_cs_l3_l2_title, 0);

		addSwitchPref(KEY_CS_PROGRESS_BAR,  R.string.mint_cs_prog_bar_title, 0);

		addPref("feature_app_rating", R.string.rma_developer_settings, R.string.rma_developer_settings_summary);

		addPref("feature_prs_target", R.string.prs_mobile_target, R.string.prs_mobile_target);

		addPref("feature_broken_accounts", R.string.broken_accounts, R.string.broken_accounts);

		addPref("feature_insights", R.string.insights, R.string.insights);

		addPref("feature_subcategory_clear",
				R.string.subcategory,
				R.string.clear_subcategory_intro);

		addPref("feature_year_in_review",
				R.string.year_in_review,
				R.string.year_in_review);

		addPref("feature_year_in_review_clear",
				R.string.year_in_review_clear,
				R.string.year_in_review_clear);

		addPref("feature_sweepstakes",
				R.string.mint_giveaway_title,
				R.string.mint_giveaway_title);

		addPref("feature_monthly_insights",
				R.string.monthly_insights,
				R.string.monthly_insights);
		addPref("feature_monthly_insights_clear",
				R.string.monthly_insights_clear,
				R.string.monthly_insights_clear);
		addPref("feature_premium_drawer_cool_off_clear",
				R.string.premium_drawer_dev_control_title,
				R.string.premium_drawer_dev_control_summary);

		// Uses the same key as the year-in-review row above, so clicking either row runs the same
		// branch in onPreferenceClick; the same holds for the clear row below.
		addPref("feature_year_in_review",
				R.string.yir_insights,
				R.string.yir_insights);

		addPref("feature_year_in_review_clear",
				R.string.yir_insights_clear,
				R.string.yir_insights_clear);

		addPref("feature_weekly_review",
				R.string.weekly_stories,
				R.string.weekly_stories);

		addPref("feature_weekly_review_clear",
				R.string.weekly_stories_clear,
				R.string.weekly_stories_clear);

		// Opens the spotlights screen after switching it to mock data.
		addPref("money_spotlights","Money Spotlights", "Launch Money Spotlights Activity");


		// Added last, so the takeover reset rows, one per registered takeover, come after all the
		// fixed rows.
		addTakeoverResetPrefs();
	}

	/**
	 * Syncs each widget from its source of truth whenever it runs. Each lookup is null-checked, so
	 * a key missing from the screen is skipped. The reused pref variable is cast to
	 * SwitchPreference, so each key it looks up must belong to a switch or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void setPrefState()
	{
		SwitchPreference pref = (SwitchPreference) findPreference(KEY_SHORT_IUS_SESSION);
		if (pref != null)
		{
			pref.setChecked(MintSharedPreferences.shouldOverrideIUSSession());
		}

		pref = (SwitchPreference) findPreference(KEY_SEND_LOGS_ENABLE);
		if (pref != null)
		{
			pref.setChecked(MintSharedPreferences.isSendLogsEnabled());
			// Shows the stored value but disables the switch, so it can't be toggled from this
			// screen.
			pref.setEnabled(false);
		}

		pref = (SwitchPreference) findPreference(KEY_FAIL_API_ENABLE);
		if (pref != null)
		{
			pref.setChecked(MintSharedPreferences.isFailApiEnabled());
			pref.setEnabled(false);
		}

		ListPreference pref2 = (ListPreference) findPreference(KEY_TXN_ADVICE_FLAG);
		if (pref2 != null)
		{
			// The stored index picks the entry, e.g. 1 selects value "1", "Text only".
			// setValueIndex reads the values array by that index, so anything outside 0..2,
			// including -1, throws.
			pref2.setValueIndex(MintSharedPreferences.getTxnAdviceIndex());
		}

		pref = (SwitchPreference) findPreference(KEY_ENABLE_AUTO_FETCH_DYN_PROPS);
		if (pref != null)
		{
			pref.setChecked(MintSharedPreferences.isAutoFetchDynPropsEnabled());
		}

		Preference pref3 = findPreference(KEY_AUTH_ID);
		if(pref3 != null) {
			// The summary text is the stored auth id itself.
			pref3.setSummary(MintSharedPreferences.getAuthId());
		}

		pref3 = findPreference(KEY_USERNAME);
		if(pref3 != null) {
			pref3.setSummary(MintSharedPreferences.getUsername());
		}

		pref3 = findPreference(KEY_ENV_URL);
		if(pref3 != null) {
			// Shows the base URL the app delegate currently reports.
			pref3.setSummary(App.getDelegate().getBaseUrl());
		}

		pref = (SwitchPreference) findPreference(KEY_DURABLE_DATA_PARTNER_AUTH_FAIL);
		if (pref != null)
		{
			// Defaults to off. The entry is copied only when it exists and is true, so a missing
			// entry and a false one both leave the switch unchecked. The null test has to come
			// first, because unboxing a null Boolean throws NullPointerException.
			boolean value = false;
			if(tempEnablement.get(KEY_DURABLE_DATA_PARTNER_AUTH_FAIL) != null &&
				(Boolean)tempEnablement.get(KEY_DURABLE_DATA_PARTNER_AUTH_FAIL)) {
				value = (Boolean) tempEnablement.get(KEY_DURABLE_DATA_PARTNER_AUTH_FAIL);
			}
			pref.setChecked(value);
		}

		pref = (SwitchPreference) findPreference(KEY_ENABLE_SHOW_HIGH_SPENDING_FOR_NULL_CATEGORY);
		if (pref != null)
		{
			pref.setChecked(MintSharedPreferences.isHighSpendingCardShown());
		}

		pref = (SwitchPreference) findPreference(KEY_DURABLE_DATA_FORCE_CREDENTIALS);
		if (pref != null)
		{
			boolean value = false;
			if(tempEnablement.get(KEY_DURABLE_DATA_FORCE_CREDENTIALS) != null &&
					(Boolean)tempEnablement.get(KEY_DURABLE_DATA_FORCE_CREDENTIALS)) {
				value = (Boolean) tempEnablement.get(KEY_DURABLE_DATA_FORCE_CREDENTIALS);
			}
			pref.setChecked(value);
		}

		pref = (SwitchPreference) findPreference(KEY_DURABLE_DATA_FORCE_OAUTH);
		if (pref != null)
		{
			boolean value = false;
			if(tempEnablement.get(KEY_DURABLE_DATA_FORCE_OAUTH) != null &&
					(Boolean)tempEnablement.get(KEY_DURABLE_DATA_FORCE_OAUTH)) {
				value = (Boolean) tempEnablement.get(KEY_DURABLE_DATA_FORCE_OAUTH);
			}
			pref.setChecked(value);
		}

		// feature 52: credit score progress bar
		pref = (SwitchPreference) findPreference(KEY_CS_PROGRESS_BAR);
		if (pref != null)
		{
			// Shows whether the delegate reports support right now; the click branch flips that
			// support through FeatureByPass.
			pref.setChecked(App.getDelegate().supports(52));
		}

		// feature 53: credit score L3/L2 merge
		pref = (SwitchPreference) findPreference(KEY_CS_L3_L2_MERGE);
		if (pref != null)
		{
			pref.setChecked(App.getDelegate().supports(53));
		}
	}

	/**
	 * Dispatches on the clicked key through one if/else-if chain. Branches that return true end
	 * there. Every other match, and any unknown key, goes on to a second short chain for a few
	 * keys, then to checkTakeoverPrefClick, and the method returns false. A preference with a null
	 * key makes key.equals throw.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		String key = preference.getKey();
		// Toggles from the stored value, not from the widget's checked state: a stored false
		// becomes true, and the next setPrefState shows it.
		if (key.equals(KEY_SHORT_IUS_SESSION)) {
			boolean overrideSessionTime = MintSharedPreferences.shouldOverrideIUSSession();
			MintSharedPreferences.setShouldOverrideIUSSession(!overrideSessionTime);
			return true;
		}

		else if (key.equals(KEY_SEND_LOGS_ENABLE)) {
			boolean isEnabled = MintSharedPreferences.isSendLogsEnabled();
			MintSharedPreferences.setSendLogsEnabled(!isEnabled);
			return true;
		}

		else if (key.equals(KEY_FAIL_API_ENABLE)) {
			boolean isEnabled = MintSharedPreferences.isFailApiEnabled();
			MintSharedPreferences.setFailApiEnabled(!isEnabled);
			return true;
		}

		else if (key.equals(KEY_TXN_ADVICE_FLAG)) {
			ListPreference pref = (ListPreference) preference;
			// Saves the index of the currently selected value; with no value selected,
			// findIndexOfValue returns -1 and -1 is saved.
			MintSharedPreferences.setTxnAdviceIndex(pref.findIndexOfValue(pref.getValue()));
			return true;
		}

		else if (key.equals(KEY_ENABLE_AUTO_FETCH_DYN_PROPS)) {
			boolean isEnabled = MintSharedPreferences.isAutoFetchDynPropsEnabled();
			MintSharedPreferences.setAutoFetchDynPropsEnabled(!isEnabled);
			return true;
		}
		else if(key.equals(KEY_OPEN_KYC)) {
			startActivity(KnowYourCustomerActivity.getCreationIntent(getActivity(),
					"DevFragment"));
		}
		else if (key.equals(KEY_OPEN_WELCOME)) {

			startActivity(new Intent(getActivity(), WelcomeActivity.class));
			// Finishing the hosting activity after the launch takes it off the back stack, so
			// pressing back from the welcome screen does not return here.
			getActivity().finish();
		}
		else if (key.equals(KEY_OPEN_SUMMARY)) {

			startActivity(new Intent(getActivity(), SummaryActivity.class));
			getActivity().finish();
		}
		else if(key.equals(KEY_BPS_USER_PROVISIONING)) {

			UserProvisioningService userProvisioningService = new UserProvisioningService(getActivity());
			// Provisions asynchronously. On success it starts a data refresh, then shows a toast.
			// The getActivity() checks skip the toast if the fragment has been detached by the
			// time the callback arrives.
			userProvisioningService.create(new ServiceCaller<StaticProvider>() {

				@Override
				public void success(StaticProvider response)
				{
					DataUtils.initiateRefresh(true, false);
					if (getActivity() != null)
						Toast.makeText(getActivity(), "Successfully activated this user to BPS", Toast.LENGTH_LONG).show();
				}

				@Override
				public void failure(Exception e)
				{
					Log.e(DevFragment.class.getSimpleName(), "Failed activating this user to BPS", e);
					if (getActivity() != null)
						Toast.makeText(getActivity(), "Failed activating this user to BPS", Toast.LENGTH_LONG).show();
				}
			});
		}
		else if (key.equals(KEY_ENABLE_PUSH_NOTIFICATION_EMULATION)){
			// If there is no cached data (a null view model), an empty bill list or a missing
			// account reference, the call chain below throws inside the try, and the "at least one
			// bill" toast is shown instead.
			BillsViewModelService billsService = BillsViewModelService.getInstance(App.getInstance());
			BillsViewModel billsViewModel = billsService.getCachedData();
			try
			{
				ContentAccountReference car = billsViewModel.getBillsList().get(0).getBill().getContentAccountRef();
				String accountRefId = car.getContentAccountRef();
				String contentLoginRef = car.getContentLoginRef();
				Intent intent = new Intent(getActivity(), PushNotificationService.class);
				// The intent goes straight to PushNotificationService with the receive action. The
				// "data" extra is a pay deep link built from the account ref id and the login ref.
				// The timestamp makes each emulated payload text distinct.
				intent.setAction("com.google.android.c2dm.intent.RECEIVE");
				intent.putExtra("payload", "Emulated bill push notification " + System.currentTimeMillis());
				intent.putExtra("data", "mint://pay/" + accountRefId + "/" + contentLoginRef);
				getActivity().startService(intent);
				Toast.makeText(getActivity(), "Push notification broadcast done", Toast.LENGTH_LONG).show();
			}
			catch (Exception e)
			{
				Toast.makeText(getActivity(), "Can't fake a push notification, check if you have at least one bill.", Toast.LENGTH_LONG).show();
			}
		}
		else if (key.equals(KEY_DURABLE_DATA_PARTNER_AUTH_FAIL)) {
			// Records the checked state as the widget shows it at click time. There is no return
			// here, so the click also reaches the takeover check and the method returns false.
			tempEnablement.put(KEY_DURABLE_DATA_PARTNER_AUTH_FAIL,
					((SwitchPreference) preference).isChecked());
		}
		else if (key.equals(KEY_ENABLE_SHOW_HIGH_SPENDING_FOR_NULL_CATEGORY)) {
			boolean isEnabled = MintSharedPreferences.isHighSpendingCardShown();
			MintSharedPreferences.setHighSpendingCardShown(!isEnabled);
			return true;
		}
		else if (key.equals(KEY_DURABLE_DATA_FORCE_CREDENTIALS)) {
			tempEnablement.put(KEY_DURABLE_DATA_FORCE_CREDENTIALS,
					((SwitchPreference) preference).isChecked());
		}
		else if (key.equals(KEY_DURABLE_DATA_FORCE_OAUTH)) {
			tempEnablement.put(KEY_DURABLE_DATA_FORCE_OAUTH,
					((SwitchPreference) preference).isChecked());
		}
		else if (key.equals(KEY_RESET_ALERTS_SEEN)) {
			// Clears the new flag on stored alerts first; the badge view model is refreshed only
			// after that reset.
			AlertDao.getInstance().resetNewFlag();
			AlertBadgeViewModel.getInstance().refresh();
		}
		else if (key.equals(KEY_CS_PROGRESS_BAR)) {
			// Stores the checked state, then flips support based on the delegate rather than the
			// widget: if feature 52 is reported as supported it is disabled, otherwise it is
			// enabled. setPrefState reads the result back from the delegate.
			tempEnablement.put(KEY_CS_PROGRESS_BAR,
					((SwitchPreference) preference).isChecked());

			if(App.getDelegate().supports(52))
				FeatureByPass.disable(52);
			else
				FeatureByPass.enable(52);
		}
		else if (key.equals(KEY_CS_L3_L2_MERGE)) {
			// Same pattern as the branch above, for feature 53.
			tempEnablement.put(KEY_CS_L3_L2_MERGE,
					((SwitchPreference) preference).isChecked());

			if(App.getDelegate().supports(53))
				FeatureByPass.disable(53);
			else
				FeatureByPass.enable(53);
		}
		else if (key.equals("feature_app_rating")) {
			RateMyAppManager.Companion.getInstance().clear();
			Toast.makeText(getActivity(), "Successfully cleared Ratings Card Preferences",
					Toast.LENGTH_LONG).show();
		}
		else if (key.equals("feature_mint_live")) {
			// Resets live-session state. The state and fab-to-nav values are saved as the string
			// "false" and the appointment is cleared by saving null. The overlay flag is put as a
			// boolean false through an instance obtained from the application object.
			MintUserPreference.Companion.getInstance(getActivity())
					.save("mint.live.state", Boolean.FALSE.toString());
			MintUserPreference.Companion.getInstance(getActivity())
					.save("mint.live.appointment", null);
			MintUserPreference.Companion.getInstance(getActivity())
					.save("mint.live.fab.to.nav", Boolean.FALSE.toString());
			MintUserPreference.Companion.getInstance(App.getInstance()).put("mint.live.overlay", false);
			Toast.makeText(getActivity(), "Successfully cleared MintLive Preferences",
					Toast.LENGTH_LONG).show();
		}
		else if (key.equals("feature_covid")) {
			// Stores -1L under the overview key to reset it.
			MintUserPreference.Companion.getInstance(App.getInstance()).put("mint.client.overview.covid", -1L);
		}
		else if (key.equals("feature_overview_v4")) {
			MintUserPreference.Companion.getInstance(getActivity())
					.save("mint.client.overview.4", Boolean.FALSE.toString());
			Toast.makeText(getActivity(), "Successfully cleared Overview V4 Preferences",
					Toast.LENGTH_LONG).show();
		}
		else if(key.equals("feature_prs_target")){
			Survey.Companion.getInstance().showTarget(activity);
		}
		else if (key.equals("feature_broken_accounts")) {
			// Fetches providers asynchronously and clears the snooze for each provider id. The
			// failure callback is empty, so an error shows no message and clears nothing.
			ProviderModelFactory.getInstance()
					.get(new ServiceCaller<Providers>() {
						@Override
						public void success(Providers providers) {
							for (Provider provider : providers.getProviders()) {
								BrokenAccounts.CoolOff.INSTANCE.clearSnooze(activity, provider.getId());
							}
							Toast.makeText(getActivity(), "Successfully cleared Broken accounts preferences",
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void failure(Exception e) {

						}
					});
		}
		else if(key.equals("feature_insights")) {
			// Loads the insights activity class by name. If the class is not present, the
			// ClassNotFoundException is printed, i stays null and nothing is launched.
			Intent i = null;
			try {
				i = new Intent(getActivity(), Class.forName("com.lorlemex.insights.ui.activity.InsightsCardActivity"));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if(i != null){
				startActivity(i);
			}
		}
		else if(key.equals("feature_subcategory_clear")) {
			// Sets both introduction counters back to 0 before calling clear() on the
			// introduction.
			SubCategory.Companion.getInstance().getSubCategoryIntroduction().setCounter(activity,
					"com.lorlemex.core.subcategory.introduction.transactionDetails",
					0);
			SubCategory.Companion.getInstance().getSubCategoryIntroduction().setCounter(activity,
					"com.lorlemex.core.subcategory.introduction.transactionOverview",
					0);
			SubCategory.Companion.getInstance().getSubCategoryIntroduction().clear();
			Toast.makeText(activity, R.string.clear_subcategory_intro_message, Toast.LENGTH_LONG).show();
		}
		else if(key.equals("feature_year_in_review_clear")) {
			// Casts the application context to ApplicationContext, which throws ClassCastException
			// if the app runs under a different Application class.
			ApplicationContext applicationContext = (ApplicationContext)activity.getApplicationContext();
			applicationContext.clearYearInReviewStories();

			UserPreferences.getInstance(App.getInstance()).remove("year_in_review_alert_dismissed");
			UserPreferences.getInstance(App.getInstance()).remove("year_in_review_tooltip_dismissed");
		}
		else if(key.equals("feature_sweepstakes")) {
			startActivity(new Intent("com.lorlemex.sweepstakes"));

		}
		else if (key.equals("feature_sweepstakes_clear")) {
			SweepstakesFeature.Companion.getInstance(activity.getApplicationContext()).clear();

			UserPreferences.getInstance(App.getInstance()).put("sweepstakes_tooltip_status", 0);

		}
		else if(key.equals("feature_monthly_insights")) {
			startActivity(new Intent("com.lorlemex.stories.monthlyInsights"));
		}
		else if(key.equals("feature_monthly_insights_clear")) {
			// Clears the feature's stored data, passing the IO dispatcher, then resets the sticky
			// flags. Per-user keys end with the stored auth id, e.g.
			// "monthly.insights.month.info_" plus the id, so only the current user's entries
			// change.
			MonthlyStoryContainerProvider.INSTANCE.getMonthlyInsightsContainer(activity).getFeature()
					.clear(activity, Dispatchers.getIO());
			StickyPreferences.getInstance(getContext()).put("movemintsVisited", false);

			StickyPreferences.getInstance(getContext()).put("monthly.insights.show.notification.hook_"
					+ MintSharedPreferences.getAuthId(), false);
			StickyPreferences.getInstance(getContext()).put("monthly.insights.hide.alerts.hook_"
					+ MintSharedPreferences.getAuthId(), false);
			StickyPreferences.getInstance(getContext()).put("monthly.insights.show.overview.hook_"
					+ MintSharedPreferences.getAuthId(), false);
			StickyPreferences.getInstance(getContext()).put("monthly.insights.month.info_"
					+ MintSharedPreferences.getAuthId(), "");
			StickyPreferences.getInstance(getContext()).put("monthly.insights.hide.feedback.hook_"
					+ MintSharedPreferences.getAuthId(), false);
		}
		else if (key.equals("feature_premium_drawer_cool_off_clear")) {
			// Stores -1L under the cool-off key to reset the premium drawer cool-off.
			StickyPreferences.getInstance(activity).put(PremiumNoAdsUpsellCoolOffManager.INSTANCE.getCoolOffKey(), -1L);
		}
		else if ("budget_null_flow".equals(key)) {
			// setPackage limits resolution to activities in the "com.lorlemex" package. The other
			// action-only intents here resolve against any app. startActivity throws
			// ActivityNotFoundException when nothing handles the action.
			Intent intent = new Intent("com.lorlemex.budgets.ftu.START_FLOW");
			intent.setPackage("com.lorlemex");
			startActivity(intent);
		}
		else if ("bill_negotiation_nativeplayer_screen".equals(key)) {
			Intent intent = new Intent("com.intuit.billnegotiation.BillCancellationFormActivity");
			startActivity(intent);
		}
		else if ("budgets_revamp".equals(key)) {
			startActivity(new Intent("com.lorlemex.budgets.revamp"));
		}
		else if(key.equals("feature_transactions_bulk_update_clear")) {
			//Bulk Update
			UserPreferences.getInstance(App.getInstance()).put("bulk_update_walkthrough_shown", false);

		}
		else if(key.equals("feature_swipe_to_recat_clear")) {
			// Swipe to Recat
			UserPreferences.getInstance(App.getInstance()).put("swipe_to_recat_walkthrough_shown", false);
		}
		else if(key.equals("feature_transactions_rules_settings")) {
			// Transaction Rules
			startActivity(new Intent("com.lorlemex.transactions.settings"));
		}
		else if(key.equals("feature_transactions_rules_clear")) {
			// Transaction Rules
			UserPreferences.getInstance(App.getInstance()).put("suggest_transactions_rules_dialog", true);
			// Sets the dismissed counter back to 0, and sets the suggestion dialog and
			// first-time-user flags back to true.
			UserPreferences.getInstance(App.getInstance()).put("suggest_rules_sheet_dismissed_count", 0);
			UserPreferences.getInstance(App.getInstance()).put("rules_ftu_user", true);
		}
		else if(key.equals("feature_year_in_review")) {
			startActivity(new Intent("com.lorlemex.stories.yir"));
		}
		else if(key.equals("feature_weekly_review")) {
			startActivity(new Intent("com.lorlemex.stories.weekly_stories"));
		}
		else if(key.equals("feature_weekly_review_clear")) {
			// Mirrors the monthly insights reset for weekly stories; apart from the visited flag,
			// each key ends with the current auth id.
			StickyPreferences.getInstance(getContext()).put("weekly_movemint_visited", false);
			StickyPreferences.getInstance(getContext()).put("weekly.movemint.hide.feedback.hook_"
					+ MintSharedPreferences.getAuthId(), false);
			StickyPreferences.getInstance(getContext()).put("weekly.movemint.hide.alerts.hook_"
					+ MintSharedPreferences.getAuthId(), false);
			StickyPreferences.getInstance(getContext()).put("weekly.movemint.show.notification.hook_"
					+ MintSharedPreferences.getAuthId(), false);
			StickyPreferences.getInstance(getContext()).put("weekly.movemint.month.info_"
					+ MintSharedPreferences.getAuthId(), "");
			StickyPreferences.getInstance(getContext()).put("weekly.movemint.show.overview.hook_"
					+ MintSharedPreferences.getAuthId(), false);
		}
		// The year in review clear key is also handled above; this runs in addition to that block
		if (key.equals("feature_year_in_review_clear")) {
			// Per-user key: the dismissed flag is stored under the prefix plus the current auth
			// id.
			StickyPreferences.getInstance(getContext()).put("yearInReview.overview.hook.dismissed."
					+ MintSharedPreferences.getAuthId(), false);
		} else if (key.equals("money_spotlights")) {
			//Set to use mocks
			MoneySpotlightsMockUtil.INSTANCE.set_useMocks(true);
			// The mock flag is set before the launch, so the activity starts with mocks already
			// enabled.
			Intent intent =new Intent(getActivity(), MoneySpotlightsActivity.class);
			startActivity(intent);
		}
		else if (key.equals("disc_spending")){
			// Opens the spending screen through the Navigator by route string rather than by
			// activity class.
			Navigator.INSTANCE.start(getActivity(),"com.lorlemex.transactions.spending",null,0);
		}
		else if (key.equals("disc_spending_overview_dismiss")){
			MintUserPreference.Companion.getInstance(getActivity())
					.save("mint.client.mercury.discspending.dismissed", Boolean.FALSE.toString());
		}
		// Runs for every key that reaches this point, including ones handled above; it acts only
		// when the key matches a registered takeover's row key.
		checkTakeoverPrefClick(key);
		// Every key that did not return true above ends here.
		return false;
	}
	@Override
	public void onBackPressed() {
		// The base handling runs first, then a page event is sent using the segment tracking name.
		super.onBackPressed();
		Segment.Companion.getInstance().sendPageEvent(
				getActivity(),
				"settings",
				getSegmentTrackingName()
		);
	}

	@Override
	public String getSegmentTrackingName() {
		return "settings";
	}

	@Override
	public String getTrackingName() {
		return "Dev settings";
	}
	/**
	 * Adds one reset row per registered takeover. Key, title and summary come from the ITakeOver
	 * companion helpers. checkTakeoverPrefClick matches clicks with the same getTakeoverPrefKey
	 * call, so the two stay in step.
	 */
	private void addTakeoverResetPrefs(){
		Collection<ITakeOver>  takeoverEntries = TakeoverManager.INSTANCE.getRegisteredTakeovers().values();
		for(ITakeOver takeOverEntries: takeoverEntries){
			addPref(ITakeOver.Companion.getTakeoverPrefKey(takeOverEntries) ,
					ITakeOver.Companion.getTakeoverPrefTitle(takeOverEntries,activity),
					ITakeOver.Companion.getTakeoverPrefSummary(takeOverEntries,activity));
		}
	}
	/**
	 * Scans every registered takeover. For each one whose row key equals prefKey, it stores -1L
	 * under that takeover's cooldown key and shows a snackbar with the takeover id. The cooldown
	 * key is computed for every entry, matching or not.
	 */
	private void checkTakeoverPrefClick(String prefKey){
		Collection<ITakeOver>  takeoverEntries = TakeoverManager.INSTANCE.getRegisteredTakeovers().values();
		for(ITakeOver takeOverEntries: takeoverEntries){
		        String cooldownKey = TakeoverManager.INSTANCE.getCoolDownKey(takeOverEntries);
				if(prefKey.equals(ITakeOver.Companion.getTakeoverPrefKey(takeOverEntries))){
					StickyPreferences.getInstance(activity).put(cooldownKey, -1L);
					String snackbarText = getString(R.string.generic_takeover_dev_toast_text,takeOverEntries.getID());
					// Attaches the snackbar to the fragment's view, with 1000 passed as its
					// duration.
					MintSnackbar snackbar = MintSnackbar.Companion.make(getView(),
                            snackbarText, 1000);
					snackbar.setIcon(com.intuit.mint.designsystem.R.drawable.ic_green_check_mds);
				    snackbar.setDarkTheme();
				    snackbar.show();
				}
		}
	}
}
