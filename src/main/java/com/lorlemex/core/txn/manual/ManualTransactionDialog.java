/*
 * Runs the add-transaction flow as one dialog whose content frame swaps between sub-views, each
 * created on first use and handed this fragment as its controller. The sub-views call back into
 * the show, back and set methods, which move data into the shared TransactionDetails,
 * SimpleMerchantInfo and TransactionDTO and record the visible screen in show. Back presses go
 * through dispatchBack, which commits the open sub-view's input before returning to its parent
 * screen. State is saved as JSON plus an int screen code, and onCreateDialog rebuilds the views
 * and replays that navigation. While resumed, the dialog tracks the device location to tag default
 * merchants and to open the merchant map.
 */
package com.lorlemex.core.txn.manual;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.service.MintBalancesService;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryProtocol;
import com.lorlemex.core.txn.TxnDetailFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * View at the main application level for displaying the Manual Transaction
 * screen. This class is a single fragment with several smaller parts that
 * correspond to each screen. These are no longer fragments and are instead
 * implemented as views. Data has to pass through the controller, this
 * fragment.
 */

public class ManualTransactionDialog extends MintDialogFragment {

	/**
	 * Sub-view currently shown. The back methods hide it, and it must be an MtEntity because
	 * swapViews casts every incoming view to that type.
	 */
	private MtEntity activeView;

	MerchantChooser mChooser;

	private MainManualTransaction mainView;

	private AccountChooser accountChooser;

	private Payment payment;

	private SaveTransaction saver;

	private SimpleMerchant simpleMerchant;

	private DateChooser date;

	private Category category;

	private Tag tag;

	/**
	 * Screen the user is on. dispatchBack branches on it, and onSaveInstanceState persists its int
	 * code so navigateToState can reopen the same screen.
	 */
	private SHOW show = SHOW.MAIN;

	private Location location;

	/**
	 * Stays true until the user picks or types a merchant. While true, formTransaction and
	 * paymentDone replace the description with a generated one built from the payment type and
	 * time.
	 */
	boolean isDefaultDescription = true;
	
	/**
	 * Request code for the merchant map activity. onActivityResult only handles results that carry
	 * this code.
	 */
	static int MAP_REQUEST_CODE =101;
	
	public String getOmnitureName() {
		return FRAGMENT_NAME;
	}

	public void done(View v) {
		dismiss();
	}

	static final String FRAGMENT_NAME = "create_mt";

	/**
	 * Each constant's intValue is the code stored under "mt_state"; navigateToState's switch cases
	 * must use the same numbers, so 5 reopens CATEGORY.
	 */
	private enum SHOW {
		MAIN(0), MERCHANT(1), PAYMENT_TYPE(2), ACCOUNT(3), SAVER(4), CATEGORY(
				5), SIMPLE_MERCHANT(6), DATE(7), TAG(8);
		private int intValue;

		private SHOW(int i) {
			intValue = i;
		}

		public int getIntValue() {
			return intValue;
		}
	}

	/**
	 * Payment type, account and check data. It is loaded from saved state or preferences in
	 * onCreateDialog and edited by the payment and account screens.
	 */
	private TransactionDetails details;
	private TransactionDTO tranDto;
	private SimpleMerchantInfo merchantInfo;
	/**
	 * Frame inside the dialog layout that every sub-view is added to; they are shown and hidden
	 * rather than removed.
	 */
	private ViewGroup holder;
	/**
	 * True only between onResume and onPause, so onSaveTransaction can tell whether the dialog may
	 * be dismissed.
	 */
	private boolean isRunning;
	/**
	 * One-shot GPS listener. It is non-null only while an update request is registered, which lets
	 * disableLocationListener skip removal when none is active.
	 */
	private LocationListener locListener;
	String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(0, R.style.ThemeMintDialog);
		setCancelable(true);

		title = getString(R.string.add_transaction);
	}

	/**
	 * Let sub-views handle back button as appropriate
	 */
	boolean dispatchBack() {
		// Returns true when a sub-view consumed the press. On MAIN it dismisses the dialog and
		// still returns false. TAG, DATE and SIMPLE_MERCHANT first copy their picks into the save
		// screen so the choice is kept when going back.
		boolean handled = false;
		switch (show) {
		case MAIN:
			dismiss();
			break;
		case ACCOUNT:
			backToPayment();
			handled = true;
			break;
		case PAYMENT_TYPE:
			paymentDone();
			handled = true;
			break;
		case MERCHANT:
			merchantDone();
			handled = true;
			break;
		case SAVER:
			backToMain();
			handled = true;
			break;
		case TAG:
			getTags();
			backToSaver();
			handled = true;
			break;
		case DATE:
			getDate();
			backToSaver();
			handled = true;
			break;
		case SIMPLE_MERCHANT:
			setMerchant();
			backToSaver();
			handled = true;
			break;
		case CATEGORY:
			backToSaver();
			handled = true;
			break;

		}
		return handled;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		/* Dialog Settings */
		Dialog dialog;
		dialog = new Dialog(getActivity());
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(title);
		dialog.setContentView(R.layout.mt_main_dialog);

		// Consumes every back key event, even when dispatchBack reports it unhandled. A press is
		// acted on only if it is not a key repeat and comes more than 500 ms after the last
		// accepted one, so presses at 0 ms and 300 ms trigger one navigation.
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
			long lastPressTime = 0;

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					Date date = new Date();
					long d = date.getTime() - lastPressTime;
					if (event.getRepeatCount() == 0 && d > 500) {
						lastPressTime = date.getTime();
						dispatchBack();
					}

					result = true;
				}
				return result;
			}
		};
		dialog.setOnKeyListener(keyListener);
		View done = dialog.findViewById(R.id.done);
		if (done != null) {
			done.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					done(v);
				}
			});
		}
		holder = (ViewGroup) dialog.findViewById(R.id.content);

		// Restored details win over stored preferences. Without saved state, the last-used payment
		// settings are read from preferences.
		if (savedInstanceState != null) {
			Gson gson = new Gson();
			details = gson.fromJson(savedInstanceState.getString("mt_details"),
					TransactionDetails.class);
		} else {
			if (details == null) {
				details = new TransactionDetails();
			}
			// Load transaction details
			String temp = MintSharedPreferences
					.getManualPaymentTypeDetails(getActivity());

			if (temp == null) {
				// With no stored settings, this branch starts as payment type 3 (credit per
				// createDefaultMerchant) on the first account from AccountDao; if the list is
				// empty, no account is set.
				if (MintUtils.isQuicken()) {
					details = new TransactionDetails();
					details.setPaymentType(3);
					List<AccountDTO> result = AccountDao
							.getAccounts(getActivity());

					if (result.size() != 0) {

						AccountDTO dto = result.get(0);

						details.setAccountName(dto.getAccountName());
						details.setAccountId(dto.getId());
					}

				} else {
					details =  new TransactionDetails();
				}
			} else {
				Gson gson = new Gson();
				details = gson.fromJson(temp, TransactionDetails.class);
				// A check number from a previous transaction is not reused, so it is reset to 0
				// and createDefaultMerchant leaves it out of the name.
				details
				.setCheckNumber(0);
			}
			// Picks a default account only when none is set and the type is not 1 (cash), since
			// cash entries need no account.
			if (!(details.getAccountId() != 0 || details.getPaymentType() == 1)) {
				setDefaultAccount(details);
			}
		}
		// The saved "simple_dto" entry always exists when state was saved, because
		// onSaveInstanceState builds a transaction before storing it.
		if (savedInstanceState != null) {
			Gson gson = new Gson();
			TxnDetailFragment.SimpleTransactionDTO sdto = gson.fromJson(savedInstanceState
					.getString("simple_dto"), TxnDetailFragment.SimpleTransactionDTO.class);
			tranDto = sdto.getTransaction(getActivity());
			if (savedInstanceState.containsKey("mt_merchant")) {
				merchantInfo = gson.fromJson(savedInstanceState
						.getString("mt_merchant"), SimpleMerchantInfo.class);
			}
			title = savedInstanceState.getString("title");
			dialog.setTitle(title);
		}

		// init with method that supports orientation change. Will pass NULL in
		// cases
		// where there was no orientation change during lifecycle of this
		// fragment
		mainView = new MainManualTransaction(getActivity(), holder, this,
				savedInstanceState);

		// mainView is built only after details, tranDto and merchantInfo are restored, since its
		// constructor receives this controller and the saved state.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.topMargin = 10;
		lp.bottomMargin = 0;
		holder.addView(mainView, lp);
		
	
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("location")) {
				location = savedInstanceState.getParcelable("location");
			}
			// Replays navigation after mainView is in the holder, so the swaps in navigateToState
			// have a main view to hide.
			int state = savedInstanceState.getInt("mt_state");
			navigateToState(state);
		}

		return dialog;
	}

	/**
	 * Nested screens open their parent first (payment before account, saver before category,
	 * merchant, date or tag). The back methods swap to the payment or saver fields, which would
	 * still be null otherwise. An unknown code or 0 leaves the main view showing.
	 */
	private void navigateToState(int state) {
		switch (state) {
		case 1:
			showMerchant();
			break;
		case 2:
			showPayment();
			break;
		case 3:
			showPayment();
			showAccount();
			break;
		case 4:
			showSaver();
			break;
		case 5:
			showSaver();
			showCategory();
			break;
		case 6:
			showSaver();
			showSimpleMerchant();
			break;
		case 7:
			showSaver();
			showDate();
			break;
		case 8:
			showSaver();
			showTag();
			break;

		}

	}

	/**
	 * Chooses the first BANK account if that group is non-empty, else the first CREDIT account,
	 * else the first account of the first non-empty group in the map's key order. If every group
	 * is empty, details are left unchanged.
	 */
	private void setDefaultAccount(TransactionDetails details) {
		Map<AccountDTO.AccountType, List<AccountDTO>> result = MintBalancesService
		.getAccountsGroupedByType(getActivity());
		Set<AccountDTO.AccountType> typeKeys = result.keySet();

		if (result.containsKey(AccountDTO.AccountType.BANK)) {
			List<AccountDTO> subset = result.get(AccountDTO.AccountType.BANK);

			if (subset.size() != 0) {
				AccountDTO dto = subset.get(0);
				details.setAccountId(dto.getId());
				details.setAccountName(dto.getAccountName());
				return;
			}
		}
		if (result.containsKey(AccountDTO.AccountType.CREDIT)) {
			List<AccountDTO> subset = result.get(AccountDTO.AccountType.CREDIT);
			if (subset.size() != 0) {
				AccountDTO dto = subset.get(0);
				details.setAccountId(dto.getId());
				details.setAccountName(dto.getAccountName());
				return;
			}
		}
		Iterator<AccountDTO.AccountType> itor = typeKeys.iterator();
		while (itor.hasNext()) {
			AccountDTO.AccountType type = itor.next();
			List<AccountDTO> subset = result.get(type);
			if (subset.size() != 0) {
				AccountDTO dto = subset.get(0);
				details.setAccountId(dto.getId());
				details.setAccountName(dto.getAccountName());
				return;
			}
		}
	}

	/**
	 * Marks the dialog running and passes that to the save screen, so a save finishing while
	 * resumed can dismiss the dialog.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isRunning = true;
		if (saver != null) {
			saver.setRunning(true);
		}
		// Code to get the last known location from a provider
		LocationManager locationManager = (LocationManager) getActivity()
		.getSystemService(Context.LOCATION_SERVICE);
		// Among enabled providers, takes the first non-null last-known fix but prefers one from
		// "gps" and stops there. The value from MintUtils.getLastKnownLocation is then assigned
		// over it.
		List<String> providers = locationManager.getProviders(true);
		for (String provider : providers) {
			Location lastLoc = locationManager.getLastKnownLocation(provider);
			if ((lastLoc != null) && (location==null)) {
				location = lastLoc;
			}
			if ((lastLoc != null) && (provider.equals("gps"))) {
				location = lastLoc;
				break;
			}
		}
        LocationProvider locProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
        boolean gpsEnabled = locProvider != null;


        location = MintUtils.getLastKnownLocation(getActivity());

        if (gpsEnabled) {
            // Asks for GPS updates with zero minimum time and distance. The listener stores the
            // first fix and unregisters itself, so at most one update is taken per resume.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,0, locListener = new LocationListener(){
                @Override
                public void onLocationChanged(Location location) {
                    ManualTransactionDialog.this.location = location;
                    disableLocationListener();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) { }

                @Override
                public void onProviderEnabled(String provider) {}

                @Override
                public void onProviderDisabled(String provider) {}

            });
        }
		MintOmnitureTrackingUtility.tracePage(getOmnitureName());

	}

	@Override
	public void onPause() {
		super.onPause();
		if (saver != null) {
			saver.setRunning(false);
		}
        // Stops any pending GPS request so no update arrives while paused.
        disableLocationListener();
        isRunning =false;

	}

    /**
     * Removes the listener and clears the field, making repeated calls from onLocationChanged and
     * onPause harmless.
     */
    private void disableLocationListener() {
        if(locListener!=null){
        LocationManager locationManager = (LocationManager) getActivity()
		.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locListener);
        locListener = null;
        }
    }

    @Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		state.putString("title", title);
		state.putInt("mt_state", show.getIntValue());
		Gson gson = new Gson();
		state.putString("mt_details", gson.toJson(details));
		if (merchantInfo != null) {
			state.putString("mt_merchant", gson.toJson(merchantInfo));
		}
		// Builds a transaction if none exists yet, because the SimpleTransactionDTO written below
		// must always be present for onCreateDialog to restore.
		if (tranDto == null) {
			formTransaction();
		}

		TxnDetailFragment.SimpleTransactionDTO sdto = new TxnDetailFragment.SimpleTransactionDTO(tranDto);
		if (saver != null) {
			// Carries the note typed on the save screen into the saved copy, since tranDto may not
			// have it yet.
			sdto.setUserNote(saver.getUserNote());
		}
		state.putString("simple_dto", gson.toJson(sdto));

		if (location != null) {
			state.putParcelable("location", location);
		}
		// The main and save sub-views store their own fields in the same bundle, so their keys
		// must not clash with the ones used here.
		mainView.onSaveInstanceState(state);
		if (saver != null) {
			saver.onSaveInstanceState(state);
		}
	}

	public void show() {
		super.show(getFragmentManager(), "manual_tran");
	}

	public Location getLocation() {
		return location;
	}

	public void showMerchant() {
		if (mChooser == null) {
			mChooser = new MerchantChooser(getActivity(), holder, this);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.topMargin = 0;
			lp.bottomMargin = 0;
			holder.addView(mChooser, lp);
		}
		swapViewsLR(mainView, mChooser);
		setShow(SHOW.MERCHANT);
	}

	/**
	 * The LR and RL variants both delegate to swapViews with the same behaviour.
	 */
	public void swapViewsLR(View outView, View inView) {
		swapViews(outView, inView);
	}

	public void swapViewsRL(View outView, View inView) {
		swapViews(outView, inView);
	}

	/*
	 * inView gets shown. outView gets hidden.
	 */
	public void swapViews(View outView, View inView) {
		MintUtils.showHideWithAnimation(outView, false);
		MintUtils.showHideWithAnimation(inView, true);

		// Page tracking fires for every sub-view except the main form.
		activeView = (MtEntity) inView;
		if (activeView != mainView) {
			activeView.tracePage();
		}
	}

	/**
	 * A chosen merchant turns off the generated description, so later calls to formTransaction
	 * keep this name.
	 */
	public void setMerchant(SimpleMerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
		mainView.displayMerchant();
		isDefaultDescription = false;

	}

	public SimpleMerchantInfo getMerchant() {
		return merchantInfo;
	}

	public void backToMain() {
		swapViewsRL(activeView, mainView);
		setShow(SHOW.MAIN);
	}

	public void backToPayment() {
		swapViewsRL(activeView, payment);
		setShow(SHOW.PAYMENT_TYPE);
	}

	public void backToSaver() {
		swapViewsRL(activeView, saver);
		setShow(SHOW.SAVER);
	}

	private void setShow(SHOW nshow) {
		show = nshow;

	}

	public TransactionDetails getTransactionDetails() {
		return details;
	}

	/**
	 * Copies the payment screen into details and refreshes the main form. If the description is
	 * still generated, it renames tranDto after the new payment type and moves it to the chosen
	 * account, when one is set.
	 */
	public void paymentDone() {
		payment.populateDetails();
		mainView.populateTransactionDetails();
		if (isDefaultDescription) {
			SimpleMerchantInfo info = createDefaultMerchant();
			if (tranDto != null) {
				tranDto.setDescription(info.getMerchantName());
				if (details.getAccountId() != 0) {
					tranDto.setAccountId(details.getAccountId());
				}

			}

		}
		backToMain();

	}

	/**
	 * Rebuilds an existing transaction from the current form, then overrides its description,
	 * coordinates and accuracy with the picked merchant and sets manual type 1. When tranDto is
	 * still null, nothing is built here; showSaver builds it later.
	 */
	public void merchantDone() {
		if (tranDto != null) {
			formTransaction();

			if (merchantInfo != null) {
				tranDto.setDescription(merchantInfo.getMerchantName());
				tranDto.setAccuracy((int) merchantInfo.getAccuracy());
				tranDto.setLatitude(merchantInfo.getLatitude());
				tranDto.setLongitude(merchantInfo.getLongitude());
				tranDto.setManualTxnType(1);
			}
		}
		backToMain();

	}

	public void showPayment() {
		if (payment == null) {
			payment = new Payment(getActivity(), holder, this);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.topMargin = 0;
			lp.bottomMargin = 0;
			holder.addView(payment, lp);
		}
		swapViewsLR(mainView, payment);
		setShow(SHOW.PAYMENT_TYPE);
	}

	/**
	 * Saves the picked account into details, updates the payment screen's account display and
	 * returns to it.
	 */
	public void setAccount(AccountDTO account) {
		details.setAccountId(account.getId());
		details.setAccountName(account.getAccountName());
		payment.populateAccountIdName();
		backToPayment();
	}

	public void showAccount() {
		if (accountChooser == null) {
			accountChooser = new AccountChooser(getActivity(), holder, this);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.topMargin = 10;
			lp.bottomMargin = 0;
			holder.addView(accountChooser, lp);
		}

		swapViewsLR(payment, accountChooser);
		setShow(SHOW.ACCOUNT);

	}

	/**
	 * Treats the typed amount as cents. For "1234", BigDecimal.valueOf(1234.0) has scale 1, so
	 * movePointLeft(2) gives 12.340, which is negated to -12.340 unless details mark income. An
	 * empty string becomes 0.
	 */
	private BigDecimal getAmount() {
		double dbl;
		String al = mainView.getAmountString();
		if (al.length() == 0) {
			al = "0";
		}
		dbl = Double.parseDouble(al);
		BigDecimal bd = BigDecimal.valueOf(dbl).movePointLeft(2);
		if (!details.isIncome()) {
			bd = bd.negate();
		}
		return bd;

	}

	/**
	 * Creates a new TransactionDTO from the merchant, amount and payment details. When one existed
	 * already, its posting date, note and tags are carried over, so rebuilding keeps edits made on
	 * the save screen.
	 */
	private void formTransaction() {
		TransactionDTO dto = new TransactionDTO();
		dto.setId(0L);

		// Also replaces a picked merchant while the description is still generated, so the default
		// name follows the current payment type and time.
		if ((merchantInfo == null) || isDefaultDescription) {
			merchantInfo = createDefaultMerchant();
		}
		dto.setDatePosted(new Date());
		dto.setDescription(merchantInfo.getMerchantName());
		dto.setAccuracy((int) merchantInfo.getAccuracy());
		dto.setLatitude(merchantInfo.getLatitude());
		dto.setLongitude(merchantInfo.getLongitude());
		dto.setAmount(getAmount());
		dto.setAccountId(details.getAccountId());
		dto.setCategoryId(merchantInfo.getCategoryId());
		dto.setCategoryName(merchantInfo.getCategoryName());
		dto.setCategoryFamily(merchantInfo.getCategoryFamily());

		dto.setManualTxnType(details.getPaymentType());
		dto.setMtCheckNumber(details.getCheckNumber());
		dto.setMtSplit(details.isAtmSplit());
		dto.setMerchant(true);

		// Every payment type other than 1 (cash) is stored as pending.
		if (details.getPaymentType() != 1) {
			dto.setPending(true);
		}

		if (tranDto != null) {
			dto.setDatePosted(tranDto.getDatePosted());
			dto.setUserNote(tranDto.getUserNote());
			dto.setTransactionTagDTO(tranDto.getTransactionTagDTO());
		}
		tranDto = dto;

	}

	/**
	 * Builds a placeholder merchant named from the payment type, account and current time, with
	 * the default category and the last location if known. A check 1042 from an account named
	 * Savings at 15:05 gives the check string plus " 1042 from Savings 3:05 PM"; other payment
	 * types get only the time.
	 */
	private SimpleMerchantInfo createDefaultMerchant() {
		SimpleMerchantInfo info = new SimpleMerchantInfo();

		StringBuilder sb = new StringBuilder(80);
		// base on payment method
		switch (details.getPaymentType()) {
		case 1: {// Cash
			sb.append(getResources().getString(R.string.cash));
			break;
		}
		case 2: {// Check

			StringBuffer detailBuffer = new StringBuffer(
					getResources().getString(R.string.check));
			if (details.getCheckNumber() != 0) {
				detailBuffer.append(" ").append(details.getCheckNumber());
			}
			if (details.getAccountName() != null) {
				detailBuffer.append(" from ").append(details.getAccountName());
			}

			sb.append(detailBuffer);
			break;
		}
		case 3: {// Credit

			StringBuffer detailBuffer = new StringBuffer(
					getResources().getString(R.string.credit));
			if (details.getAccountName() != null) {
				detailBuffer.append(" from ").append(details.getAccountName());
			}
			sb.append(detailBuffer);
			break;
		}
		}

		CategoryProtocol catHandle = CategoryFactory
		.getDefaultCategoryService();
		CategoryDTO defCategory = catHandle.getDefault();

		// K is the 0-11 hour field, so 12:30 formats as " 0:30 PM"; the leading space separates
		// the time from the payment text.
		SimpleDateFormat sdf = new SimpleDateFormat(" K:mm a");
		sb.append(sdf.format(new Date()));
		info.setMerchantName(sb.toString());
		info.setCategoryName(defCategory.getCategoryName());
		info.setCategoryfamily(defCategory.getCategoryFamily());

		info.setCategoryId(defCategory.getId());

		if (location != null) {
			info.setLongitude(location.getLongitude());
			info.setLatitude(location.getLatitude());
			info.setAccuracy(location.getAccuracy());
		}

		return info;
	}

	/**
	 * Opens the save screen with a transaction that matches the main form. An existing one only
	 * gets its amount refreshed, then its description and account are taken from merchantInfo and
	 * details.
	 */
	public void showSaver() {
		if (saver == null) {
			saver = new SaveTransaction(getActivity(), holder, this);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.topMargin = 0;
			lp.bottomMargin = 0;
			holder.addView(saver, lp);
		}
		swapViewsLR(mainView, saver);

		if (tranDto == null) {
			formTransaction();
		} else {
			tranDto.setAmount(getAmount());

		}
		// Makes sure merchantInfo exists before the save screen is shown, which setCategory and
		// getCategoryId rely on later.
		if (merchantInfo == null) {
			merchantInfo = createDefaultMerchant();
		}
		tranDto.setDescription(merchantInfo.getMerchantName());
		tranDto.setAccountId(details.getAccountId());

		saver.setTransaction(tranDto);

		setShow(SHOW.SAVER);

	}

	public void showCategory() {
		if (category == null) {
			category = new Category(getActivity(), holder, this);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.topMargin = 0;
			lp.bottomMargin = 0;
			holder.addView(category, lp);
		}
		// Preselects the category currently held by the save screen.
		category.setCategoryId(saver.getCategoryId());
		swapViewsLR(saver, category);
		setShow(SHOW.CATEGORY);
	}

	/**
	 * Updates both merchantInfo and the save screen, so a later rebuild in formTransaction keeps
	 * the chosen category.
	 */
	public void setCategory(String categoryName, Long id,
			CategoryDTO.CategoryFamily categoryFamily) {

		merchantInfo.setCategoryId(id);
		merchantInfo.setCategoryName(categoryName);
		merchantInfo.setCategoryfamily(categoryFamily);
		saver.setCategory(categoryName, id, categoryFamily);
		backToSaver();

	}

	public long getCategoryId() {

		return merchantInfo.getCategoryId();
	}

	/**
	 * Reads the transaction from the save screen, so showSaver must have run first.
	 */
	public TransactionDTO getTransaction() {
		return saver.getTransaction();
	}

	public void showTag() { 
		if (tag == null) {
			tag = new Tag(getActivity(), holder, this);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.topMargin = 0;
			lp.bottomMargin = 0;
			holder.addView(tag, lp);
		}
		swapViewsLR(saver, tag);
		setShow(SHOW.TAG);

	}

	/**
	 * Copies the tag screen's checked IDs and their names into the save screen; called from
	 * dispatchBack before returning there.
	 */
	public void getTags() {
		HashMap<Long, Boolean> checked = tag.getCheckedTags();
		HashMap<Long, String> names = tag.getTagNames();
		saver.setTags(checked, names);

	}

	/**
	 * Adds a new date chooser to the holder on each call rather than reusing the field.
	 */
	public void showDate(){
			date = new DateChooser(getActivity(), holder, this);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.topMargin = 0;
			lp.bottomMargin = 0;
			holder.addView(date, lp);
		
		swapViewsLR(saver, date);
		setShow(SHOW.DATE);
	}

	private void getDate() {
		saver.setDate(date.getDate());
	}

	public void showSimpleMerchant() {
		if (simpleMerchant == null) {
			simpleMerchant = new SimpleMerchant(getActivity(), holder, this);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.topMargin = 0;
			lp.bottomMargin = 0;
			holder.addView(simpleMerchant, lp);
		}
		swapViewsLR(saver, simpleMerchant);
		setShow(SHOW.SIMPLE_MERCHANT);

	}

	/**
	 * Copies the name typed on the simple merchant screen into the save screen. Unlike
	 * setMerchant(String), it leaves isDefaultDescription unchanged.
	 */
	public void setMerchant() {

		saver.setMerchant(simpleMerchant.getMerchant());
		backToSaver();
	}

	public void setMerchant(String merchant) {

		saver.setMerchant(merchant);
		isDefaultDescription = false;
		backToSaver();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the map screen update tranDto's coordinates, keeping the current values
		// when an extra is absent, and set the description to the returned merchant. Category
		// fields change only when their extras are present, and the save screen is then redrawn.
		if (requestCode == MAP_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				tranDto.setLatitude(data.getDoubleExtra("latitude",
						tranDto.getLatitude()));
				tranDto.setLongitude(data.getDoubleExtra("longitude",
						tranDto.getLongitude()));
				String merchant = data.getStringExtra("merchant");
				tranDto.setDescription(merchant);

				if (data.hasExtra("categoryId")) {
					tranDto.setCategoryId(data.getLongExtra("categoryId", 0));
				}
				if (data.hasExtra("categoryName")) {
					String temp = data.getStringExtra("categoryName");
					tranDto.setCategoryName(temp);
				}
				saver.populateUI();
			}
		}
	}

	/**
	 * Only dismisses while resumed; when called after onPause it does nothing.
	 */
	public void onSaveTransaction() {
		if (isRunning) {
			dismiss();
		}

	}

	
	/*
	 * Launch the merchant map view upon selecting the "View in Google Map" button
	 */

	public void diplayGoogleMap() {
		// Opens the map only when the transaction has a nonzero latitude, a device location is
		// known and Google Play services report SUCCESS. The intent carries the device location,
		// not the transaction's coordinates. Otherwise the call does nothing.
		if (Build.VERSION.SDK_INT >= 8) {

			Double latit = tranDto.getLatitude();
			if ((latit != null) && (latit != 0.0)) {
				if (location != null) {
					// for device with google map...special map view
					if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
						// Started from this fragment, so its onActivityResult receives the result
						// matched by MAP_REQUEST_CODE.

						Intent intent = new Intent();
						intent.putExtra("latitude", location.getLatitude());
						intent.putExtra("longitude", location.getLongitude());
						intent.putExtra("merchant", tranDto.getDescription());
						intent.setClassName(MintUtils.getApplicationPackage(),
								MintConstants.ACTIVITY_MERCHANT_MAP);
						intent.putExtra("editable", true);
						startActivityForResult(intent, MAP_REQUEST_CODE);
					}
				}
			}
		}
	}
	
	/**
	 * The title is kept in a field so onSaveInstanceState stores it and onCreateDialog applies it
	 * again after recreation.
	 */
	public void setTitle(String title) {
		this.title = title;
		if (getDialog() != null) {
			getDialog().setTitle(title);
		}
	}

}
