/*
 * Shows and saves the settings of one sub-account that belongs to a provider. onCreateView reads
 * the provider and account ids from the host activity's intent and wires the controls. onResume
 * then asks ProviderModelFactory for the providers, and the observer stores the matching provider
 * and account in the shared provider and account fields before calling initView, which sets up the
 * type, status, hide and autopay controls for that account type. On submit, onClick turns the
 * controls into a partial ProviderAccount through getProviderAccountToSave and sends it through
 * ProvidersService. A successful save starts a refresh, and onRefreshComplete closes the screen
 * once it ends, provided the progress dialog from the save is still showing.
 */
package com.lorlemex.core.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bp.model.bills.Bill;
import com.intuit.bp.model.bills.Bills;
import com.intuit.bp.services.BillsService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.DomainId;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseProviderMenuFragment;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.provider.AccountStatusInfoHelper;
import com.lorlemex.core.util.AccountViewModel;
import com.lorlemex.core.util.EnumAdapter;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.ProviderViewModel;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dto.mintEnums.AccountStatus;
import com.lorlemex.data.mm.dto.mintEnums.AccountType;
import com.lorlemex.data.mm.dto.mintEnums.BankAccountType;
import com.lorlemex.data.mm.dto.mintEnums.CreditAccountType;
import com.lorlemex.data.mm.dto.mintEnums.InvestmentAccountType;
import com.lorlemex.data.mm.dto.mintEnums.LoanAccountType;
import com.lorlemex.data.mm.dto.mintEnums.OtherPropertyAccountType;
import com.lorlemex.data.mm.dto.mintEnums.RealEstateAccountType;
import com.lorlemex.data.mm.dto.mintEnums.VehicleAccountType;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.reports.TimingEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class AccountSettingsFragment extends MintBaseProviderMenuFragment implements View.OnClickListener, AsyncAction.Listener {

    /**
     * Read once in onCreate from appContext.supports(100002). Many branches unbox this Boolean, so
     * onCreate must run before any of them. It decides whether CREDIT, LOAN, INSURANCE and the
     * default types show the bills and autopay controls and have them saved.
     */
    private Boolean isAlphaUser;
    private Spinner status;
    private Spinner type;
    private TextView typeUnknown;
    /**
     * Both ids are taken from the activity's intent extras in onCreateView and stay null if there
     * are no extras. The provider observer matches on them with equals.
     */
    protected String providerId;
    protected String accountId;
    protected View rootView;
    private ImageButton statusInfo;
    private Spinner linkedBillStatus;
    private ImageButton linkedStatusInfo;
    /**
     * The analytics label for the hide choice. getProviderAccountToSave resets it on every call,
     * and it stays null for types whose visibility it does not set, such as the default case for
     * non-alpha users.
     */
    private String hideAction;
    private TextView acct_name;
    protected Switch hideFromBills;
    protected Switch autopay;
    /**
     * Set to true only by the bills callback in setAutoPayVisibilty, and never set back to false.
     * While it is true, onClick leaves autoPay unset on the outgoing request.
     */
    private Boolean isAggregationAutoPay = false;
    protected Switch hideEverywhere;
    protected Switch hideFromTrendsAndBudgets;
    /**
     * Null until the provider observer finds the account. initView, the info buttons,
     * onCreateOptionsMenu and getProviderAccountToSave all dereference it without a check, so they
     * need a loaded account.
     */
    protected AccountViewModel account;

    @Override
    public String getSegmentTrackingName() {
        return "accounts";

    }

    @Override
    public boolean isActive() { return true; }

    @Override
    public String getTrackingName() {
        return ("account_detail");
    }

    /**
     * Called only from the provider observer, after account, provider and the name field have been
     * set. The first block picks between the status/type rows and the linked-bill status row. The
     * switch after it sets, per account type, which hide and autopay rows are visible and which
     * switches start out checked.
     */
    protected void initView() {
        LinearLayout linkedBillLayout = (LinearLayout) rootView.findViewById(R.id.linkedbill_status_layout);
        // For every type except LINKED_BILL this fills the type and status spinners and decides
        // the info button. setAccountStatusInfo must come after setAccountType and
        // setAccountStatus because it overrides their enabled state.
        if (!account.getAccountType().equals(AccountType.LINKED_BILL)) {
            setAccountType();
            setAccountStatus();
            setAccountStatusInfo();
            linkedBillLayout.setVisibility(View.GONE);
        } else {
            ((LinearLayout) rootView.findViewById(R.id.acct_status_layout)).setVisibility(View.GONE);
            ((LinearLayout) rootView.findViewById(R.id.acct_type_layout)).setVisibility(View.GONE);
            ((Switch) rootView.findViewById(R.id.hideFromBills)).setVisibility(View.VISIBLE);
            // The linked-bill status row appears only when flag 89 is on and the provider has
            // exactly one account. Otherwise the row keeps the visibility from the layout, and
            // onClick does not send a linked status.
            if (isBillsStatusFlagEnabled()) {
                linkedBillLayout.setVisibility(View.VISIBLE);
                setLinkedBillStatus();
            }
        }


        LinearLayout hideFromBillsLayout = (LinearLayout) rootView.findViewById(R.id.hideFromBillsLayout);
        LinearLayout hideFromTrendsAndBudgetsLayout = (LinearLayout) rootView.findViewById(R.id.hideFromTrendsAndBudgetsLayout);
        LinearLayout hideEverywhereLayout = (LinearLayout) rootView.findViewById(R.id.hideEverywhereLayout);

        // Switches are only ever set to checked here and never cleared. A null or false flag
        // therefore leaves whatever state the view already holds, including state restored after a
        // rotation.
        switch (account.getAccountType()) {


            // These three types share one set of rules: the bills row and autopay appear only for
            // alpha users, while the trends and everywhere rows always appear. The hideEverywhere
            // listener cascades into hideFromBills only for CREDIT and LOAN.
            case CREDIT:
            case LOAN:
            case INSURANCE:
                if (isAlphaUser) {
                    hideFromBillsLayout.setVisibility(View.VISIBLE);
                    setAutoPayVisibilty(View.VISIBLE);
                } else {
                    hideFromBillsLayout.setVisibility(View.GONE);
                    setAutoPayVisibilty(View.GONE);

                }
                hideFromTrendsAndBudgetsLayout.setVisibility(View.VISIBLE);
                hideEverywhereLayout.setVisibility(View.VISIBLE);
                // The hidden flags are Boolean objects. A null flag counts as not hidden, which
                // avoids unboxing a null.
                if (account.isHidden() != null && account.isHidden()) {
                    hideEverywhere.setChecked(true);
                }
                if (account.isHiddenFromPlanningTrends() != null && account.isHiddenFromPlanningTrends()) {
                    hideFromTrendsAndBudgets.setChecked(true);
                }
                // hideFromBills is restored only when its row is visible, which here means for
                // alpha users.
                if (isAlphaUser) {
                    if (account.isHiddenFromBills() != null && account.isHiddenFromBills()) {
                        hideFromBills.setChecked(true);
                    }
                }

                break;

            case INVESTMENT:
                hideFromBillsLayout.setVisibility(View.GONE);
                setAutoPayVisibilty(View.GONE);
                hideFromTrendsAndBudgetsLayout.setVisibility(View.VISIBLE);
                hideEverywhereLayout.setVisibility(View.VISIBLE);
                if (account.isHiddenFromPlanningTrends() != null && account.isHiddenFromPlanningTrends()) {
                    hideFromTrendsAndBudgets.setChecked(true);
                }
                if (account.isHidden() != null && account.isHidden()) {
                    hideEverywhere.setChecked(true);
                }
                break;
            // BILL accounts show no hide or autopay controls. Only the name, type and status
            // remain.
            case BILL:
                hideFromBillsLayout.setVisibility(View.GONE);
                setAutoPayVisibilty(View.GONE);
                hideFromTrendsAndBudgetsLayout.setVisibility(View.GONE);
                hideEverywhereLayout.setVisibility(View.GONE);
                break;
            // LINKED_BILL shows the bills switch and autopay whatever isAlphaUser says, because
            // this case never checks it.
            case LINKED_BILL:
                hideFromTrendsAndBudgetsLayout.setVisibility(View.GONE);
                hideEverywhereLayout.setVisibility(View.GONE);
                hideFromBillsLayout.setVisibility(View.VISIBLE);
                if (account.isHiddenFromBills() != null && account.isHiddenFromBills()) {
                    hideFromBills.setChecked(true);
                }
                setAutoPayVisibilty(View.VISIBLE);
                break;
            case BANK:
                hideFromBillsLayout.setVisibility(View.GONE);
                setAutoPayVisibilty(View.GONE);
                hideFromTrendsAndBudgetsLayout.setVisibility(View.VISIBLE);
                hideEverywhereLayout.setVisibility(View.VISIBLE);
                if (account.isHidden() != null && account.isHidden()) {
                    hideEverywhere.setChecked(true);
                }
                if (account.isHiddenFromPlanningTrends() != null && account.isHiddenFromPlanningTrends()) {
                    hideFromTrendsAndBudgets.setChecked(true);
                }

                break;
            // Reached by VEHICLE, REAL_ESTATE, OTHER_PROPERTY and any type not listed above. Both
            // branches hide the bills row. Non-alpha users also lose the hide section title.
            // hideFromBills is still restored from the account below, and for alpha users
            // getProviderAccountToSave sends that hidden switch's value back as bill visibility.
            default:

                if (isAlphaUser) {
                    hideFromBillsLayout.setVisibility(View.GONE);
                    setAutoPayVisibilty(View.GONE);
                } else {
                    TextView hideAccountTitle = (TextView) rootView.findViewById(R.id.HideAccountTitle);
                    hideAccountTitle.setVisibility(View.GONE);
                    hideFromBillsLayout.setVisibility(View.GONE);
                    setAutoPayVisibilty(View.GONE);

                }
                hideFromTrendsAndBudgetsLayout.setVisibility(View.GONE);
                hideEverywhereLayout.setVisibility(View.GONE);
                if (account.isHiddenFromBills() != null && account.isHiddenFromBills()) {
                    hideFromBills.setChecked(true);
                }
        }
        

        // Reported only after the layout is set up, so the event carries the loaded account's
        // name.
        SegmentInOnePlace.INSTANCE.trackContentViewedV2(getActivity(), "settings", getTrackingName(), null,
                "screen", null, null, account.getAccountName(), null);
    }

    /**
     * Shows or hides the autopay row. The autopay field is bound only when the row is made
     * visible, so it stays null for types that never show autopay, and onClick uses that null to
     * skip the autopay value. The bills fetch runs in the background, so the switch can be locked
     * some time after it first appears.
     */
    private void setAutoPayVisibilty(int visibility) {
        LinearLayout autopayLayoutAlpha = (LinearLayout) rootView.findViewById(R.id.autopayLayout);
        autopayLayoutAlpha.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            autopay = (Switch) (rootView.findViewById(R.id.autopay));
            if (account.isAutopay() != null) {
                autopay.setChecked(account.isAutopay());
            }
            // This callback reads the shared provider field, which the observer sets before
            // initView runs. A failure leaves the switch enabled, showing the account's own
            // autopay value.
            BillsService.Companion.getInstance(getActivity()).get(new ServiceCaller<Bills>() {
                @Override
                public void success(Bills bills) {
                    // Lock the switch on when a bill of this provider is already auto-paid
                    for (DomainId domainId : provider.getProvider().getDomainIds()) {
                        // Only the provider's domain ids whose domain equals this exact string are
                        // compared with a bill's institution id. For example, if one of those ids
                        // equals a bill's institution id and that bill is auto-paid, the switch is
                        // locked in the checked state.
                        if (domainId.getDomain().equals("BPS")) {
                            for (Bill bill : bills.getBills()) {
                                // A later bill never clears the flag once it is set. onClick reads the
                                // flag and will not send autopay while it is true, because the
                                // switch then shows an autopay set up through the bill provider.
                                if (domainId.getId().equals(bill.getInstitutionId())
                                        && bill.getAutoPaid()) {
                                    isAggregationAutoPay = true;
                                    autopay.setEnabled(false);
                                    autopay.setChecked(true);
                                    // Dims the row to 0.4 alpha as a disabled look. The hide rows
                                    // use the same value when hideEverywhere locks them.
                                    findViewById(R.id.autopayLayout).setAlpha(0.4f);
                                }
                            }
                        }
                    }
                }

                @Override
                public void failure(Exception ex) {

                }
            });
        }
    }

    /**
     * Turns on the options menu and reads the alpha flag. The cast requires the application object
     * to be an ApplicationContext, or a ClassCastException is thrown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        ApplicationContext appContext = (ApplicationContext) getContext().getApplicationContext();
        isAlphaUser = appContext.supports(100002);
    }

    /**
     * onCreateView inflates this layout. Any layout returned by an override must contain every
     * view id this class looks up, or the casts and listener setup fail.
     */
    protected int getLayoutId() {
        return R.layout.mint_account_settings_edit_fi;
    }

    /**
     * Inflates the layout, reads the ids from the activity's intent rather than from fragment
     * arguments, restores the progress dialog, and wires every listener. The listeners only read
     * the account field when they fire, so they can be attached before the account is loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(getLayoutId(), container, false);

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            accountId = extras.getString("accountId");
            providerId = extras.getString("providerId");
        }

        // Recreates the "updating" dialog after the fragment is rebuilt, but only when
        // onSaveInstanceState recorded that a save was in progress.
        if (savedInstanceState != null && savedInstanceState.getBoolean("pleaseWaitProgressShown", false)) {
            processingDialog = setupProgressDialog(getResources().getString(R.string.mint_updating_account));
            processingDialog.show();
        }

        // The view is cast to EditText but stored as a TextView. getProviderAccountToSave compares
        // its text with the saved name to detect a rename.
        acct_name = (EditText) rootView.findViewById(R.id.acct_name);
        status = (Spinner) rootView.findViewById(R.id.acct_status_spinner);
        statusInfo = (ImageButton) rootView.findViewById(R.id.infoButton);
        type = (Spinner) rootView.findViewById(R.id.acct_type_spinner);
        typeUnknown = (TextView) rootView.findViewById(R.id.acct_type_unknown);
        hideFromBills = (Switch) (rootView.findViewById(R.id.hideFromBills));
        hideEverywhere = (Switch) (rootView.findViewById(R.id.hideEverywhere));
        linkedBillStatus = (Spinner) rootView.findViewById(R.id.linkedbill_status_spinner);
        linkedStatusInfo = (ImageButton) rootView.findViewById(R.id.statusInfoButton);
        // Checking hideEverywhere also forces hideFromTrendsAndBudgets on and locks it. For CREDIT
        // and LOAN alpha users it does the same to hideFromBills. initView's setChecked(true) goes
        // through this listener, so restored state cascades the same way; a state the view
        // restores before the account is loaded (a turn) cascades to hideFromTrendsAndBudgets
        // alone. hideFromTrendsAndBudgets is assigned just below, before any check change can fire.
        hideEverywhere.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Clearing focus from the name field is done at the start of every hide or spinner
            // interaction in this class.
            acct_name.clearFocus();
            if (isChecked) {
                acct_name.clearFocus();
                if (account != null && (account.getAccountType() == AccountType.CREDIT
                    || account.getAccountType() == AccountType.LOAN) && isAlphaUser) {
                    hideFromBills.setEnabled(false);
                    hideFromBills.setChecked(true);
                    findViewById(R.id.hideFromBillsLayout).setAlpha(0.4f);
                }
                hideFromTrendsAndBudgets.setEnabled(false);
                hideFromTrendsAndBudgets.setChecked(true);
                findViewById(R.id.hideFromTrendsAndBudgetsLayout).setAlpha(0.4f);
            } else {
                if (account != null && (account.getAccountType() == AccountType.CREDIT
                    || account.getAccountType() == AccountType.LOAN) && isAlphaUser) {
                    hideFromBills.setEnabled(true);
                    hideFromBills.setChecked(false);
                    findViewById(R.id.hideFromBillsLayout).setAlpha(1);
                }
                // Unchecking hideEverywhere always clears hideFromTrendsAndBudgets and unlocks it,
                // so a trends choice made before hiding everywhere is not kept.
                hideFromTrendsAndBudgets.setEnabled(true);
                hideFromTrendsAndBudgets.setChecked(false);
                findViewById(R.id.hideFromTrendsAndBudgetsLayout).setAlpha(1);
            }
        });
        hideFromTrendsAndBudgets = (Switch) (rootView.findViewById(R.id.hideFromTrendsAndBudgets));
        hideFromTrendsAndBudgets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    acct_name.clearFocus();
                }
            }
        });
        // Returning false lets the spinner handle the touch as usual. The listener only takes
        // focus from the name field first.
        type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                acct_name.clearFocus();
                return false;
            }
        });
        status.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                acct_name.clearFocus();
                return false;
            }
        });
        /**
         * Disable hideEverywhere switch if the sub account is closed
         */
        status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A closed status is detected by comparing the selected adapter item with the
                // literal "Closed". Selecting it disables hideEverywhere, and hideFromBills for
                // alpha users, without changing their checked state.
                if (parent.getItemAtPosition(position).equals("Closed")) {
                    hideEverywhere.setEnabled(false);
                    if (isAlphaUser) {
                        hideFromBills.setEnabled(false);
                    }
                } else {
                    hideEverywhere.setEnabled(true);
                    if (isAlphaUser) {
                        // hideFromBills is re-enabled only while hideEverywhere is unchecked, so
                        // the lock set by the hideEverywhere listener stays in place.
                        if (!hideEverywhere.isChecked()) {
                            hideFromBills.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The helper is built from the account's error actions, so the account must already be
        // loaded. setAccountStatusInfo makes this button visible only when error actions exist.
        InstrumentationCallbacks.setOnClickListenerCalled(statusInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountStatusInfoHelper accountStatusInfoHelper = new AccountStatusInfoHelper(getActivity(),
                        account.getAccount().getErrorActions());

                accountStatusInfoHelper.showAccountStatusInfo();
            }
        });

        // The same helper backs the linked-bill info button, which setLinkedBillStatus shows only
        // when the linked status is false.
        InstrumentationCallbacks.setOnClickListenerCalled(linkedStatusInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountStatusInfoHelper accountStatusInfoHelper = new AccountStatusInfoHelper(getActivity(),
                        account.getAccount().getErrorActions());

                accountStatusInfoHelper.showAccountStatusInfo();
            }
        });

        // The submit button goes through this fragment's onClick, which ignores every other view
        // id.
        InstrumentationCallbacks.setOnClickListenerCalled(rootView.findViewById(R.id.submit), this);

        return rootView;
    }

    /**
     * Registers for async action results under actionKey and asks for the provider data again on
     * every resume. When the observer runs, it rebuilds the view and resets the name field to the
     * saved name. The progress dialog that onPause hid is shown again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        AsyncAction.register(actionKey, this);
        ProviderModelFactory.getInstance().get(providerModelObserver);
        if ((processingDialog != null) && wasPleaseWaitProgressDialogShowing) {
            processingDialog.show();
            wasPleaseWaitProgressDialogShowing = false;
        }
    }

    /**
     * A missing account id closes the host activity right away. A missing provider id is handled
     * later, when the observer finds no match.
     */
    @Override
    public void getData() {
        if (accountId == null) {
            Log.e("com.lorlemex.core", "Failed to launch: invalid account id!");
            getActivity().finish();
        }
    }

    @Override
    protected boolean usesData() {
        return false;
    }

    /**
     * Closes the host activity if no account has been loaded by the time this runs.
     */
    @Override
    public void drawFragment() {
        if (account == null) {
            getActivity().finish();
        }
    }

    /**
     * Handles one callback at a time: it removes itself first, and onPause also unregisters it in
     * case no callback came. Providers data leads to a lookup, while an Exception leads to an
     * error dialog, and the screen stays open with no account.
     */
    Observer providerModelObserver = new Observer() {
        @Override
        public void update(Observable obs, Object data) {
            obs.deleteObserver(this);
            if (data instanceof Providers) {
                // Cleared before the search so that an account from an earlier resume is not kept
                // when the new data no longer contains it.
                account = null;
                for (Provider provider : ((Providers) data).getProviders()) {
                    if (!provider.getId().equals(providerId)) {
                        continue;
                    }

                    // The shared provider field is set as soon as the provider id matches, even if
                    // the account then turns out to be missing.
                    AccountSettingsFragment.this.provider = new ProviderViewModel(provider);
                    // There is no break here, so if two accounts had the same id the later one
                    // would win. The outer loop stops at the first matching provider.
                    for (AccountViewModel accountModel : AccountSettingsFragment.this.provider.getAccounts()) {
                        if (accountModel.getId().equals(accountId)) {
                            AccountSettingsFragment.this.account = accountModel;
                        }
                    }
                    break;
                }

                // A missing provider or a missing account closes the host activity. Otherwise the
                // name field and the title are filled in before initView runs.
                if (account == null) {
                    getActivity().finish();
                } else {
                    ((TextView) rootView.findViewById(R.id.acct_name)).setText(account.getAccountName());
                    getActivity().setTitle(account.getAccountName());
                    initView();
                }
            } else if (data instanceof Exception) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.error_message).setCancelable(false).setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });
                builder.show();
            }
        }
    };

    /**
     * set the Spinner for the type of account based on the main account type
     */
    private void setAccountType() {
        // Maps the top-level account type to the enum of its sub-types. BILL, INSURANCE and every
        // other unmapped type keep a null class and show the "unknown" text instead of the
        // spinner.
        Class enumClass = null;
        switch (account.getAccountType()) {
            case BANK:
                enumClass = BankAccountType.class;
                break;
            case CREDIT:
                enumClass = CreditAccountType.class;
                break;
            case LOAN:
                enumClass = LoanAccountType.class;
                break;
            case INVESTMENT:
                enumClass = InvestmentAccountType.class;
                break;
            case VEHICLE:
                enumClass = VehicleAccountType.class;
                break;
            case OTHER_PROPERTY:
                enumClass = OtherPropertyAccountType.class;
                break;
            case REAL_ESTATE:
                enumClass = RealEstateAccountType.class;
                break;
        }

        if (enumClass != null) {
            final EnumAdapter adapter = EnumAdapter.createFromEnum(getActivity(),
                    android.R.layout.simple_spinner_item, enumClass);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            type.setVisibility(View.VISIBLE);
            typeUnknown.setVisibility(View.GONE);
            type.setAdapter(adapter);
            // The runnable fires 50 ms later. It fixes the spinner's height to its measured
            // height, selects the saved sub-type and disables the spinner. Because it runs after
            // initView returns, it overrides the enabled state that setAccountStatusInfo set, so
            // the type spinner ends up disabled whenever it is shown. getView() must be non-null
            // when this line runs.
            getView().postDelayed(new Runnable() {

                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) type.getLayoutParams();
                    layoutParams.height = type.getMeasuredHeight();
                    type.setLayoutParams(layoutParams);

                    type.setSelection(adapter.getPosition(account.getSubAccountType()));
                    type.setEnabled(false);
                    type.setClickable(false);
                }
            }, 50L);

            // A placeholder selection until the delayed runnable selects the saved sub-type.
            type.setSelection(0);
        } else { // if it is an account we don't know anything about set the
            // spinner to nothing
            type.setVisibility(View.GONE);
            typeUnknown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * we know the account must be set if at all so it will get set in the
     * subAcctModel, otherwise nothing null will be collected and nothing will
     * be changed
     */
    private boolean collectSelectedAccountType(ProviderAccount providerAccount) {
        // Maps the selected position straight onto Enum.values(), which requires a selected item
        // and an adapter whose order matches the enum's declaration order. For example, for BANK
        // at position 1 it takes BankAccountType.values()[1] and sets its name on the request only
        // if that name differs from the stored string. VEHICLE, REAL_ESTATE and OTHER_PROPERTY are
        // not handled here and send no type. The only caller ignores the return value.
        boolean bTypeChanged = false;
        int pos = type.getSelectedItemPosition();

        switch (account.getAccountType()) {
            case BANK:
                BankAccountType baType = BankAccountType.values()[pos];
                if (!baType.name().equals(account.getAccount().getBankAccountType())) {
                    providerAccount.setBankAccountType(baType.name());
                    bTypeChanged = true;
                }
                break;
            case CREDIT:
                CreditAccountType caType = CreditAccountType.values()[pos];
                if (!caType.name().equals(account.getAccount().getCreditAccountType())) {
                    providerAccount.setCreditAccountType(caType.name());
                    bTypeChanged = true;
                }
                break;
            case LOAN:
                LoanAccountType laType = LoanAccountType.values()[pos];
                if (!laType.name().equals(account.getAccount().getLoanType())) {
                    providerAccount.setLoanType(laType.name());
                    bTypeChanged = true;
                }
                break;
            case INVESTMENT:
                InvestmentAccountType iType = InvestmentAccountType.values()[pos];
                if (!iType.name().equals(account.getAccount().getInvestmentType())) {
                    providerAccount.setInvestmentType(iType.name());
                    bTypeChanged = true;
                }
                break;
        }
        return bTypeChanged;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated only for these five types, and only then is the superclass method
        // called. Any other type gets no menu from this method. The account must be loaded by the
        // time the menu is created.
        switch (account.getAccountType()) {
            case BILL:
            case LINKED_BILL:
            case VEHICLE:
            case REAL_ESTATE:
            case OTHER_PROPERTY:
                inflater.inflate(R.menu.mint_settings_menu, menu);
                super.onCreateOptionsMenu(menu, inflater);
                break;
        }
    }

    /**
     * for cobrand subaccounts determine whether the status
     * subaccount has error and if so set an information button enable/disable
     * the type spinner based on the status
     */
    private void setAccountStatusInfo() {
        // The info button appears only for an inactive account that is in error and has error
        // actions. Error code 324 locks both spinners, and any other error code locks only the
        // type spinner. Every other case enables both.
        if (account != null
                && (account.getStatus() == R.string.inactive)
                && account.isError()
                && account.getAccount().getErrorActions() != null) {
            statusInfo.setVisibility(View.VISIBLE);
            if (account.getAccount().getErrorActions().getCode() == 324) {
                type.setEnabled(false);
                status.setEnabled(false);
            } else {
                // for CoBranded Accts. that the account is "closed" through
                // error data no longer allow the type to be changed.
                type.setEnabled(false);
                status.setEnabled(true);
            }
        } else {
            statusInfo.setVisibility(View.GONE);
            type.setEnabled(true);
            status.setEnabled(true);
        }
    }

    /**
     * set a drop down for the status of the subaccount
     */
    private void setAccountStatus(){
        // Builds the status spinner from every AccountStatus value and selects the entry matching
        // the account's current status.
        final EnumAdapter adapter = EnumAdapter.createFromEnum(getActivity(),
                android.R.layout.simple_spinner_item, AccountStatus.class);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        status.setAdapter(adapter);
        status.setSelection(adapter.getPosition(account.getStatus()));
    }

    /**
     * we know the account must be set if at all so it will get set in the
     * subAcctModel, otherwise nothing null will be collected and nothing will
     * be changed return true if changed
     */
    private boolean collectSelectedAccountStatus(ProviderAccount providerAccount) {
        // The position maps to AccountStatus.values() in declaration order. A status goes on the
        // request only when the stored status is non-null and its name differs from the selection.
        // If the stored status is null, nothing is sent even when the user picks a status.
        boolean bStatusChanged = false;
        int pos = status.getSelectedItemPosition();
        AccountStatus accountStatus = AccountStatus.values()[pos];
        if (account.getAccount().getAccountStatus() != null
                && accountStatus != null
                && !account.getAccount().getAccountStatus()
                .equals(accountStatus.name())) {
            providerAccount.setAccountStatus(AccountStatus.values()[pos]
                    .name());
            bStatusChanged = true;
        }
        return bStatusChanged;
    }

    /**
     * Position 0 means true, the reverse of setLinkedBillStatus: a true status selects position 0
     * and a false status selects position 1.
     */
    private boolean getLinkedBillStatus() {
        return linkedBillStatus.getSelectedItemPosition() == 0;
    }

    /**
     * The info button is shown only for a false linked status, at position 1.
     */
    private void setLinkedBillStatus() {
        if (account.getAccount().getLinkedBillStatus()) {
            linkedStatusInfo.setVisibility(View.GONE);
            linkedBillStatus.setSelection(0);
        } else {
            linkedStatusInfo.setVisibility(View.VISIBLE);
            linkedBillStatus.setSelection(1);
        }
    }

    /**
     * Only the submit id is handled. With no network, a dialog appears and nothing is sent. With a
     * network, analytics are sent, the button is disabled, a progress dialog is shown, and the
     * request goes to ProvidersService.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.submit)
            return;

        final Activity activity = getActivity();
        ProviderAccount providerAccount = getProviderAccountToSave();
        if (providerAccount != null) {
            // The hide event is sent only when getProviderAccountToSave chose a label, and that
            // label reflects this submit because the method resets it on every call.
            if (hideAction != null) {
                HashMap<String, Object> props = new HashMap<String, Object>();
                props.put("action", hideAction);
                props.put("account name", provider.getName());
                props.put("sub-account name", account.getAccountName());
                Mixpanel.createPropsAndTrack(props, "hide");
            }
            App.getDelegate().supports(100002);
            if (IntuitService.hasNetworkConnectivity(getActivity())) {

                HashMap<String, Object> props = new HashMap<String, Object>();
                props.put("account name", provider.getName());
                props.put("sub-account name", account.getAccountName());
                props.put("type", providerAccount.getType());
                // The request's visibility flags are reported in inverted form: a visible account
                // is reported as "no" for the matching hide property.
                props.put("hide everywhere", (providerAccount.isVisible() ? "no" : "yes"));
                props.put("hide from bills", (providerAccount.isBillVisible() ? "no" : "yes"));
                props.put("hide from budgets & trends", (providerAccount.isPlanningTrendsVisible() ? "no" : "yes"));
                props.put("isActive", providerAccount.isActive());
                if (providerAccount.getAccountStatus() != null) {
                    props.put("accountStatus", providerAccount.getAccountStatus());
                } else {
                    props.put("accountStatus", "null");
                }
                Mixpanel.createPropsAndTrack(props, "sub-account edit/submit");
                // The button stays disabled on success, where the refresh then closes the screen.
                // Only the failure callback enables it again.
                view.setEnabled(false);
                processingDialog = setupProgressDialog(getResources().getString(R.string.mint_updating_account));
                processingDialog.show();

                // For a linked bill, the request is replaced by a new object carrying only bill
                // visibility, the identifiers, type, name and, when the flag allows, the linked
                // status. Domain, domain ids and metadata from getProviderAccountToSave are
                // dropped. The name is still null when it was not changed.
                if (account.getAccountType().equals(AccountType.LINKED_BILL)) {
                    ProviderAccount acc = new ProviderAccount();
                    acc.setBillVisible(providerAccount.isBillVisible());
                    acc.setId(providerAccount.getId());
                    acc.setType(providerAccount.getType());
                    acc.setCpId(providerAccount.getCpId());
                    acc.setName(providerAccount.getName());

                    if (isBillsStatusFlagEnabled()) {
                        acc.setLinkedBillStatus(getLinkedBillStatus());
                    }
                    providerAccount = acc;
                }

                // Runs after the linked-bill replacement, so linked bills also carry autopay. The
                // value is sent only when the autopay row was bound and no bill-provider autopay
                // locked it.
                if (autopay != null && !isAggregationAutoPay) {
                    providerAccount.setAutoPay(autopay.isChecked());
                }

                // The same interaction name is ended in both callbacks, each with its own result.
                TimingEvent.startInteraction("UpdateSettingsDuration");
                // A final copy is needed because the success callback's parameter of the same name
                // shadows the local variable inside the anonymous class.
                final ProviderAccount finalProviderAccount = providerAccount;
                ProvidersService.getInstance(getActivity()).update(provider.getProvider(),
                        providerAccount, new ServiceCaller<ProviderAccount>() {
                            @Override
                            public void success(ProviderAccount providerAccount) {
                                Map<String, Object> postPropMap = new LinkedHashMap<String, Object>();
                                postPropMap.put("result", "success");

                                TimingEvent.endInteraction("UpdateSettingsDuration", activity,
                                        postPropMap);
                                // onRefreshComplete dismisses the progress dialog and finishes the
                                // activity when this refresh ends.
                                MintUtils.initiateRefresh();
                            }

                            @Override
                            public void failure(Exception isx) {
                                Map<String, Object> postPropMap = new LinkedHashMap<String, Object>();
                                postPropMap.put("result", "failure");
                                if (provider != null) {
                                    postPropMap.put("providerId", provider.getId());
                                }
                                postPropMap.put("accountId", finalProviderAccount.getId());
                                postPropMap.put("isVisible", finalProviderAccount.isVisible());
                                postPropMap.put("isActive", finalProviderAccount.isActive());
                                if (finalProviderAccount.getAccountStatus() != null) {
                                    postPropMap.put("accountStatus",
                                            finalProviderAccount.getAccountStatus());
                                } else {
                                    postPropMap.put("accountStatus", "null");
                                }

                                TimingEvent.endInteraction("UpdateSettingsDuration", activity,
                                        postPropMap);
                                Log.e(AccountSettingsFragment.class.getSimpleName(),
                                        "Couldnt save accountProvider changes:",
                                        isx);
                                // Enables submit again so the user can retry. failedRequest, from
                                // the superclass, handles the remaining failure steps.
                                view.setEnabled(true);
                                failedRequest();
                            }
                        });
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.mint_no_connection).setCancelable(false).setPositiveButton(
                        android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });
                builder.show();
            }
        } else {
            if (activity != null)
                activity.finish();
        }
    }

    /**
     * Method to build an updated Account object
     *
     * @return Updated account object
     */
    private ProviderAccount getProviderAccountToSave() {
        // Builds a partial update. The name, type and status are set only when they differ from
        // the loaded account, visibility is set according to the account type, and the identifying
        // fields are always copied. For example, a BANK account with hideEverywhere checked gets
        // visible false, planning-trends visible false and the label "Hide everywhere".
        ProviderAccount providerAccount = new ProviderAccount();
        if (!this.account.getAccountName().equals(acct_name.getText().toString()))
            providerAccount.setName(acct_name.getText().toString());

        // A linked bill has no type or status rows, so neither is collected for it.
        if (!this.account.getAccountType().equals(AccountType.LINKED_BILL)) {
            collectSelectedAccountType(providerAccount);
            collectSelectedAccountStatus(providerAccount);
        }

        // Reset so that a label from an earlier submit does not carry over to types that set none.
        hideAction = null;
        switch (account.getAccountType()) {
            case BANK:
            case INVESTMENT:
                // When the account is hidden everywhere, trends visibility is forced to false
                // whatever the trends switch shows. For example, with neither switch checked the
                // label is "Show everywhere".
                providerAccount.setVisible(!hideEverywhere.isChecked());
                if (providerAccount.isVisible()) {
                    providerAccount.setPlanningTrendsVisible(
                            !hideFromTrendsAndBudgets.isChecked());
                    if (providerAccount.isPlanningTrendsVisible())
                        hideAction = "Show everywhere";
                    else
                        hideAction = "Hide from Budgets and Trends";

                } else {
                    providerAccount.setPlanningTrendsVisible(false);
                    hideAction = "Hide everywhere";
                }
                break;
            case CREDIT:
            case LOAN:
                providerAccount.setVisible(!hideEverywhere.isChecked());
                if (providerAccount.isVisible()) {
                    providerAccount.setPlanningTrendsVisible(
                            !hideFromTrendsAndBudgets.isChecked());
                    // For alpha users the label combines both choices. Trends visible with bills
                    // hidden gives "Hide from Bills", both visible gives "Show everywhere", trends
                    // hidden with bills visible gives "Hide from Budgets & Trends", and both
                    // hidden gives the combined label.
                    if (isAlphaUser) {
                        providerAccount.setBillVisible(!hideFromBills.isChecked());
                        if (providerAccount.getPlanningTrendsVisible()
                                && !providerAccount.isBillVisible()) {
                            hideAction = "Hide from Bills";
                        } else if (providerAccount.getPlanningTrendsVisible()
                                && providerAccount.isBillVisible()) {
                            hideAction = "Show everywhere";
                        } else if (!providerAccount.getPlanningTrendsVisible()
                                && providerAccount.isBillVisible()) {
                            hideAction = "Hide from Budgets & Trends";
                        } else {
                            hideAction = "Hide from Bills, Budgets & Trends";
                        }
                    } else {
                        if (providerAccount.isPlanningTrendsVisible())
                            hideAction = "Show everywhere";
                        else
                            hideAction = "Hide from Budgets and Trends";
                    }

                } else {
                    // Hiding everywhere also hides the account from trends and from bills,
                    // whatever those switches show.
                    providerAccount.setPlanningTrendsVisible(false);
                    providerAccount.setBillVisible(false);
                    hideAction = "Hide everywhere";
                }
                break;
            default:
                // Only alpha users send a bill visibility for these types. Non-alpha users send no
                // visibility at all, and the label stays null.
                if (isAlphaUser) {
                    providerAccount.setBillVisible(!hideFromBills.isChecked());
                    if (providerAccount.isBillVisible()) {
                        hideAction = "Show everywhere";
                    } else {
                        hideAction = "Hide from Bills";
                    }
                }
                break;
        }

        // The identifying fields are copied on every path, including when nothing changed, so the
        // service can match the account. onClick copies only id, type and cpId from here for
        // linked bills.
        providerAccount.setId(account.getAccount().getId());
        providerAccount.setType(account.getAccount().getType());
        providerAccount.setCpId(account.getAccount().getCpId());
        providerAccount.setDomain(account.getAccount().getDomain());
        providerAccount.setDomainIds(account.getAccount().getDomainIds());
        providerAccount.setMetaData(account.getAccount().getMetaData());

        return providerAccount;
    }

    /**
     * Any open alert is dismissed and recorded. The progress flag depends on onPause having set
     * wasPleaseWaitProgressDialogShowing, and onCreateView reads "pleaseWaitProgressShown" to
     * rebuild the dialog.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if ((alertDialog != null) && alertDialog.isShowing()) {
            alertDialog.dismiss();
            outState.putBoolean("alertShown", true);
        } else {
            outState.putBoolean("alertShown", false);
        }

        if ((processingDialog != null) && wasPleaseWaitProgressDialogShowing) {
            if (processingDialog.isShowing()) {
                processingDialog.dismiss();
            }
            outState.putBoolean("pleaseWaitProgressShown", true);
        } else {
            outState.putBoolean("pleaseWaitProgressShown", false);
        }
    }

    /**
     * Undoes the two registrations made in onResume. A progress dialog that is showing is hidden
     * and remembered so onResume and onSaveInstanceState can restore it.
     */
    @Override
    public void onPause() {
        super.onPause();
        AsyncAction.unregister(actionKey, this);
        ProviderModelFactory.getInstance().unregister(providerModelObserver);
        if ((processingDialog != null) && processingDialog.isShowing()) {
            processingDialog.dismiss();
            wasPleaseWaitProgressDialogShowing = true;
        }
    }

    /**
     * Finishes the activity only when the progress dialog is showing, meaning a save started this
     * refresh. Refreshes that end without that dialog leave the screen open.
     */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        if ((processingDialog != null) && processingDialog.isShowing()) {
            processingDialog.dismiss();
            getActivity().finish();
        }
    }

    /**
     * Receives results registered under actionKey. A null response or any status other than
     * ACCT_UPDATE_SUCCESS goes to failedRequest, and success starts a refresh, the same path as
     * the service success callback.
     */
    @Override
    public void onActionComplete(AsyncAction.Key key, int responseCode,
                                 ResponseDto response) {

        if (response == null) {
            failedRequest();
            return;
        }

        if (response.getStatus() == MintResponseStatus.ACCT_UPDATE_SUCCESS) {
            MintUtils.initiateRefresh();
        } else {
            failedRequest();
        }
    }

    @Override
    protected void closeActivity() {
        getActivity().finish();
    }

    /**
     * True only when flag 89 is on and the loaded provider has exactly one account. For example, a
     * provider with two accounts returns false, so the linked-bill status row stays as the layout
     * sets it and no linked status is sent.
     */
    private boolean isBillsStatusFlagEnabled() {
        return MintDelegate.getInstance().supports(89) && (provider != null)
                && (provider.getAccounts() != null)
                && (provider.getAccounts().size() == 1);
    }
}
