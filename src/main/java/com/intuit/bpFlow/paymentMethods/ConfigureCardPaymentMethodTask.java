/*
 * Background task that saves a card payment method once a separate tokenization task has produced
 * a card token. It waits for that task's String result through BackgroundTasksRunner, then builds
 * a card configuration from the token, the expiry month and year and the holder profile. When the
 * view model's method has no id it creates a new card payment method; otherwise it adds the
 * configuration to the existing one. On success it reloads the payment methods view model, selects
 * the matching entry on PaymentFlowController, sets a success result and clears the tokenization
 * task. Failures at any stage report an analytics failure event and set a failure result.
 */
package com.intuit.bpFlow.paymentMethods;

import android.text.TextUtils;

import com.intuit.bp.model.paymentMethods.CardConfiguration;
import com.intuit.bp.model.paymentMethods.CardPaymentMethod;
import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.model.profile.Profile;
import com.intuit.bp.services.PaymentMethodsService;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.service.ErrorHelper;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.base.NordeLioBaseActivity;
import com.nordeLio.infra.backgroundTasksExecution.BackgroundTasksRunner;
import com.nordeLio.infra.backgroundTasksExecution.FailureTaskResult;
import com.nordeLio.infra.backgroundTasksExecution.SuccessTaskResult;
import com.nordeLio.infra.backgroundTasksExecution.Task;

public class ConfigureCardPaymentMethodTask extends Task<CardPaymentMethod> {

    private NordeLioBaseActivity context;
    private PaymentMethodViewModel paymentMethodViewModel;
    private int expirationMonth;
    private int expirationYear;
    private Profile profile;
    /**
     * Id of the background task whose String result is the card token; after a successful save
     * this id is cleared from the runner.
     */
    private int tokenizationTaskID;
    /**
     * Fixed at construction: true when the existing method's id is null or empty. It chooses
     * create versus update and sets the event source to "new" or "existing".
     */
    private final boolean anonymous;

    public ConfigureCardPaymentMethodTask(NordeLioBaseActivity context, PaymentMethodViewModel paymentMethodViewModel, int tokenizationTaskID, int expirationMonth, int expirationYear, Profile profile) {
        this.context = context;
        this.paymentMethodViewModel = paymentMethodViewModel;
        this.tokenizationTaskID = tokenizationTaskID;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.profile = profile;

        anonymous = TextUtils.isEmpty(paymentMethodViewModel.getPaymentMethod().getId());
    }

    @Override
    public void run() {

        final BackgroundTasksRunner runner = BackgroundTasksRunner.getInstance(context);
        // Nothing is saved until the tokenization result arrives; if tokenization fails, onFailure
        // runs and no payment method call is made.
        runner.getResult(tokenizationTaskID, false, new ServiceCaller<String>() {
            @Override
            public void success(String cardTokenId) {
                // The configuration holds the token rather than card numbers, together with the
                // expiry month, expiry year and holder profile.
                final CardConfiguration configuration = new CardConfiguration();
                configuration.setTokenId(cardTokenId);
                configuration.setExpirationMonth(expirationMonth);
                configuration.setExpirationYear(expirationYear);
                configuration.setHolderProfile(profile);

                if (anonymous) {
                    CardPaymentMethod cardPaymentMethod = new CardPaymentMethod();

                    // The type is copied from the view model, so this one path creates both credit
                    // and debit cards.
                    cardPaymentMethod.setType(paymentMethodViewModel.getPaymentMethod().getType());
                    cardPaymentMethod.setConfiguration(configuration);
                    PaymentMethodsService.Companion.getInstance(context).create(cardPaymentMethod, new ServiceCaller<CardPaymentMethod>() {
                        @Override
                        public void success(CardPaymentMethod paymentMethod) {
                            onSuccess(paymentMethod);
                        }

                        @Override
                        public void failure(Exception e) {
                            onFailure(e);
                        }
                    });


                } else {
                    // The cast requires the view model to hold a CardPaymentMethod; any other
                    // subtype throws ClassCastException.
                    final CardPaymentMethod paymentMethod = (CardPaymentMethod) paymentMethodViewModel.getPaymentMethod();
                    // The update overload answers with only the saved configuration, which is set
                    // on the local method so onSuccess can read its id.
                    PaymentMethodsService.Companion.getInstance(context).create(paymentMethod, configuration, new ServiceCaller<CardConfiguration>() {
                        @Override
                        public void success(CardConfiguration savedConfiguration) {
                            paymentMethod.setConfiguration(savedConfiguration);
                            onSuccess(paymentMethod);
                        }

                        @Override
                        public void failure(Exception e) {
                            onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void failure(Exception e) {
                onFailure(e);
            }
        });
    }

    /**
     * Reports success, reloads the list, looks the method up by id, selects it on the controller
     * and sets the result. If the reload fails, a failure event follows the success event already
     * sent.
     */
    private void onSuccess(final PaymentMethod paymentMethod) {
        Event addPaymentMethodSuccessEvent = getEvent("success");
        Reporter.getInstance(context).reportEvent(addPaymentMethodSuccessEvent);

        PaymentMethodsViewModelService.getInstance(context).get(new ServiceCaller<PaymentMethodsViewModel>() {
            @Override
            public void success(PaymentMethodsViewModel paymentMethodsViewModel) {
                PaymentMethodViewModel viewModel = paymentMethodsViewModel.get(paymentMethod.getId());

                if ( viewModel != null) {
                    PaymentFlowController.getInstance(context).setPaymentMethodViewModel(viewModel);

                    setTaskResult(new SuccessTaskResult<CardPaymentMethod>((CardPaymentMethod) viewModel.getPaymentMethod()));
                    // The tokenization result is cleared only here, after success; on any failure
                    // it stays registered with the runner.
                    BackgroundTasksRunner.getInstance(context).clear(tokenizationTaskID);
                } else {
                    // A saved method missing from the reloaded list reaches onFailure with a null
                    // exception.
                    failure(null);
                }
            }

            @Override
            public void failure(Exception e) {
                onFailure(e);
            }
        });
    }

    /**
     * Every failure path ends here: the failure event with ErrorHelper's message first, then a
     * FailureTaskResult wrapping the exception, which may be null.
     */
    protected void onFailure(Exception e) {
        Event addPaymentMethodFailed = getEvent("failure")
                .addProp("error", new ErrorHelper().getErrorMessage(e));
        Reporter.getInstance(context).reportEvent(addPaymentMethodFailed);

        setTaskResult(new FailureTaskResult(e));
    }

    /**
     * pm comes from the controller and must be non-null, since getTypeName is called on it; the
     * account type is "credit card" only when that type name equals CREDIT_CARD, otherwise "debit
     * card".
     */
    private Event getEvent(String status) {
        PaymentMethodViewModel pm = PaymentFlowController.getInstance(context).getPaymentMethodViewModel();

        return new MixpanelEvent("configure payment method/submit")
                .addProp("source", anonymous ? "new" : "existing")
                .addProp("payment method",
                        ReportsPropertiesGenerator.getInstance(context).getPaymentMethodType(pm))
                .addProp("status", status)
                .addProp("account type", PaymentMethod.Type.CREDIT_CARD.equals(pm.getTypeName()) ? "credit card" : "debit card");
    }
}
