/*
 * Drives a single dialog whose pages (main, payment type, account picker and review/save) build
 * one TxnDto from user input and submit it. The pages are added lazily to one content holder and
 * swapped with animation; the `show` field records which page is visible, and every Back press
 * goes through dispatchBack to step between pages before the dialog closes. TransactionDetails
 * holds the payment type, account and check number: paymentDone copies it into the TxnDto, and
 * showSaver fills in description, location, category and amount before the review page appears.
 * onActionComplete takes the save response, writes the server id into the TxnDto, stores it,
 * notifies listeners and dismisses. Static fields keep the most recent dialog instance and the
 * last activity result so that result can be replayed into a recreated view.
 */
package com.lorlemex.core.txn.manual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.core.txn.OnTxnChangedListener;
import com.lorlemex.core.txn.TransactionListActivity;
import com.lorlemex.core.txn.TxnDetailListener;
import com.lorlemex.core.txn.tracking.TxnSegmentTracker;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TagDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.service.AccountService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.SimpleMerchantInfo;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentEvent;
import com.lorlemex.reports.SegmentInOnePlace;
import com.nordeLio.MintLatencyTracker;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single dialog holds every page for adding a manual transaction. The pages share one TxnDto and
 * TransactionDetails, and only one page is visible at a time.
 */
public class MtDialog extends MintDialogFragment implements OnTxnChangedListener, TxnDetailListener {

    /**
     * Set in onCreateDialog to the most recently created instance; onActivityResult and the replay
     * in onCreateView write through this reference rather than through `this`.
     */
    private static MtDialog currentDialog = null;

    /**
     * Optional callback, fired only after a successful save in onActionComplete; it stays null
     * unless setMtDialogListener is called.
     */
    private MTDialogListener mtDialogListener;

    public void setMtDialogListener(MTDialogListener mtDialogListener) {
        this.mtDialogListener = mtDialogListener;
    }

    public interface MTDialogListener {
        void onManualTransactionCreated(TxnDto txn);
    }

    /**
     * The int values are what onSaveInstanceState stores under "show" and what setShow(int) and
     * navigateToState decode, so the numbers must stay in step with both of those switches.
     */
    private enum SHOW {
        MAIN(0),
        PAYMENT_TYPE(1),
        ACCOUNT(2),
        SAVER(3);

        private int intValue;

        SHOW(int i) {
            intValue = i;
        }

        public int getIntValue() {
            return intValue;
        }
    }

    String title;
    private MtMainPage mainView;
    private MtAccountPage accountChooser;
    private MtPaymentPage payment;
    private MtSavePage saver;
    private ViewGroup holder;
    /**
     * The page most recently swapped in. backToPayment and backToMain hide whatever this holds, so
     * it has to be set by swapViews before either runs.
     */
    private MtBasePage activeView;
    private Location location;
    private Toolbar toolbar;
    /**
     * True between onResume and onPause; onSaveTransaction reports and dismisses only while this
     * is true.
     */
    private boolean isRunning;

    /**
     * Shared with the pages through getTransactionDetails; the payment page edits it, and
     * paymentDone copies it into tranDto.
     */
    private TransactionDetails details;
    private TxnDto tranDto;
    private SimpleMerchantInfo merchantInfo;
    private SHOW show = SHOW.MAIN;
    /**
     * Stays true until setMerchant runs. While it is true, paymentDone and showSaver overwrite the
     * description with a generated name.
     */
    private boolean isDefaultDescription = true;

    private Long currentAccountId = null;

    // Last activity result, replayed when the view is created again
    private static Intent staticData;
    /**
     * lastActivityResultTime of zero means there is no cached result to replay. Because these
     * fields are static they outlive any single dialog instance.
     */
    private static int staticRequestCode;
    private static int staticResultCode;
    private static long lastActivityResultTime;

    private String source = null;
    private String scopeArea = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Clears the static timestamp so that a result cached by an earlier dialog is not replayed
        // into this new instance.
        resetLastActivityTime();

        setCancelable(true);

        title = getString(R.string.mint_add_transaction);

        // The key pairs TxnDto with id 0, which is the same id the new tranDto is given in
        // onCreateView.
        setActionKey(new AsyncAction.Key(TxnDto.class, 0L));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assigned before anything else so the key listener, onActivityResult and the replay all
        // reach this instance.
        currentDialog = this;
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        // The attributes object is changed in place, so the animation style applies to this
        // dialog's window without a setAttributes call.
        layoutParams.windowAnimations = R.style.MtDialogAnimation;

        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(title);
        // Intercepts Back so it walks back through the pages instead of cancelling the whole
        // dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            long lastPressTime = 0;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Ignore repeats and presses within 500 ms of the last one
                    Date now = new Date();
                    long diff = now.getTime() - lastPressTime;
                    // For example, two ACTION_DOWN events 300 ms apart give diff 300, which is not
                    // above 500, so the second press is swallowed. The first press always passes
                    // because lastPressTime starts at 0, making diff the full epoch time.
                    if (event.getRepeatCount() == 0 && diff > 500) {
                        lastPressTime = now.getTime();

                        dispatchBack();
                    }

                    // Every Back key-down is consumed, including the ones ignored above, so the
                    // dialog's default cancel on Back never runs.
                    return true;
                }
                return false; // pass on to be processed as normal
            }
        });

        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.ThemeMintDialogWhenLarge;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mint_mt_main_dialog, container, false);

        // The layout may not contain a done button, so the listener is only attached when one is
        // found.
        View doneButton = v.findViewById(R.id.done);
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    done(v);
                }
            });
        }

        // Empty or missing arguments leave source and scopeArea null. When source is null,
        // logSegmentEvents sends nothing and the main-page Back skips page-event logging.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("parent"))) {
            source = getArguments().getString("parent");
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("scope_area"))) {
            scopeArea = getArguments().getString("scope_area");
        }

        // Replaces the app bar contents with the v4 toolbar layout. This runs before the toolbar
        // lookup below, so that lookup searches the replaced contents.
        if(applyMercuryTheme() || applyV4Theme()){
            AppBarLayout appBarLayout = (AppBarLayout) v.findViewById(R.id.appBarLayout);
            appBarLayout.removeAllViews();
            View toolbar = LayoutInflater.from(getActivity()).inflate(com.lorlemex.shared.R.layout.mint_toolbar_v4, (ViewGroup) v.findViewById(R.id.root), false);
            appBarLayout.addView(toolbar);
        }

        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setNavigationContentDescription(R.string.mint_access_navigate_up_button);
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });

        // getDialog can return null, so the status bar color is set only when a dialog window
        // exists.
        Dialog toolbarDialog = getDialog();
        if (toolbarDialog != null) {
            MintUtils.setStatusBarColor(getActivity(), toolbarDialog.getWindow());
        }

        holder = (ViewGroup) v.findViewById(R.id.content);

        // Defaults to now; a saved "date_posted" overrides it, so a recreated dialog keeps the
        // date the user chose.
        Date datePosted = new Date();

        if (savedInstanceState != null) {
            Gson gson = GsonFactory.getInstance();

            if (savedInstanceState.containsKey("show")) {
                // Only the `show` field is restored here; the matching page is shown later by
                // navigateToState, once the main page exists.
                setShow(savedInstanceState.getInt("show"));
            }

            details = gson.fromJson(savedInstanceState.getString("details"), TransactionDetails.class);
            if (savedInstanceState.containsKey("merchant")) {
                String merchantJson = savedInstanceState.getString("merchant");
                merchantInfo = gson.fromJson(merchantJson, SimpleMerchantInfo.class);
            }

            if (savedInstanceState.containsKey("date_posted")) {
                long time = savedInstanceState.getLong("date_posted");
                datePosted.setTime(time);
            }

            // This overwrites the resource title set in onCreate, including any title changed
            // through setTitle before the save.
            title = savedInstanceState.getString("title");
        }

        // details is built here only when neither a saved bundle nor an earlier pass through
        // onCreateView has already set it.
        if (details == null) {

            String manualPaymentTypeInfo = MintSharedPreferences.getManualPaymentTypeDetails();
            if (manualPaymentTypeInfo == null) {
                details = new TransactionDetails();
            } else {
                // Starts from the payment details kept in preferences as JSON. The check number is
                // reset to 0, which createDefaultMerchant treats as having no number, so an old
                // check number is not carried into the new transaction.
                details = new Gson().fromJson(manualPaymentTypeInfo, TransactionDetails.class);
                details.setCheckNumber(0);
            }

            // First time this dialog has been created
            if (details.getAccountId() == 0 && details.getPaymentType() != 1) {
                setDefaultAccount(details);
            }
        }

        // A fresh TxnDto is created on each view creation. Id 0 marks it as unsaved until
        // onActionComplete sets the id returned by the server.
        tranDto = new TxnDto();
        tranDto.setId(0l);
        tranDto.setDatePosted(datePosted);
        tranDto.setMerchant(true);
        tranDto.setAccountId(details.getAccountId());
        tranDto.setManualTxnType(details.getPaymentType());
        tranDto.setMtCheckNumber(details.getCheckNumber());
        tranDto.setMtSplit(details.isAtmSplit());
        // Only non-cash transactions start as pending; a "pending" value in the save response can
        // still override this.
        if (details.getPaymentType() != 1) {
            tranDto.setPending(true);
        }

        // in case merchantInfo already set prior to creating the main page
        if (merchantInfo != null) {
            // Only the category is taken from merchantInfo here; description and location are
            // copied later by showSaver or setMerchant.
            tranDto.setCategoryId(merchantInfo.getCategoryId());
            tranDto.setCategoryName(merchantInfo.getCategoryName());
            tranDto.setCategoryFamily(merchantInfo.getCategoryFamily());
        }

        // The main page is always added first and stays in the holder; the other pages are stacked
        // over it when first opened.
        mainView = new MtMainPage(getActivity(), holder, this, savedInstanceState);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        holder.addView(mainView, lp);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("location")) {
                location = savedInstanceState.getParcelable("location");
            }
            // Runs after the main page exists because showPayment and showSaver swap away from
            // mainView. A missing "show" reads as 0, which navigateToState ignores, so the main
            // page stays visible.
            navigateToState(savedInstanceState.getInt("show"));
        }

        // Replay an activity result received before the view was created
        if (lastActivityResultTime != 0) {
            // The replay goes through onActivityResult, which stamps lastActivityResultTime again,
            // so it stays nonzero until the next onCreate resets it.
            currentDialog.onActivityResult(staticRequestCode, staticResultCode, staticData);
        }
        trackAddTxnPageViewed();
        return v;
    }

    private void trackAddTxnPageViewed() {
        // source may be null here when the dialog was opened without a "parent" argument.
        SegmentInOnePlace.INSTANCE.trackContentViewedV3(getContext(),
                "transactions",
                "add_transaction",
                "viewed",
                "screen",
                null,
                null,
                source);
    }

    private void trackAddTxnPageBackPress() {
        SegmentInOnePlace.trackContentEngagedV3(getContext(),
                "transactions",
                "add_transaction",
                "icon",
                "dismiss|cancel",
                null);
    }

    public void done(View v) {
        dismiss();
    }

    /**
     * Returns false when the dialog is dismissed from the main page and true when it moves between
     * pages. Back on the payment page goes through paymentDone, so edits made there are applied
     * rather than dropped.
     */
    public boolean dispatchBack() {
        switch (show) {
            case MAIN:
                if (source != null) logSegmentEvents();
                trackAddTxnPageBackPress();
                dismiss();
                return false;
            case ACCOUNT:
                backToPayment();
                return true;
            case PAYMENT_TYPE:
                paymentDone();
                return true;
            case SAVER:
                backToMain();
                return true;
            default:
                return false;
        }
    }

    /**
     * The account page needs the payment page built first, because showAccount swaps away from it
     * and setAccount refreshes it. A value of 0 or any unknown value does nothing.
     */
    private void navigateToState(int savedShow) {
        switch (savedShow) {
            case 1: // Payment view
                showPayment();
                break;
            case 2: // Account view
                showPayment();
                showAccount();
                break;
            case 3: // Saver view
                showSaver();
                break;
        }
    }

    /**
     * If no account is found, details is left unchanged and its account id stays 0. When both bank
     * and credit are empty, which type wins depends on the map's key iteration order.
     */
    private void setDefaultAccount(TransactionDetails details) {

        // Set default account as first bank account or if there's no bank accounts, then
        // use first credit account, otherwise the first account of any type.
        Map<AccountDto.AccountType, List<AccountDto>> accountMap = AccountService.getAccountsGroupedByType();
        List<AccountDto> accounts = accountMap.get(AccountDto.AccountType.BANK);
        AccountDto currentAccount = null;
        if (accounts != null && accounts.size() > 0) {
            currentAccount = accounts.get(0);
        } else {
            accounts = accountMap.get(AccountDto.AccountType.CREDIT);
            if (accounts != null && accounts.size() != 0) {
                currentAccount = accounts.get(0);
            } else {
                for (AccountDto.AccountType accountType : accountMap.keySet()) {
                    accounts = accountMap.get(accountType);
                    if (accounts.size() != 0) {
                        currentAccount = accounts.get(0);
                        break;
                    }
                }
            }
        }

        if (currentAccount != null) {
            details.setAccountId(currentAccount.getId());
            details.setAccountName(currentAccount.getAccountName());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putInt("show", show.getIntValue());

        Gson gson = GsonFactory.getInstance();
        outState.putString("details", gson.toJson(details));
        if (merchantInfo != null) {
            outState.putString("merchant", gson.toJson(merchantInfo));
        }
        if (location != null) {
            outState.putParcelable("location", location);
        }
        // Assumes onCreateView has already run, since tranDto is only created there.
        outState.putLong("date_posted", tranDto.getDatePosted().getTime());
        mainView.onSaveInstanceState(outState);
    }

    public void show() {
        // The fragment is added under the tag "manual_tran".
        show(getFragmentManager(), "manual_tran");
    }

    public Location getLocation() {
        return location;
    }

    /////////////////////////////////////////////////////////////
    // Navigation methods
    /////////////////////////////////////////////////////////////
    public void swapViewsLR(View from, View to) {
        // Both directional variants call the same swapViews, so the direction does not change the
        // animation.
        swapViews(from, to);
    }

    public void swapViewsRL(View from, View to) {
        swapViews(from, to);
    }

    public void swapViews(View from, View to) {
        MintUtils.showHideWithAnimation(from, false);
        MintUtils.showHideWithAnimation(to, true);
        // The cast requires the target view to be an MtBasePage; every page passed in by this
        // class is one.
        activeView = (MtBasePage) to;
    }

    /////////////////////////////////////////////////////////////
    // Payment navigation methods
    /////////////////////////////////////////////////////////////
    public void showPayment() {
        // Each page is built once and then reused, so the state entered on it survives navigation
        // away and back.
        if (payment == null) {
            payment = new MtPaymentPage(getActivity(), holder, this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.topMargin = 0;
            lp.bottomMargin = 0;
            holder.addView(payment, lp);
        }
        swapViewsLR(mainView, payment);
        setShow(SHOW.PAYMENT_TYPE);
        trackPaymentPageViewed();
    }

    private void trackPaymentPageViewed() {
        SegmentInOnePlace.INSTANCE.trackEvent(getContext(), new SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", "transaction_payment_type_picker")
                .addProp("action", "viewed")
                .addProp("object", "content")
                .addProp("ui_action", "viewed")
                .addProp("ui_object", "screen")
                .addProp("previous_page", "add_transaction")
        );
    }

    /////////////////////////////////////////////////////////////
    // Account picker methods
    /////////////////////////////////////////////////////////////
    public void showAccount() {
        if (accountChooser == null) {
            accountChooser = new MtAccountPage(getActivity(), holder, this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The account page gets a 10-pixel top margin, unlike the other pages, which use 0.
            lp.topMargin = 10;
            lp.bottomMargin = 0;
            holder.addView(accountChooser, lp);
        }

        swapViewsLR(payment, accountChooser);
        setShow(SHOW.ACCOUNT);
    }

    /**
     * Updates only details and the payment page. tranDto receives the account when paymentDone
     * runs.
     */
    public void setAccount(AccountDto accountDto) {
        details.setAccountId(accountDto.getId());
        details.setAccountName(accountDto.getAccountName());
        payment.populateAccountIdName();
        backToPayment();
    }

    public void backToPayment() {
        swapViewsRL(activeView, payment);
        setShow(SHOW.PAYMENT_TYPE);
    }

    // final back on payment screen
    public void paymentDone() {
        // The order matters: the payment page first writes its input into details, the main page
        // then reads details, and only after that is tranDto updated.
        payment.populateDetails();
        mainView.populateTransactionDetails();

        if (tranDto != null) {
            // The default description is regenerated each time payment is confirmed, so it follows
            // the current type and account. For example, a check (type 2) numbered 104 from
            // account "Savings" at 3:05 PM becomes the mint_check text followed by " 104 from
            // Savings 3:05 PM".
            if (isDefaultDescription) {
                String defaultMerchant = createDefaultMerchant().getMerchantName();
                if (merchantInfo != null)
                    merchantInfo.setMerchantName(defaultMerchant);
                tranDto.setDescription(defaultMerchant);
                mainView.displayMerchant();
            }
            // An account id of 0 leaves the account already on tranDto in place.
            if (details.getAccountId() != 0) {
                tranDto.setAccountId(details.getAccountId());
            }
            tranDto.setManualTxnType(details.getPaymentType());
            tranDto.setMtCheckNumber(details.getCheckNumber());
            tranDto.setMtSplit(details.isAtmSplit());
        }

        // Refreshes the review page only if it has already been built; otherwise showSaver passes
        // these values when it first builds it.
        if (saver != null) {
            saver.setIsDefaultMerchantDescription(isDefaultDescription);
            saver.setUiObjectDetail(details);
        }
        backToMain();
    }

    /////////////////////////////////////////////////////////////
    // Main view navigation methods
    /////////////////////////////////////////////////////////////
    public void backToMain() {
        swapViewsRL(activeView, mainView);
        setShow(SHOW.MAIN);
    }

    private void setShow(SHOW nextView) {
        show = nextView;
    }

    /**
     * Decodes the numbers stored by onSaveInstanceState to match the SHOW int values; any other
     * number falls back to MAIN.
     */
    private void setShow(int savedShow) {
        if (savedShow == 3) {
            show = SHOW.SAVER;
        } else if (savedShow == 2) {
            show = SHOW.ACCOUNT;
        } else if (savedShow == 1) {
            show = SHOW.PAYMENT_TYPE;
        } else {
            show = SHOW.MAIN;
        }
    }

    /////////////////////////////////////////////////////////////
    // Utility methods
    /////////////////////////////////////////////////////////////

    public TransactionDetails getTransactionDetails() {
        return details;
    }

    /**
     * Treats the main page's amount string as hundredths. For example, "1234" parses to 1234.0,
     * and movePointLeft(2) gives 12.340, which becomes -12.340 unless details marks the
     * transaction as income. An empty string becomes 0.
     */
    private BigDecimal getAmount() {
        String amountString = mainView.getAmountString();
        if (amountString.length() == 0) {
            amountString = "0";
        }

        double amountInt = Double.parseDouble(amountString);
        BigDecimal bigDecimal = BigDecimal.valueOf(amountInt).movePointLeft(2);
        if (!details.isIncome()) {
            bigDecimal = bigDecimal.negate();
        }
    	return bigDecimal;
    }
    
    @SuppressLint("SimpleDateFormat")
	private SimpleMerchantInfo createDefaultMerchant() {
    	SimpleMerchantInfo defaultMerchantInfo = new SimpleMerchantInfo();
    	String merchantName;
    	StringBuilder sb = new StringBuilder(80);
        switch (details.getPaymentType()) {
	        case 1: // Cash
	        	sb.append(getResources().getString(R.string.mint_cash));
	            break;
	        case 2: // Check
	    		StringBuffer cSb = new StringBuffer(getResources().getString(R.string.mint_check));
	    		// A check number of 0 adds no number, and a null account name leaves out the "
	    		// from ..." part.
	    		if (details.getCheckNumber() != 0) {
	    			cSb.append(" ").append(details.getCheckNumber());
	    		}
	    		if (details.getAccountName() != null) {
	    			cSb.append(" from ").append(details.getAccountName());
	    		}
	    		sb.append(cSb);
	            break;
	        case 3: // Credit
	    		StringBuffer ccSb = new StringBuffer(getResources().getString(R.string.mint_credit));
	    		if (details.getAccountName() != null) {
	    			ccSb.append(" from ").append(details.getAccountName());
	    		}
	    		sb.append(ccSb);
	            break;
	        default:
	            break;
    	}

        CategoryDao categoryDao = CategoryDao.getInstance();
        CategoryDto cat = categoryDao.getDefault();
        // The time pattern has a leading space so it separates from the type text, as in " 3:05
        // PM".
        merchantName = sb.append(new SimpleDateFormat(" h:mm a").format(new Date())).toString();
        defaultMerchantInfo.setMerchantName(merchantName);
        defaultMerchantInfo.setCategoryName(cat.getCategoryName());
        defaultMerchantInfo.setCategoryFamily(cat.getCategoryFamily());
        defaultMerchantInfo.setCategoryId(cat.getId());
        if(location != null) {
	        defaultMerchantInfo.setLongitude(location.getLongitude());
	        defaultMerchantInfo.setLatitude(location.getLatitude());
	        defaultMerchantInfo.setAccuracy(location.getAccuracy());
        }
        return defaultMerchantInfo;
    }
    
    public void showSaver() {
        if (saver == null) {
            saver = new MtSavePage(getActivity(), holder, this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.topMargin = 0;
            lp.bottomMargin = 0;
            holder.addView(saver, lp);
        }
        // Description, location and category are overwritten only while there is no merchant or it
        // is still the generated default; a merchant chosen through setMerchant is kept. A
        // merchantInfo created here is reused the next time, so its time is not refreshed unless
        // paymentDone renames it.
        if (merchantInfo == null || isDefaultDescription) {
        	if (merchantInfo == null) merchantInfo = createDefaultMerchant();
        	tranDto.setDescription(merchantInfo.getMerchantName());
            // The cast truncates accuracy to a whole number.
            tranDto.setAccuracy((int) merchantInfo.getAccuracy());
            tranDto.setLatitude(merchantInfo.getLatitude());
            tranDto.setLongitude(merchantInfo.getLongitude());
            tranDto.setCategoryId(merchantInfo.getCategoryId());
            tranDto.setCategoryName(merchantInfo.getCategoryName());
            tranDto.setCategoryFamily(merchantInfo.getCategoryFamily());
            mainView.displayMerchant();
        }

        // The amount is recomputed from the main page every time the review page opens, so edits
        // made since the last visit are picked up.
        tranDto.setAmount(getAmount());

        saver.populateUI();
        saver.setIsDefaultMerchantDescription(isDefaultDescription);
        saver.setUiObjectDetail(details);
        swapViewsLR(mainView, saver);
        setShow(SHOW.SAVER);
        trackAddTxnReviewPageViewed();
    }

    private void trackAddTxnReviewPageViewed() {
        SegmentInOnePlace.INSTANCE.trackEvent(getContext(), new SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", "add_transaction_review")
                .addProp("action", "viewed")
                .addProp("object", "content")
                .addProp("ui_action", "viewed")
                .addProp("ui_object", "screen")
                .addProp("previous_page", "add_transaction")
        );
    }

    /////////////////////////////////////////////////////////////
    // Listener interface methods
    /////////////////////////////////////////////////////////////

    public long getCategoryId() {
        return merchantInfo.getCategoryId();
    }

    public SimpleMerchantInfo getMerchant() {
        return merchantInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TxnDto getTransaction() {
        return tranDto;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void backgroundQueryAndUpdate(boolean redraw) {
        // not necessary
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActionComplete(AsyncAction.Key key, int id, ResponseDto response) {
        App.getInstance();
        // On success the response data is a JSONObject whose "inferredCategoryId" and "id" are
        // read as strings and parsed as longs; "yodDesc" and "pending" are optional. A
        // JSONException logs the data and skips the completion steps, but the latency interaction
        // still ends.
        if (response.getStatus().equals(MintResponseStatus.OPERATION_SUCCESS)) {
            JSONObject jsonObject = null;
            try {                
                jsonObject = (JSONObject) response.getData();
                String categoryId = jsonObject.getString("inferredCategoryId");
                TxnDto txn = getTransaction();
                txn.setInferredCategoryId(Long.parseLong(categoryId));
                // A null user note is replaced with an empty string before the transaction is
                // stored.
                if (txn.getUserNote() == null) {
                	txn.setUserNote("");
                }
                txn.setOrigDescription(txn.getDescription());
                txn.setId(Long.parseLong(jsonObject.getString("id")));
                if(jsonObject.has("yodDesc")) {
                	txn.setYodDesc(jsonObject.getString("yodDesc"));
                }

                 if(jsonObject.has("pending")){
                    txn.setPending(jsonObject.getBoolean("pending"));
                }

                // The transaction is written to the local TxnDao with type 0, and its account
                // becomes the last viewed account.
                txn.setTxnType(0);
                TxnDao.getInstance().replaceDto(txn);
                MintSharedPreferences.setLastViewedAccountId(txn.getAccountId());

                // A TransactionListActivity host and the registered listener are notified
                // independently, so both can fire for one save.
                if (getActivity() instanceof TransactionListActivity) {
                	TransactionListActivity tla = (TransactionListActivity) getActivity();
                	tla.notifyMtCreated(getTransaction());
                }
                if(mtDialogListener != null){
                    mtDialogListener.onManualTransactionCreated(getTransaction());
                }

                // complete refreshes and then calls onSaveTransaction, which dismisses the dialog
                // if it is still resumed.
                complete();
            } catch (JSONException je) {
                Log.e("com.lorlemex.core", "Exception while parsing json:" + jsonObject);
            }
            MintLatencyTracker.endInteraction("Create transaction");
        } else {
            // On failure a non-cancelable alert is shown and the spinner is hidden, leaving the
            // dialog open so the user can try again.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.
                    setMessage(R.string.mint_create_transaction_error).
                    setCancelable(false).
                    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-enable the save button so the user can save again.
                            dialog.dismiss();
                            if (saver != null) {
                                View view = saver.findViewById(R.id.save);
                                if (view != null) {
                                    view.setEnabled(true);
                                }
                            }
                        }
                    });
            builder.show();
            showProgressSpinner(false);
        }
    }

    // The result is cached so it can be replayed when the view is created again
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK map result replaces the coordinates, description and category on the current
        // dialog's transaction. Missing latitude, longitude, categoryId or categoryName extras
        // keep the values already there.
        super.onActivityResult(requestCode, resultCode, data);

        // Missing latitude or longitude extras keep the current values.
        if (requestCode == MintConstants.REQUEST_MAP
                && resultCode == Activity.RESULT_OK) {
            currentDialog.tranDto.setLatitude(data.getDoubleExtra(
                    "latitude",
                    tranDto.getLatitudeDouble()));
            currentDialog.tranDto.setLongitude(data.getDoubleExtra(
                    "longitude",
                    tranDto.getLongitudeDouble()));
            String merchant = data.getStringExtra("merchant");
            currentDialog.tranDto.setDescription(merchant);
            if (data.hasExtra("categoryId")) {
                currentDialog.tranDto.setCategoryId(data.getLongExtra(
                        "categoryId", 0));
            }

            if (data.hasExtra("categoryName")) {
                String categoryName = data.getStringExtra("categoryName");
                currentDialog.tranDto.setCategoryName(categoryName);
            }
            currentDialog.saver.populateUI();
        }

        // Every result is cached, whatever its request or result code, and forwarded to the review
        // page.
        lastActivityResultTime = System.currentTimeMillis();
        staticRequestCode = requestCode;
        staticResultCode = resultCode;
        staticData = data;
        currentDialog.saver.onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveTransaction() {
        // The spinner is always hidden. Reporting and dismissal happen only while the dialog is
        // resumed, so a save that finishes while paused leaves the dialog open.
        showProgressSpinner(false);
        if (isRunning) {
            // Create a reporter event.
            Event event = new Event("manual_transaction_created");
            event.addProp("transaction_id", tranDto.getId());
            event.addProp("merchant", tranDto.getDescription());
            event.addProp("category", tranDto.getCategoryName());
            event.addProp("date", tranDto.getDatePosted());
            Reporter.getInstance(getContext()).reportEvent(event);

            logSegmentEvents();
            dismiss();
        }
    }

    /**
     * Updates only the dialog window title and the field that is saved; the toolbar title set in
     * onCreateView is not changed.
     */
    public void setTitle(String aTitle) {
        title = aTitle;
        if (getDialog() != null) {
            getDialog().setTitle(title);
        }
    }

    @Override
    public void setMerchant(SimpleMerchantInfo info) {
        merchantInfo = info;
        tranDto.setDescription(info.getMerchantName());
        tranDto.setAccuracy((int) info.getAccuracy());
        tranDto.setLatitude(info.getLatitude());
        tranDto.setLongitude(info.getLongitude());
        tranDto.setCategoryId(info.getCategoryId());
        tranDto.setCategoryName(info.getCategoryName());
        tranDto.setCategoryFamily(info.getCategoryFamily());
        mainView.displayMerchant();

        if(saver != null) {
            saver.populateUI();
            saver.setIsDefaultMerchantDescription(false);
            saver.setUiObjectDetail(details);
        }
        isDefaultDescription = false;
        TxnSegmentTracker.INSTANCE.trackSetMerchant(getContext());
    }

    @Override
    public void setCategory(String categoryName, long categoryId, CategoryDto.CategoryFamily categoryFamily) {
        tranDto.setCategoryId(categoryId);
        tranDto.setCategoryName(categoryName);
        tranDto.setCategoryFamily(categoryFamily);
        // Keeps merchantInfo in step so a later showSaver, which copies the merchant's category
        // into tranDto while the description is default, does not revert this choice.
        if (merchantInfo != null) {
            merchantInfo.setCategoryId(categoryId);
            merchantInfo.setCategoryName(categoryName);
            merchantInfo.setCategoryFamily(categoryFamily);
        }
        if (saver != null) {
            saver.populateUI();
        }

        TxnSegmentTracker.INSTANCE.trackSetCategory(getContext(), categoryName);
    }

    @Override
    public void setDatePosted(Date date) {
        tranDto.setDatePosted(date);
        if (saver != null) {
            saver.populateUI();
        }
    }

    @Override
    public void setTags(List<TagDto> tags) {
        tranDto.setTags(tags);
        if (saver != null) {
            saver.populateUI();
        }
    }

    @Override
    public void setTagIds(long[] tagIds) {
        // Unlike setTags, this does not refresh the review page.
        tranDto.setTagIds(tagIds);
    }

    @Override
    public void setNotes(String notes) {
        tranDto.setUserNote(notes);
        if (saver != null) {
            saver.populateUI();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isManualTxn() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTrackingName() {
        return "create_mt";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSegmentTrackingName() {
        return "transaction";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OnTxnChangedListener getOnTxnChangedListener() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    private void complete() {
        // A refresh is started before onSaveTransaction, which may dismiss the dialog.
        MintUtils.initiateRefresh();
        onSaveTransaction();
    }

    public void setCurrentAccountId(long currentAccountId) {
        this.currentAccountId = currentAccountId;
    }
    
    public void resetLastActivityTime() {
        lastActivityResultTime = 0;
    }

    private void logSegmentEvents() {
        // scopeArea is used only together with source; when source is null, no page event is sent.
        if (scopeArea != null && source != null) {
            SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), "transaction", source, scopeArea, null);
        } else if (source != null) {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), source, "transaction");
        }
    }

    private void refreshUI() {
        if (saver != null) {
            saver.populateUI();
        }
    }

    @Override
    public void onSubCategoryEdited(long subCatId) {
        TxnDto txnDto = getTransaction();
        // Acts only when the edited subcategory is the one on this transaction, rereading its name
        // from CategoryDao.
        if (txnDto.getCategoryId() == subCatId) {
            txnDto.setCategoryName(CategoryDao.getInstance().getCategoryNameForId(subCatId));
            refreshUI();
        }
    }

    @Override
    public void onSubCategoryDeleted(long subCatId) {
        TxnDto txnDto = getTransaction();
        if (txnDto.getCategoryId() == subCatId) {
            // Falls back to the parent category; if no parent is found, the transaction keeps the
            // deleted id unchanged.
            CategoryDto categoryDto = CategoryDao.getInstance().getParentCategoryById(subCatId);
            if (categoryDto != null) {
                txnDto.setCategoryId(categoryDto.getId());
                txnDto.setCategoryName(categoryDto.getCategoryName());
                txnDto.setCategoryFamily(categoryDto.getCategoryFamily());
                refreshUI();
            }
        }
    }

}
