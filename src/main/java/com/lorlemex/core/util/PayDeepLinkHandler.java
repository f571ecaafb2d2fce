/*
 * Handles a pay deep link: it starts a timing interaction, records where the link came from, then
 * requests payment methods, receipts and bills in parallel. Each successful load stores its model
 * in a field and calls startPaymentActivityIfReady, so whichever load finishes last, with all
 * three present, runs the shared serviceCaller's success path. That path picks the bill from the
 * URI and opens the payment flow, bill details or mark-as-paid, or reports a mismatch. Any load
 * failure goes through callFailure, which uses the calledFailure flag so the failure path runs at
 * most once.
 */
package com.lorlemex.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayDeepLinkHandler extends deepLinkHandler {

	/**
	 * Null until the matching load succeeds; startPaymentActivityIfReady waits for all three.
	 */
	private PaymentMethodsViewModel paymentMethodsViewModel;
	private ReceiptsViewModel receiptViewModels;
	private BillsViewModel billsViewModel;



	@Override
	public boolean execute(final Activity activity, final Uri uri, final Intent intent) {
		//start timing event for pay investigation time
		TimingEvent.startInteraction("PayDeepLinkDuration");
		//set source if deep links comes from google search
		checkIfSourceIsGoogleSearch(intent, activity);
		// Passed to the bills request to say whether the link carries a valid deliveryDate.
		boolean scheduleDateProvided = getDeliveryDate(uri) != null;
		// Runs after the referrer check, so an explicit source query parameter replaces
		// "appindex".
		if (uri.getQueryParameter("source") != null) {
			ReportsPropertiesGenerator.getInstance(activity)
					.setSource(uri.getQueryParameter("source"));
		}


//check if any of the call failed to make sure that we call failure from only first failed call
		final MutableObject calledFailure = new MutableObject<>(false);
		// Not handed to any service: it is the combined callback, fired by
		// startPaymentActivityIfReady on success and by callFailure on the first error.
		final ServiceCaller<BillsViewModel> serviceCaller = new ServiceCaller<BillsViewModel>() {
			@Override
			public void success(final BillsViewModel billsViewModel) {
				final BillViewModel billViewModel = getBillViewModel(billsViewModel, uri);
				// The overview is opened before any payment screen, in every success branch.
				openOverviewActivity(activity);

				if(billViewModel != null && billViewModel.getBill().isPayable()){
					PaymentFlowController.getInstance(activity).setMixPanelTimingEventName("PayDeepLinkDuration");
					Date deliveryDate = getDeliveryDate(uri);

					// Payable bills with error level 2 open bill details; otherwise a parsable
					// delivery date starts the scheduled flow, and its absence the normal flow.
					if (billViewModel.getErrorLevel()== 2){
						activity.startActivity(BillDetailsActivityV2.getCreationIntent(activity, billViewModel.getBill().getId(), "deep link"));

					}
					else if (deliveryDate != null) {
						PaymentFlowController.getInstance(activity).start(billViewModel, deliveryDate);
					}
					else {
						PaymentFlowController.getInstance(activity).start(billViewModel);
					}

				} else if (billViewModel != null){
					// A known bill that is not payable goes to mark-as-paid.
					PaymentFlowController.getInstance(activity).startMarkAsPaid(billViewModel);
				} else {
					// No matching bill: a report event carries the whole URI.
					Event event = new Event("Deeplink data mismatch");
					event.addProp("data", uri );
					Reporter.getInstance(activity).reportEvent(event);
				}

			}

			@Override
			public void failure(final Exception exception) {
				// LinkedHashMap keeps the properties in insertion order.
				Map<String, Object> parameters = new LinkedHashMap<>();
				parameters.put("firstScreenShown", "overview");

				// An absent or unparsable deliveryDate both count as "pay".
				if (getDeliveryDate(uri) != null){
					parameters.put("deepLinkType", "schedule");
				} else {
					parameters.put("deepLinkType", "pay");
				}
				TimingEvent.endInteraction("PayDeepLinkDuration", activity, parameters);


				openOverviewActivity(activity);
			}
		};
		// Completion order is not fixed: if receipts, then bills, then payment methods succeed,
		// only the third success finds all three fields set.
		PaymentMethodsViewModelService.getInstance(activity)
				.get(new ServiceCaller<PaymentMethodsViewModel>() {
					@Override
					public void success(final PaymentMethodsViewModel paymentMethodsViewModel) {
						// The qualified name is needed because the parameter shadows the field.
						PayDeepLinkHandler.this.paymentMethodsViewModel = paymentMethodsViewModel;
						startPaymentActivityIfReady(serviceCaller);
					}

					@Override
					public void failure(final Exception exception) {
						callFailure(exception, calledFailure, serviceCaller);

					}
				});


		ReceiptsViewModelService.getInstance(activity)
				.get(new ServiceCaller<ReceiptsViewModel>() {
					@Override
					public void success(final ReceiptsViewModel receiptViewModels) {
						PayDeepLinkHandler.this.receiptViewModels = receiptViewModels;
						startPaymentActivityIfReady(serviceCaller);

					}
					@Override
					public void failure(final Exception exception) {
						callFailure(exception, calledFailure, serviceCaller);

					}
				});

		BillsViewModelService.getInstance(activity).get(scheduleDateProvided, new ServiceCaller<BillsViewModel>() {
			@Override
			public void success(BillsViewModel viewModel) {
				// No parameter shadows the field here, so the plain name assigns it.
				billsViewModel = viewModel;
				startPaymentActivityIfReady(serviceCaller);
			}

			@Override
			public void failure(final Exception exception) {
				callFailure(exception, calledFailure, serviceCaller);

			}
		});
	// Returns true at once, before any of the three loads complete.
	return true;}

	private void checkIfSourceIsGoogleSearch(final Intent intent, final Activity activity) {
		Object ref = null;
		if (intent != null && intent.getExtras()!=null) {
			// The referrer is read from the extras directly; it counts as a search source when its
			// string form contains "googlequicksearchbox".
			ref = intent.getExtras().get("android.intent.extra.REFERRER");
		}
		if (ref != null && ref.toString().contains("googlequicksearchbox")) {
			ReportsPropertiesGenerator.getInstance(activity)
					.setSource("appindex");
		}
	}

	private void startPaymentActivityIfReady(final ServiceCaller<BillsViewModel> serviceCaller) {
		if (billsViewModel != null
				&& receiptViewModels != null && paymentMethodsViewModel != null ) {
			serviceCaller.success(billsViewModel);
		}
	}
	/**
	 * Only the first failure reaches serviceCaller; later failures, and calls with a null
	 * serviceCaller, do nothing.
	 */
	protected void callFailure(final Exception exception, final MutableObject<Boolean> calledFailure, final ServiceCaller serviceCaller) {
		if (serviceCaller != null && !calledFailure.getValue()){
			calledFailure.setValue(true);
			serviceCaller.failure(exception);
		}

	}

	/**
	 * Parses the deliveryDate parameter with pattern yyyy-MM-dd in the default time zone, giving
	 * midnight local time; an absent or unparsable value gives null, and a parse error prints its
	 * stack trace.
	 */
	private Date getDeliveryDate(final Uri uri) {
		String deliveryDate= uri.getQueryParameter("deliveryDate");
		if(deliveryDate != null){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				return simpleDateFormat.parse(deliveryDate);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		}

		return null;
	}
}
