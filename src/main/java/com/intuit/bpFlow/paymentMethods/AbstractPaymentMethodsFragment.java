/*
 * Lets the user pick a saved or new payment method and routes it to the matching configuration
 * path. doPaymentMethodSelected stores the choice on the flow controller, reports it, and then
 * picks one of three outcomes: the method is already done, it is ACH-created in the background, or
 * a manual card or checking-account screen is opened. A method with a stale configuration is
 * deleted first and reloaded before manual setup starts. The Wasabi assignment field is filled
 * when the activity is created and read by the selection report.
 */
package com.intuit.bpFlow.paymentMethods;

import android.os.Bundle;
import android.text.TextUtils;

import com.intuit.bp.model.paymentMethods.ACHConfiguration;
import com.intuit.bp.model.paymentMethods.ACHPaymentMethod;
import com.intuit.bp.model.paymentMethods.CardPaymentMethod;
import com.intuit.bp.model.paymentMethods.Configuration;
import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.services.PaymentMethodsService;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.wasabi.model.Assignment;
import com.lorlemex.wasabi.service.WasabiService;
import com.nordeLio.infra.reports.ClientLog;

public abstract class AbstractPaymentMethodsFragment extends BillPayFragment {

	/**
	 * Tag for ClientLog warnings from the selection path.
	 */
	private static final String LOG_TAG = AbstractPaymentMethodsFragment.class.getSimpleName();

	// Cached assignment returned from Wasabi call
	protected Assignment assignment;

	/**
	 * Builds an unsaved method of the chosen type. CREDIT_CARD, DEBIT_CARD and any type without
	 * its own case fall through to default and get a CardPaymentMethod. Only ACH gets an
	 * ACHPaymentMethod. The type is then stamped on whichever object was made.
	 */
	protected PaymentMethodViewModel configureNewAnonymousPaymentMethod(PaymentMethod.Type paymentMethodType) {
		PaymentMethodViewModel result = new PaymentMethodViewModel();

		//Configuring the payment method based on the type chosen
		switch (paymentMethodType) {
			case CREDIT_CARD:
			case DEBIT_CARD:

			default:
				result.setPaymentMethod(new CardPaymentMethod()); // Anything other than ACH is treated as a card
				break;
			case ACH:
				result.setPaymentMethod(new ACHPaymentMethod());
				break;
		}

		// This is still a new temp PaymentMethod (thus "Anonymous").
		result.getPaymentMethod().setType(paymentMethodType);

		return result;
	}

	/**
	 * The view model is stored and both reports are sent before the error check. So a method whose
	 * getError is non-empty is still recorded and reported, but nothing further happens. The
	 * branches run in order: configured, then AUTO, then NONE, then manual. A method that is both
	 * configured and AUTO never reaches autoConfigure.
	 */
	public void doPaymentMethodSelected(final PaymentMethodViewModel paymentMethodViewModel) {
		final BillPayAbstractActivity billPayActivity = getBillPayActivity();

		PaymentFlowController.getInstance(billPayActivity).setPaymentMethodViewModel(paymentMethodViewModel);

		final PaymentMethod paymentMethod = paymentMethodViewModel.getPaymentMethod();

		reportActionToWasabi();
		reportMixPanelPaymentMethodClick();

		if (TextUtils.isEmpty(paymentMethodViewModel.getError())) {
			if (paymentMethodViewModel.isConfigured()) {
				onPaymentMethodConfigured();
			}
			else if (isAuto(paymentMethodViewModel)) {
				getMyActivity().showWaitDialog();
				autoConfigure(paymentMethodViewModel);
			}
			else if (PaymentMethod.ConfigurationOptions.NONE.equals(paymentMethod.getConfigOptions())) {
				//if bad configuration
				if (paymentMethod.getConfiguration() != null) {
					// This payment method is unconfigured but still has a configuration.
					// There is no reason to create new payment method. Just clear the configuration.
					getMyActivity().showWaitDialog();
					// Deletes by the method's id and does not create a new method. On success,
					// onBadConfigurationDeleted reloads the list and opens manual setup for that
					// same id.
					PaymentMethodsService.Companion.getInstance(billPayActivity).delete(paymentMethod.getId(), new ServiceCaller<Object>() {

						@Override
						public void success(Object output) {
							onBadConfigurationDeleted(paymentMethod);
						}

						@Override
						public void failure(Exception ex) {
							onError(ex);
						}
					});

				} else {
					// A NONE method without a configuration has nothing to clear, so only a
					// warning is logged and no screen opens.
					ClientLog.w(LOG_TAG, "PaymentMethod.ConfigurationOptions.NONE.equals(paymentMethod.getConfigOptions())");
				}
			}
			else {
				startManualConfiguration(paymentMethodViewModel);
			}
		}
	}

	private void reportMixPanelPaymentMethodClick() {
		Event timingEvent = new MixpanelEvent("payment method selected")
				.addProp("payment method", ReportsPropertiesGenerator.getInstance(getMyActivity()).getPaymentMethodType(getPaymentMethodViewModel()))
				.addProp("source", getPaymentMethodViewModel().isAnonymous() ? "add new" : "existing")
				.addProp("payment method name", getPaymentMethodViewModel().getName())
				.addProp("experiment name", "CreditCardConfigDoubleEntry")
				.addProp("experiment status", (assignment == null || assignment.getStatus() == null) ? "No Status from Wasabi" : assignment.getStatus())
				.addProp("bucket", ((assignment == null || assignment.getAssignment() == null) ? "No assignment from Wasabi" : assignment.getAssignment()));

		Reporter.getInstance(getMyActivity()).reportEvent(timingEvent);
	}

	/**
	 * Hook for subclasses; the base class sends no Wasabi action.
	 */
	protected void reportActionToWasabi() {
		// NoOp
	}

	/**
	 * Opens the choice of payment method types, from which the new method is configured.
	 */
	protected void addPaymentMethod() {
		getMyActivity().startFragment(new PaymentMethodsTypesFragment());
	}

	protected void reportImpressionToWasabi() {
		WasabiService.reportImpressionToWasabi(getContext(), assignment, "CreditCardConfigDoubleEntry");

	}

	/**
	 * Reloads all payment-method view models and looks the cleared method up by its old id. A null
	 * lookup is turned into an error, so the wait dialog shown before the delete is always hidden
	 * on every path.
	 */
	void onBadConfigurationDeleted(final PaymentMethod paymentMethod) {
		PaymentMethodsViewModelService.getInstance(getMyActivity()).get(new ServiceCaller<PaymentMethodsViewModel>() {

			@Override
			public void success(PaymentMethodsViewModel output) {
				PaymentMethodViewModel paymentMethodViewModel = output.get(paymentMethod.getId());
				if (paymentMethodViewModel != null) {
					startManualConfiguration(paymentMethodViewModel);
					getMyActivity().hideWaitDialog();
				} else {
					onError(new RuntimeException("Failed to get new updated view model after clear."));
				}
			}

			@Override
			public void failure(Exception ex) {
				onError(ex);
			}
		});
	}

	/**
	 * Shows the message before hiding the wait dialog. It is used by every failure callback that
	 * started with showWaitDialog.
	 */
	void onError(Exception ex) {
		showErrorMessage(ex);
		getMyActivity().hideWaitDialog();
	}

	boolean isAuto(PaymentMethodViewModel paymentMethodViewModel) {
		return PaymentMethod.ConfigurationOptions.AUTO.equals(paymentMethodViewModel.getPaymentMethod().getConfigOptions());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Async fetch: assignment is written only inside these callbacks, never directly on this
		// line.
		PaymentMethodsViewModelService.getInstance(getActivity()).get(new ServiceCaller<PaymentMethodsViewModel>() {
			@Override
			public void success(PaymentMethodsViewModel output) {
				assignment = output.getAssignmentTestVariant();
			}

			@Override
			public void failure(Exception ex) {
				assignment = new Assignment("NotInTest", "EXISTING_ASSIGNMENT");
			}
		});

		reportImpressionToWasabi();
	}

	/**
	 * Requires an ACHPaymentMethod; the cast fails for any other class. It creates the method with
	 * a configuration already marked CONFIGURED_TRUE. If that fails, it falls back to the manual
	 * checking-account screen rather than showing an error.
	 */
	void autoConfigure(final PaymentMethodViewModel paymentMethodViewModel) {
		ACHConfiguration achConfiguration = new ACHConfiguration();
		achConfiguration.setStatus(Configuration.Status.CONFIGURED_TRUE);
		PaymentMethodsService.Companion.getInstance(getMyActivity()).create((ACHPaymentMethod)paymentMethodViewModel.getPaymentMethod(), achConfiguration, new ServiceCaller<ACHConfiguration>() {

			@Override
			public void success(ACHConfiguration output) {
				onPaymentMethodConfigured();
				getMyActivity().hideWaitDialog();
			}

			@Override
			public void failure(Exception ex) {
				startManualConfiguration(paymentMethodViewModel);
				getMyActivity().hideWaitDialog();
			}

		});
	}

	/**
	 * Types other than CREDIT_CARD, DEBIT_CARD and ACH match no case, so no screen starts, but the
	 * "configure payment method/start" event is still reported.
	 */
	void startManualConfiguration(PaymentMethodViewModel paymentMethodViewModel) {
		switch (paymentMethodViewModel.getType()) {
			case CREDIT_CARD:
			case DEBIT_CARD:
				// Start configure credit payment method
				CardConfigurationRouterFragment fragment = new CardConfigurationRouterFragment();
				fragment.setArguments(CardConfigurationRouterFragment.getCreationArguments(false));
				getMyActivity().startFragment(fragment);
				break;
			case ACH:
				CheckingAccountConfigurationFragment checkingAccntFragment = new CheckingAccountConfigurationFragment();
				getMyActivity().startFragment(checkingAccntFragment);
				break;
		}

		//Report payment method chosen for configuration
		Event timingEvent = new MixpanelEvent("configure payment method/start")
				.addProp("payment method", ReportsPropertiesGenerator.getInstance(getMyActivity()).getPaymentMethodType(getPaymentMethodViewModel()))
				.addProp("source", getPaymentMethodViewModel().isAnonymous() ? "add new" : "existing")
				.addProp("payment method name", getPaymentMethodViewModel().getName());
		Reporter.getInstance(getMyActivity()).reportEvent(timingEvent);
	}

	/**
	 * Advances the flow controller first, then reports the submit event with the method type.
	 */
	void onPaymentMethodConfigured() {
		PaymentFlowController.getInstance(getMyActivity()).onPaymentMethodConfigured();
		Event event = new MixpanelEvent("pay/edit payment method/submit").addProp("payment method",
				ReportsPropertiesGenerator.getInstance(getMyActivity()).getPaymentMethodType(getPaymentMethodViewModel()));
		Reporter.getInstance(getMyActivity()).reportEvent(event);
	}

	@Override
	public String getScreenName() {
		// Chooses the screen name from the runtime subclass: only PaymentMethodsListFragment gets
		// the plain list name.
		if (this instanceof PaymentMethodsListFragment) {
			return "Payment Methods List Screen";
		} else {
			return "Combined Payment Methods List Screen";
		}
	}
}
