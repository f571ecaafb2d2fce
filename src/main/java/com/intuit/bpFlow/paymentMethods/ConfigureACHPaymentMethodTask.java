/*
 * Background task that saves a bank account as an ACH payment method. If the view model's payment
 * method has no id, it creates a new ACH payment method carrying the routing and account numbers;
 * otherwise it attaches a new configuration to the existing one. On success it reloads the payment
 * methods view model, finds the saved method by id, selects it on PaymentFlowController and sets a
 * success result. Any failure along this chain reports a failure event and sets a failure result,
 * and both outcomes send the same analytics event with a different status property.
 */
package com.intuit.bpFlow.paymentMethods;

import com.intuit.bp.model.paymentMethods.ACHConfiguration;
import com.intuit.bp.model.paymentMethods.ACHPaymentMethod;
import com.intuit.bp.model.paymentMethods.Configuration;
import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.services.PaymentMethodsService;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.service.ErrorHelper;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.infra.backgroundTasksExecution.FailureTaskResult;
import com.nordeLio.infra.backgroundTasksExecution.SuccessTaskResult;
import com.nordeLio.infra.backgroundTasksExecution.Task;
import com.nordeLio.infra.reports.ClientLog;

public class ConfigureACHPaymentMethodTask extends Task<ACHPaymentMethod> {
    private PaymentMethodViewModel paymentMethodViewModel;
    private AbstractActivity activity;
    private String accountNumber;
    private String routingNumber;
    /**
     * Set only on the create path, before the service call, so getEvent labels the event source
     * "new" for a first-time account and "existing" otherwise.
     */
    private boolean newAch = false;

    public ConfigureACHPaymentMethodTask(AbstractActivity activity, PaymentMethodViewModel paymentMethodViewModel, String accountNumber, String routingNumber) {
        this.paymentMethodViewModel = paymentMethodViewModel;
        this.activity = activity;
        this.accountNumber = accountNumber;
        this.routingNumber = routingNumber;
    }

    @Override
    public void run() {
        addPaymentMethod();
    }

    private void addPaymentMethod() {
        ClientLog.d("AddPaymentMethodTask", "addPaymentMethod started");

        // One configuration serves both branches: it is marked CONFIGURED_TRUE and carries the
        // routing and account numbers given to the constructor.
        final ACHConfiguration configuration = new ACHConfiguration();
        configuration.setStatus(Configuration.Status.CONFIGURED_TRUE);
        configuration.setRoutingNumber(routingNumber);
        configuration.setAccountNumber(accountNumber);

        // A null id means the payment method has never been saved; only null is tested here, so
        // any non-null id takes the update branch.
        if (paymentMethodViewModel.getPaymentMethod().getId() == null) {
            newAch = true;
            final ACHPaymentMethod paymentMethod = new ACHPaymentMethod();
            paymentMethod.setType(PaymentMethod.Type.ACH);
            paymentMethod.setConfiguration(configuration);

            // This create overload answers with the whole saved ACHPaymentMethod, which goes to
            // onSuccess unchanged.
            PaymentMethodsService.Companion.getInstance(activity).create(paymentMethod, new ServiceCaller<ACHPaymentMethod>() {
                @Override
                public void success(ACHPaymentMethod achPaymentMethod) {
                        onSuccess(achPaymentMethod);
                }

                @Override
                public void failure(Exception e) {
                    onFailure(e);
                }
            });

        } else {
            // The cast requires the view model to hold an ACHPaymentMethod; any other subtype
            // throws ClassCastException before the service is called.
            final ACHPaymentMethod paymentMethod = (ACHPaymentMethod) paymentMethodViewModel.getPaymentMethod();

            // The overload that takes a configuration answers with the saved configuration only,
            // so the callback copies it onto the local method before onSuccess reads that method's
            // id.
            PaymentMethodsService.Companion.getInstance(activity).create(paymentMethod, configuration, new ServiceCaller<ACHConfiguration>() {
                @Override
                public void success(ACHConfiguration savedConfiguration) {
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

    /**
     * Reports success first, then reloads the payment methods view model and looks the saved
     * method up by id, so the result and the controller's selection come from the reloaded list
     * rather than from the object the service returned. A failed reload still ends in onFailure,
     * so one run can report both a success and a failure event.
     */
    private void onSuccess(final PaymentMethod paymentMethod) {
        Event addPaymentMethodSuccessEvent = getEvent("success");
        Reporter.getInstance(activity).reportEvent(addPaymentMethodSuccessEvent);

        PaymentMethodsViewModelService.getInstance(activity).get(new ServiceCaller<PaymentMethodsViewModel>() {
            @Override
            public void success(PaymentMethodsViewModel paymentMethodsViewModel) {
                PaymentMethodViewModel viewModel = paymentMethodsViewModel.get(paymentMethod.getId());

                if ( viewModel != null) {
                    // The controller is updated before setTaskResult, so it already holds the new
                    // selection when the result is published.
                    PaymentFlowController.getInstance(activity).setPaymentMethodViewModel(viewModel);

                    setTaskResult(new SuccessTaskResult<ACHPaymentMethod>((ACHPaymentMethod) viewModel.getPaymentMethod()));
                } else {
                   // An id missing from the reloaded list counts as a failure and reaches
                   // onFailure with a null exception.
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
     * Every failure path ends here: a failure event carrying ErrorHelper's message is reported,
     * then a FailureTaskResult wraps the exception, which may be null.
     */
    protected void onFailure(Exception e) {
        Event addPaymentMethodFailed = getEvent("failure")
                .addProp("error", new ErrorHelper().getErrorMessage(e));

        Reporter.getInstance(activity).reportEvent(addPaymentMethodFailed);
        setTaskResult(new FailureTaskResult(e));
    }

    /**
     * The payment method type comes from the controller's current view model, not this task's; for
     * the success event that is the selection made before onSuccess replaces it. The account type
     * is always reported as checking account.
     */
    private Event getEvent(String status) {
        PaymentMethodViewModel pm = PaymentFlowController.getInstance(activity).getPaymentMethodViewModel();

        return new MixpanelEvent("configure payment method/submit")
                .addProp("source", newAch ? "new" : "existing")
                .addProp("payment method",
                        ReportsPropertiesGenerator.getInstance(activity).getPaymentMethodType(pm))
                .addProp("status", status)
                .addProp("account type", "checking account");
    }
}
