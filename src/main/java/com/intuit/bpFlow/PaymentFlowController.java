/*
 * Drives a multi-screen bill payment flow from one process-wide instance. startPay resets the
 * shared PaymentInput, fills in the bill, schedule date, default amount and default payment
 * method, and then getFirstStep walks a chain of checks: biller, payment method, profile, birth
 * date and amount. takeStep launches the first screen whose data is missing, and the chain ends at
 * the hub. Each configuration screen calls back into an on...Configured method, which either
 * finishes back to the hub or resumes the chain at the next check. The instance also keeps the
 * current Activity, plus the activity and extras the flow began from, so onPaymentCompleted can
 * return there and reset state.
 */
package com.intuit.bpFlow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.intuit.bp.model.bills.Bill;
import com.intuit.bp.model.institutions.Institution;
import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.model.paymentOptions.PaymentOption;
import com.intuit.bp.model.paymentOptions.PaymentOptions;
import com.intuit.bp.model.profile.Profile;
import com.intuit.bpFlow.amount.PaymentAmountActivity;
import com.intuit.bpFlow.billerConfiguration.BillerConfigurationActivity;
import com.intuit.bpFlow.bills.BillMenuHelper;
import com.intuit.bpFlow.knowYourCustomer.BirthDateActivity;
import com.intuit.bpFlow.knowYourCustomer.DOBDialog;
import com.intuit.bpFlow.knowYourCustomer.KnowYourCustomerActivity;
import com.intuit.bpFlow.markAsPaid.MarkAsPaidController;
import com.intuit.bpFlow.paymentHub.PaymentHubActivity;
import com.intuit.bpFlow.paymentHub.PaymentInput;
import com.intuit.bpFlow.paymentHub.SelectPaymentMethodHelper;
import com.intuit.bpFlow.paymentMethods.PaymentMethodConfigurationActivity;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.HandleDOBPayer;
import com.intuit.bpFlow.shared.HandleOweUsMoney;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModel;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModelService;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.service.ErrorHelper;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.core.provider.ErrorMessageView;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;
import com.nordeLio.Dialog.OweUsMoneyDialog;
import com.nordeLio.ProcessingDialog;
import com.nordeLio.base.NordeLioBaseActivity;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Flow state lives in this single shared instance. clear() resets it at the start of each normal
 * payment and on completion, so screens should read values from the controller rather than keep
 * them across flows.
 */
@Keep
public class PaymentFlowController {

    /**
     * The four step events are reported with AUTO when a step is skipped because its data already
     * exists, and with MANUAL when the user finished that screen.
     */
    public static final String PAY_BILLER_CONFIGURED = "pay/biller configured";
    public static final String PAY_PAYMENT_METHOD_CONFIGURED = "pay/payment method configured";
    public static final String PAY_KYC_CONFIGURED = "pay/kyc configured";
    public static final String PAY_AMOUNT_CONFIGURED = "pay/amount configured";
    public static final String AUTO = "auto";
    public static final String MANUAL = "manual";
    private static final String LOG_TAG = PaymentFlowController.class.getSimpleName();

    /**
     * These labels must match the literal cases in performAction's switch.
     */
    public static final String[] actions = new String[] {
            "Fix it",
            "Pay Anyway"
    };

    /**
     * Created lazily by getInstance under a class lock; later calls reuse it.
     */
    private static PaymentFlowController instance;
    /**
     * Bill, amount, schedule date, payment option and payment method for the current flow; most
     * getters and setters below delegate here, so replacing this object swaps all of them at once.
     */
    private PaymentInput paymentInput = new PaymentInput();
    /**
     * Built on demand by getSchedulePaymentInput from paymentInput's fields; null means it is
     * rebuilt on the next access.
     */
    private PaymentInput schedulePaymentInput = null;
    private PaymentHubViewModel paymentHubViewModel;

    /**
     * The activity that last called getInstance; every dialog, intent and startActivityForResult
     * uses it.
     */
    private Activity context;
    /**
     * Captured by startPay and used by closePaymentFlowActivities; clear() resets startExtras but
     * not startActivity.
     */
    private Activity startActivity;
    private Bundle startExtras;
    private ProcessingDialog _waitDialog;

    private HandleOweUsMoney handleOweUsMoney;
    private HandleDOBPayer handleDOBPayer;
    private Profile profile;

    /**
     * Chooses which extra properties endInteraction attaches; while null, no timing interaction is
     * ended at all.
     */
    private String mixPanelTimingEventName;

    public String getMixPanelTimingEventName() {
        return mixPanelTimingEventName;
    }

    public void setMixPanelTimingEventName(String mixPanelTimingEventName) {
        this.mixPanelTimingEventName = mixPanelTimingEventName;
    }

    /**
     * Both helpers stay bound to the activity given on the first getInstance call, even after
     * context changes.
     */
    private PaymentFlowController(Activity activity) {
        handleOweUsMoney = new HandleOweUsMoney(activity);
        context = activity;
        handleDOBPayer = new HandleDOBPayer(activity);
    }

    /**
     * Only the first call constructs the instance; every later call just points context at the
     * caller's activity.
     */
    public static PaymentFlowController getInstance(Activity activity) {
        if (instance == null) {
            synchronized (PaymentFlowController.class) {
                if (instance == null) {
                    instance = new PaymentFlowController(activity);
                }
            }
        } else {
            // update activity
            instance.context = activity;
        }

        return instance;
    }

    /**
     * Listed in the order getFirstStep checks them; Hub is the final screen.
     */
    public enum Step {
        Biller,
        PaymentMethod,
        Profile,
        BirthDate,
        Amount,
        Hub
    }

    /**
     * Handles mostly cleanup when a payment is completed.
     */
    public void onPaymentCompleted() {
        // Must run before clear(), because it reads startExtras and clear() sets it to null.
        closePaymentFlowActivities();
        ReportsPropertiesGenerator.getInstance(context).setSource(null);
        clear();
    }

    /**
     * Needs startPay to have set startActivity. A flow begun from RouterActivity finishes the
     * whole task affinity; otherwise the start activity is relaunched with CLEAR_TOP, which pops
     * the flow screens above it, and its original extras are restored.
     */
    public void closePaymentFlowActivities() {
        if(startActivity.getClass().getSimpleName().equals(new String("RouterActivity"))) {
            context.finishAffinity();
        } else {
            Intent target = new Intent(context, startActivity.getClass());
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (startExtras != null) {
                target.putExtras(startExtras);
            }
            context.startActivity(target);
        }
    }

    public void startMarkAsPaid(BillViewModel billViewModel) {
        MarkAsPaidController getInstance =MarkAsPaidController.getInstance(context);
        getInstance.markAsPaid(billViewModel);
    }

    /**
     * Pays with no due date, so the payment is not scheduled.
     */
    public void start(BillViewModel billViewModel) {
        start(billViewModel, null);
    }

    public void performAction(BillViewModel billViewModel, String action, View contentView) {
        BillMenuHelper billMenuHelper;
        // The cast requires context to be a NordeLioBaseActivity. It runs before the null check, so
        // it applies even when action is null.
        billMenuHelper = new BillMenuHelper((NordeLioBaseActivity) context, billViewModel);

        // A null action only logs, after the menu helper has already been built.
        if (action == null) {
            Log.w(LOG_TAG, "action == null");
            return;
        }
        // Each recognised action runs its handler and then reports the chosen label to analytics.
        switch (action) {
            case "Fix it":
                editCredentials(context, action, billViewModel, contentView);
                reportToMixPanelPayBroken("Fix it", billViewModel);
                break;
            case "Pay Anyway":
                startPay(billViewModel, null);
                reportToMixPanelPayBroken("Pay Anyway", billViewModel);
                break;
            default:
                Log.w(LOG_TAG, "action not recognized");
                break;
        }
    }

    /**
     * Reports "n/a" for the name and category when the view model is null, and for the name alone
     * when the view model has no name.
     */
    private void reportToMixPanelPayBroken(String action, BillViewModel billViewModel) {
        String name = "n/a", category = "n/a";
        if (billViewModel != null && billViewModel.getName() != null)
            name = billViewModel.getName();
        if (billViewModel != null)
            category = ReportsPropertiesGenerator.getInstance(context).getBillCategory(billViewModel);
        MixpanelEvent mixpanelEvent = (MixpanelEvent) new MixpanelEvent(
                "pay/broken")
                .addProp("menu", action)
                .addProp("source", ReportsPropertiesGenerator.getInstance(context).getSource())
                .addProp("account name", name)
                .addProp("category", category);
        Reporter.getInstance(context).reportEvent(mixpanelEvent);
    }

    private void editCredentials(Activity activity, String action, BillViewModel billViewModel, View contentView) {
        com.nordeLio.ApplicationContext applicationContext = (com.nordeLio.ApplicationContext)activity.getApplicationContext();
        // Requires a non-null view model and an application object of type
        // com.nordeLio.ApplicationContext.
        applicationContext.getAggregationErrorHelper(activity, contentView, billViewModel.getProvider());
    }

    /**
     * Acts only on error level 2. The last successful refresh time is formatted with the pattern
     * MMM dd yyyy, and the provider name is passed as argument 1 into the bottom_menu_title
     * resource. A provider without a refresh time would make format throw, and a missing provider
     * selects the not-refreshed string.
     */
    public void openMenuForErrorBills(BillViewModel billViewModel){
        String title = "";
        if(billViewModel.getErrorLevel() == 2) {
            setSourceForMixPanel(context);
            int length = actions.length;
            Provider provider = billViewModel.getProvider();
            if (provider != null) {
                Date lastRefreshedDate = provider.getLastSuccessfulRefreshTime();
                String date = new SimpleDateFormat("MMM dd yyyy").format(lastRefreshedDate);
                String message = context.getString(R.string.bottom_menu_title);
                title = MessageFormat.format(message, date, provider.getName());
            } else {
                title = context.getString(R.string.provider_not_refreshed);
            }
        }
    }

    /**
     * Sets the analytics source to "bill details" when the activity class name contains
     * BillDetailsActivityV2, and to "bills list" for any other activity; a null activity leaves
     * the source unchanged.
     */
    private void setSourceForMixPanel(Activity context) {
        if(context != null) {
            if (context.getClass().toString().contains("BillDetailsActivityV2")) {
                ReportsPropertiesGenerator.getInstance(context).setSource("bill details");
            } else ReportsPropertiesGenerator.getInstance(context).setSource("bills list");
        }
    }

    /**
     * Starting point for payment flow.
     */
    public void startPay(BillViewModel billViewModel, Date paymentDueDate) {
        String mixpanelEventName;

        // Checked in priority order: money owed blocks the flow, then the DOB block, then the
        // normal start. Each branch picks one event name, and that event is reported after the
        // branch.
        if (handleOweUsMoney.userOweMoney()) {
            mixpanelEventName = "oweMoney/dialogShow";
            new OweUsMoneyDialog(context, ReportsPropertiesGenerator.getInstance(context).getSource()).show();
        } else if ("PAYER_DOB_BLOCK".equals(handleDOBPayer.getDOBPayerState())) {
            mixpanelEventName = "dobBlock/dialogShow";
            // The DOB branch records where it started but does not call clear(), so the previous
            // flow's inputs remain.
            startActivity = context;
            startExtras = context.getIntent().getExtras();
            DOBDialog dobDialog = new DOBDialog(context, ReportsPropertiesGenerator.getInstance(context).getSource());
            dobDialog.show();
        } else {
            mixpanelEventName = "pay/start";
            // clear() has to come before startExtras is captured, since it nulls startExtras.
            clear();
            startActivity = context;
            startExtras = context.getIntent().getExtras();

            // The schedule date goes into the fresh PaymentInput; getDefaultAmountToPay on the
            // next lines needs the bill view model to be set first.
            getPaymentInput().setScheduleDate(paymentDueDate);
            setBillViewModel(billViewModel);
            setAmount(getDefaultAmountToPay());

            // For a configured bill the first step depends on the payment method, so the chain
            // waits for the default-method lookup behind a wait dialog. Success and failure both
            // continue to the first step.
            if (getBillViewModel().isConfigured()) {
                showWaitDialog();
                setDefaultPaymentMethod(billViewModel, new ServiceCaller() {
                    @Override
                    public void success(Object data) {
                        takeStep(getFirstStep());
                        hideWaitDialog();
                    }

                    @Override
                    public void failure(Exception exception) {
                        takeStep(getFirstStep());
                        hideWaitDialog();
                    }
                });
            } else {
                // An unconfigured bill always starts at Biller, so the lookup is fired without
                // waiting and stores its result whenever it arrives.
                setDefaultPaymentMethod(billViewModel, null);
                takeStep(getFirstStep());
            }
        }

        // Reported right away, before any asynchronous lookup above has finished.
        MixpanelEvent mixpanelEvent = new MixpanelEvent(mixpanelEventName);
        mixpanelEvent = withBillProperties(mixpanelEvent, billViewModel);
        Reporter.getInstance(context).reportEvent(mixpanelEvent);
    }

    public void start(BillViewModel billViewModel, Date paymentDueDate){
        // Bills at error level 2 open the error menu instead of paying, but only while the current
        // activity is not destroyed; otherwise they go on to startPay.
        if( checkIfBillInErrorlevelTwo(billViewModel) && !context.isDestroyed()){
            openMenuForErrorBills(billViewModel);
        }
        else{
            startPay(billViewModel, paymentDueDate);
        }
    }

    private boolean checkIfBillInErrorlevelTwo(BillViewModel billViewModel) {

        // Requires a non-null view model.
        return billViewModel.getErrorLevel() == 2;
    }


    /**
     * A null view model returns the event unchanged; otherwise source, type, account name and
     * category are added.
     */
    private MixpanelEvent withBillProperties(MixpanelEvent mixpanelEvent, BillViewModel viewModel) {
        if (viewModel == null) {
            return mixpanelEvent;
        }

        mixpanelEvent
                .addProp("source", ReportsPropertiesGenerator.getInstance(context).getSource())
                .addProp("type", ReportsPropertiesGenerator.getInstance(context).getBillType(viewModel))
                .addProp("account name", viewModel.getName())
                .addProp("category", ReportsPropertiesGenerator.getInstance(context).getBillCategory(viewModel));
        return mixpanelEvent;
    }

    /**
     * On success the found method is stored in paymentInput before the optional callback runs, and
     * the callback receives null data. On failure the stored method is left as it was.
     */
    void setDefaultPaymentMethod(BillViewModel billViewModel, final ServiceCaller serviceCaller) {
        new SelectPaymentMethodHelper(context).getDefaultPaymentMethod(billViewModel, new ServiceCaller<PaymentMethodViewModel>() {

            @Override
            public void success(PaymentMethodViewModel data) {
                setPaymentMethodViewModel(data);

                if (serviceCaller != null) {
                    serviceCaller.success(null);
                }
            }

            @Override
            public void failure(Exception exception) {
                if (serviceCaller != null) {
                    serviceCaller.failure(exception);
                }
            }
        });
    }

    /**
     * False only while the current activity is RouterActivity, which makes showWaitDialog and
     * hideWaitDialog do nothing.
     */
    boolean isSupportDialog() {
        if (context.getClass().getSimpleName().equals("RouterActivity")) {
            return false;
        }

        return true;
    }


    /**
     * A null step does nothing. Every screen is started for result with request code 0 from the
     * current context, which fromHub relies on.
     */
    private void takeStep(Step nextStep) {
        if (nextStep == null) {
            return;
        }
        switch (nextStep) {
            case Biller:
                // Each case first ends the timing interaction, naming the screen shown, then
                // launches that screen.
                endInteraction("billerConfiguration");
                context.startActivityForResult(BillerConfigurationActivity.getCreationIntent(context), 0);
                break;
            case PaymentMethod:
                endInteraction("paymentMethod");
                context.startActivityForResult(PaymentMethodConfigurationActivity.getCreationIntent(context), 0);
                break;
            case Profile:
                endInteraction("kyc");
                context.startActivityForResult(KnowYourCustomerActivity.getCreationIntent(context, "PaymentFlowController"), 0);
                break;
            case BirthDate:
                endInteraction("birthDate");
                context.startActivityForResult(BirthDateActivity.getCreationIntent(context), 0);
                break;
            case Amount:
                endInteraction("amount");
                context.startActivityForResult(PaymentAmountActivity.getCreationIntent(context), 0);
                break;
            case Hub:
            // Any step not matched above also opens the hub.
            default:
                endInteraction("hub");
                context.startActivityForResult(PaymentHubActivity.getCreationIntent(context), 0);
                break;
        }
    }

    /**
     * A configured biller is counted as set automatically and reported. The chain then runs with
     * isReported false, so each further automatic step reports its own event.
     */
    public Step getFirstStep() {
        if (getBillViewModel().isConfigured()) {
            reportFlowStep(PAY_BILLER_CONFIGURED, AUTO);
            return getOnBillerConfiguredNextStep(false);
        } else {
            return Step.Biller;
        }
    }

    @NonNull
    public Step getOnBillerConfiguredNextStep(boolean isReported) {
        return doPaymentMethodStep(isReported);
    }

    @NonNull
    protected Step doAmountStep(boolean isReported) {
        if (getAmount() == null || getAmount() <= 0) {
            return Step.Amount;
        } else {
            if (!isReported) {
                reportFlowStep(PAY_AMOUNT_CONFIGURED, AUTO);
            }
            return getOnAmountConfiguredNextStep();
        }
    }

    /**
     * A method qualifies only if its balance is not negative and covers the amount; a null balance
     * or amount counts as covering it. For example, balance 50.0 with amount 80.0 gives false,
     * which sends the flow to the PaymentMethod screen. A qualifying anonymous ACH method then
     * stays selected only if no ACH account is linked. An anonymous credit card stays selected
     * only if no card is linked.
     */
    public boolean isAutoSelected() {
        boolean isAutoSelected = false;
        boolean autoSelectPaymentMethod = false;
        PaymentMethodViewModel viewModel = getPaymentMethodViewModel();

        if (viewModel != null) {

            if (isNegativeBalance(getPaymentMethodViewModel().getBalance())) {
                isAutoSelected = false;
            } else if (!hasEnoughtBalance(getPaymentMethodViewModel().getBalance(), getAmount())) {
                isAutoSelected = false;
            } else {
                isAutoSelected = true;
            }
        }

        if (isAutoSelected) {
            autoSelectPaymentMethod = (getPaymentMethodViewModel().isAnonymous() && PaymentMethod.Type.ACH.equals(getPaymentMethodViewModel().getType())
            );
            if (autoSelectPaymentMethod) {
                isAutoSelected = !BPFlow.getInstance(context).hasLinkedACH();
            } else {
                autoSelectPaymentMethod = (getPaymentMethodViewModel().isAnonymous() && PaymentMethod.Type.CREDIT_CARD.equals(getPaymentMethodViewModel().getType()));
                if (autoSelectPaymentMethod) {
                    isAutoSelected = !BPFlow.getInstance(context).hasLinkedCC();
                }
            }
        }

        return isAutoSelected;
    }

    boolean isNegativeBalance(Double balance) {
        // A null balance is not treated as negative.
        return (balance != null && balance < 0);
    }

    boolean hasEnoughtBalance(Double balance, Double amount) {

        // Equal values count as enough: balance 100.0 and amount 100.0 return true. If either
        // value is null the check passes.
        if (balance != null && amount != null) {
            if (balance >= amount) {
                return true;
            } else {
                return false;
            }

        }
        return true;
    }



    @NonNull
    public Step getOnPaymentMethodConfiguredNextStep(boolean isReported) {
        // With a configured profile, KYC is reported as automatic unless already reported, and
        // isReported is passed on to the next check; otherwise the Profile screen is needed.
        if (BPFlow.getInstance(context).isProfileConfigured()) {
            if (!isReported) {
                reportFlowStep(PAY_KYC_CONFIGURED, AUTO);
            }
            return getOnProfileConfiguredNextStep(isReported);
        } else {
            return Step.Profile;
        }
    }

    private void reportFlowStep(String eventName, String method) {
        // Bill properties are added when a bill is set, and the event is dropped only when context
        // is null.
        MixpanelEvent event = (MixpanelEvent) new MixpanelEvent(eventName).addProp("method", method);
        event = withBillProperties(event, getBillViewModel());

        if (context != null) {
            Reporter.getInstance(context).reportEvent(event);
        }
    }

    @NonNull
    Step getOnProfileConfiguredNextStep(boolean isReported) {
        // The cast requires the application object to be a com.intuit.service.ApplicationContext.
        // When it is null, both feature checks below are skipped and the flow goes straight to the
        // amount check.
        com.intuit.service.ApplicationContext applicationContext = context == null ? null : (com.intuit.service.ApplicationContext) context.getApplicationContext();

        // Returns to the Profile screen when feature 99 is supported and the DOB payer state is
        // PAYER_DOC_WRONG_INPUT. It requires the BirthDate screen when no birth date is configured
        // and feature 95 is not supported.
        if((applicationContext != null && applicationContext.supports(99)) && "PAYER_DOC_WRONG_INPUT".equals(handleDOBPayer.getDOBPayerState())){
            return Step.Profile;
        } else if (!BPFlow.getInstance(context).isBirthDateConfigured()
                && applicationContext != null && !applicationContext.supports(95)) {
            return Step.BirthDate;
        }
        // The stored profile is cleared before the amount check.
        setProfile(null);
        return doAmountStep(isReported);
    }

    @NonNull
    Step getOnAmountConfiguredNextStep() {
        return Step.Hub;
    }

    @NonNull
    private Step doPaymentMethodStep(boolean isReported) {
        if (getPaymentMethodViewModel() == null ||
                !getPaymentMethodViewModel().isConfigured() ||
                !isAutoSelected()) {
            return Step.PaymentMethod;
        }

        if (!isReported) {
            reportFlowStep(PAY_PAYMENT_METHOD_CONFIGURED, AUTO);
        }
        return getOnPaymentMethodConfiguredNextStep(false);
    }

    /**
     * Resets per-flow data only; context, startActivity, the helpers and the timing event name
     * keep their values.
     */
    public void clear() {
        setProfile(null);
        startExtras = null;
        paymentInput = new PaymentInput();
        schedulePaymentInput = null;
        paymentHubViewModel = null;
    }

    public void onBillerConfigured() {
        // Reported as manual, then the chain resumes at the payment method check.
        reportFlowStep(PAY_BILLER_CONFIGURED, MANUAL);
        takeStep(getOnBillerConfiguredNextStep(false));
    }

    public void onPaymentMethodConfigured() {
        // When the hub launched this screen, the current activity just finishes back to it with no
        // step event or chain.
        if (fromHub()) {
            backToHub();
        } else {
            reportFlowStep(PAY_PAYMENT_METHOD_CONFIGURED, MANUAL);
            takeStep(getOnPaymentMethodConfiguredNextStep(false));
        }
    }

    public void onProfileConfigured() {
        // KYC is reported as manual only when the current activity is the KYC screen; in every
        // case the chain then resumes after the profile check.
        if (context instanceof KnowYourCustomerActivity) {
            reportFlowStep(PAY_KYC_CONFIGURED, MANUAL);
        }
        takeStep(getOnProfileConfiguredNextStep(false));
    }

    public void onAmountConfigured() {
        if (fromHub()) {
            backToHub();
        } else {
            reportFlowStep(PAY_AMOUNT_CONFIGURED, MANUAL);
            takeStep(getOnAmountConfiguredNextStep());
        }
    }

    public void backToHub() {
        // Finishing the current activity returns to the hub that started it for a result.
        context.finish();
    }

    public boolean fromHub() {
        // True only when the current activity was started for a result by PaymentHubActivity;
        // getCallingActivity is null for activities started without a result.
        return context.getCallingActivity() != null &&
                context.getCallingActivity().getClassName().equals(PaymentHubActivity.class.getName());
    }

    /**
     * The success path stores the hub model before passing it on, and serviceCaller must be
     * non-null.
     */
    public void getPaymentHubViewModel(final boolean isFresh, final ServiceCaller<PaymentHubViewModel> serviceCaller) {
        PaymentHubViewModelService.getInstance(context, paymentInput).get(isFresh, new ServiceCaller<PaymentHubViewModel>() {
            @Override
            public void success(PaymentHubViewModel data) {
                setPaymentHubViewModel(data);
                serviceCaller.success(data);
            }

            @Override
            public void failure(Exception exception) {
                // After a failure with a schedule date, the date is removed from the shared
                // paymentInput and the request runs once more. The retry has no date, so a second
                // failure goes to the caller, making at most two requests. The flow stays
                // unscheduled afterwards.
                if (paymentInput.getScheduleDate() != null) {
                    // retry without a schedule date
                    paymentInput.setScheduleDate(null);
                    getPaymentHubViewModel(isFresh, serviceCaller);
                } else {
                    serviceCaller.failure(exception);
                }
            }
        });
    }

    public PaymentInput getSchedulePaymentInput() {
        // The fields are read from paymentInput only on the first access. Later changes there are
        // not seen until this field is set back to null, by clear() or by
        // setSchedulePaymentInput(null).
        if (schedulePaymentInput == null) {
            schedulePaymentInput = new PaymentInput();
            schedulePaymentInput.setPaymentOption(paymentInput.getPaymentOption());
            schedulePaymentInput.setScheduleDate(paymentInput.getScheduleDate());
            schedulePaymentInput.setBillViewModel(getBillViewModel());
            schedulePaymentInput.setAmount(paymentInput.getAmount());
            schedulePaymentInput.setPaymentMethodViewModel(paymentInput.getPaymentMethodViewModel());
        }
        return schedulePaymentInput;
    }

    public void setSchedulePaymentInput(PaymentInput schedulePaymentInput) {
        this.schedulePaymentInput = schedulePaymentInput;
    }

    public PaymentInput getPaymentInput() {
        return paymentInput;
    }

    public void setPaymentInput(PaymentInput paymentInput) {
        this.paymentInput = paymentInput;
    }

    /**
     * Requires non-null bill and payment method view models in input. The timing type is SCHEDULE
     * only when a schedule date exists, and null otherwise. The service level comes from the
     * payment option, or is null without one.
     */
    public PaymentOptions getPaymentOptions(PaymentInput input) {
        PaymentOptions paymentOptions = new PaymentOptions();

        BillViewModel billViewModel = input.getBillViewModel();
        PaymentMethodViewModel paymentMethodViewModel = input.getPaymentMethodViewModel();

        paymentOptions.setBillID(billViewModel.getBill().getId());
        paymentOptions.setAmount(input.getAmount());
        paymentOptions.setPaymentMethodID(paymentMethodViewModel.getPaymentMethod().getId());
        paymentOptions.setScheduleDate(input.getScheduleDate() == null ? null : input.getScheduleDate());
        paymentOptions.setTimingType(input.getScheduleDate() != null ? PaymentOption.TimingType.SCHEDULE : null);

        PaymentOption paymentOption = input.getPaymentOption();
        paymentOptions.setServiceLevel(paymentOption != null ? paymentOption.getServiceLevel() : null);

        return paymentOptions;
    }

    Double getDefaultAmountToPay() {
        // Prefills the due amount only when shouldSetAmount is false; null forces the Amount
        // screen. For example, a linked non-card bill due 120.0 gets 120.0, while a credit card
        // bill gets null.
        return !shouldSetAmount(getBillViewModel()) ? getBillViewModel().getDueAmount() : null;
    }

    public boolean shouldSetAmount(BillViewModel billViewModel) {
        boolean isCreditCard = Bill.Model.CREDIT_CARD.equals(billViewModel.getModel());
        boolean isAmountDueZero = billViewModel.getDueAmount() == null || billViewModel.getDueAmount() <= 0;
        boolean isLinkedAccount = Institution.Type.LINKED.equals(billViewModel.getType());
        // True when nothing is due (null or at most 0), when the bill is a credit card, or when
        // the institution is not linked.
        return isAmountDueZero || isCreditCard || !isLinkedAccount;
    }

    public BillViewModel getBillViewModel() {
        return paymentInput.getBillViewModel();
    }

    public PaymentOption getPaymentOption() {
        return paymentInput.getPaymentOption();
    }

    public Date getScheduleDate() {
        return paymentInput.getScheduleDate();
    }

    public Double getAmount() {
        return paymentInput.getAmount();
    }

    public void setAmount(Double amount) {
        paymentInput.setAmount(amount);
    }

    public void setScheduleDate(Date scheduleDate) {
        paymentInput.setScheduleDate(scheduleDate);
    }

    public void setPaymentOption(PaymentOption paymentOption) {
        paymentInput.setPaymentOption(paymentOption);
    }

    public PaymentMethodViewModel getPaymentMethodViewModel() {
        return this.paymentInput.getPaymentMethodViewModel();
    }

    public void setPaymentMethodViewModel(PaymentMethodViewModel paymentMethodViewModel) {
        this.paymentInput.setPaymentMethodViewModel(paymentMethodViewModel);
    }

    public void setBillViewModel(BillViewModel billViewModel) {
        this.paymentInput.setBillViewModel(billViewModel);
    }

    public PaymentHubViewModel getPaymentHubViewModel() {
        return paymentHubViewModel;
    }

    public void setPaymentHubViewModel(PaymentHubViewModel paymentHubViewModel) {
        this.paymentHubViewModel = paymentHubViewModel;
    }

    public void showWaitDialog() {
        if (isSupportDialog() == false) {
            return;
        }

        // Each call makes a new non-cancelable dialog without text. An exception from show, such
        // as when the window is gone, is ignored.
        _waitDialog = new ProcessingDialog(context);
        _waitDialog.hideText();
        _waitDialog.setCancelable(false);
        try {
            _waitDialog.show();
        } catch (Exception e) {
        }
    }

    public void hideWaitDialog() {
        if (isSupportDialog() == false) {
            return;
        }

        // Cancels only the most recently created dialog, and cancel exceptions are ignored.
        if (_waitDialog != null) {
            try {
                _waitDialog.cancel();
            } catch (Exception e) {
            }
        }
    }

    public void showErrorMessage() {
        showErrorMessage(context.getString(com.lorlemex.shared.R.string.error_message));
    }

    public void showErrorMessage(String message) {
        // The inline error pane of the current activity is preferred. An empty message shows
        // "Please try again later." there, but the dialog fallback uses the shared error_message
        // string instead.
        ErrorMessageView errorMessageView = getErrorMessageView();

        if (errorMessageView != null) {
            errorMessageView.setVisibility(View.VISIBLE);
            errorMessageView.setErrorHeadline("Error");
            errorMessageView.setType(ErrorMessageView.Type.ERROR);
            if (TextUtils.isEmpty(message)) {
                errorMessageView.setSubText("Please try again later.");
            } else{
                errorMessageView.setSubText(message);
            }
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

            alertDialog.setMessage(TextUtils.isEmpty(message) ? context.getString(com.lorlemex.shared.R.string.error_message) : message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    public ErrorMessageView getErrorMessageView() {
        // Null when the current layout has no error_pane view, which selects the dialog fallback.
        return (ErrorMessageView) context.findViewById(com.lorlemex.shared.R.id.error_pane);
    }

    public void showErrorMessage(Exception exception) {
        // Converts the exception to a message through ErrorHelper.
        showErrorMessage(new ErrorHelper().getErrorMessage(exception));
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    private void endInteraction(String firstScreenShown) {
        // Every report carries result and firstScreenShown, and known timing names add one extra
        // property. BillerConfigurationDuration needs a bill view model, PayDeepLinkDuration tells
        // pay from schedule by the schedule date, and any other name is sent with the base
        // properties only.
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("result", "success");
        properties.put("firstScreenShown", firstScreenShown);

        if (mixPanelTimingEventName != null) {
            switch (mixPanelTimingEventName) {
                case "BillerConfigurationDuration":
                    if (getBillViewModel().isCreditCard()) {
                        properties.put("billerType", "cc");
                    } else {
                        properties.put("billerType", "noncc");
                    }
                    break;
                case "PayDeepLinkDuration":
                    if (paymentInput.getScheduleDate() == null) {
                        properties.put("deepLinkType", "pay");
                    } else {
                        properties.put("deepLinkType", "schedule");
                    }
                    break;
                case "PaymentMethodConfigurationDuration":
                    if (getPaymentInput().getPaymentMethodViewModel() != null && getPaymentInput().getPaymentMethodViewModel().getType() != null) {
                        properties.put("paymentMethodType", getPaymentInput().getPaymentMethodViewModel().getType().toString());
                    }
                    break;
            }
            properties.put("result", "success");
            TimingEvent.endInteraction(mixPanelTimingEventName, context, properties);
        }
    }
}
