/*
 * Bundles the bill-row menu actions for one bill: mark paid, undo, hide, open settings and delete.
 * Each action reads the bill's provider account or provider and hands the work to a controller,
 * service, settings screen or delete helper. Most actions then report an analytics event tagged
 * with source "bills list". The activity and bill are set once in the constructor and shared by
 * every action, and the actions need no particular call order.
 */
package com.intuit.bpFlow.bills;

import android.content.Intent;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.markAsPaid.MarkAsPaidController;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.bridge.ProvidersService;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.core.BillDeleteHelper;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;
import com.nordeLio.base.NordeLioBaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class BillMenuHelper {

	/**
	 * Context for the controllers, services and reporter, and the screen used to start activities
	 * and show the wait dialog.
	 */
	NordeLioBaseActivity activity;
	/**
	 * Bill whose provider, provider account and last receipt every action reads.
	 */
	BillViewModel bill;

	public BillMenuHelper(NordeLioBaseActivity activity, BillViewModel bill) {
	this.activity = activity;
	this.bill = bill;
  }

  //mark the bill as paid
	public void markAsPaid(){
		MarkAsPaidController.getInstance(activity).markAsPaid(bill);
	}

  public void undoMarkAsPaid(){
    // Passes the bill's last receipt, so the undo targets the most recently recorded payment for
    // this bill.
    MarkAsPaidController.getInstance(activity).unmarkPayment(bill, bill.getLastReceipt());
  }

	//hide the bill by marking its provider account as not visible
	public void hide() {
		// Both callbacks end this same interaction with a result tag, so each update attempt is
		// timed once as success or failure.
		TimingEvent.startInteraction("UpdateSettingsDuration");
		activity.showWaitDialog(activity.getString(R.string.mint_updating_account));
		final ProviderAccount providerAccount = bill.getProviderAccount();
		// A new ProviderAccount carries only the id, type, cpId and the visibility flag, so the
		// update sends just those fields rather than the bill's full account.
		ProviderAccount serviceProviderAccount = new ProviderAccount();
		serviceProviderAccount.setBillVisible(false);
		serviceProviderAccount.setId(providerAccount.getId());
		serviceProviderAccount.setType(providerAccount.getType());
		serviceProviderAccount.setCpId(providerAccount.getCpId());

		// The update completes later through the callback, and the wait dialog shown above stays
		// up until one branch hides it.
		ProvidersService.getInstance(activity).update(bill.getProvider(), serviceProviderAccount,
				new ServiceCaller<ProviderAccount>() {

					@Override
					public void success(ProviderAccount result) {
						Map<String, Object> tags = new LinkedHashMap<>();
						tags.put("result", "success");
						TimingEvent.endInteraction("UpdateSettingsDuration", activity, tags);
						activity.hideWaitDialog();
					}

					@Override
					public void failure(Exception e) {
						Map<String, Object> tags = new LinkedHashMap<>();
						tags.put("result", "failure");
						TimingEvent.endInteraction("UpdateSettingsDuration", activity, tags);
						activity.hideWaitDialog();
					}
				});

		// Reported right after the update is sent, without waiting for its outcome, so the event
		// counts attempts rather than successes.
		MixpanelEvent hideEvent = new MixpanelEvent("hide");
		hideEvent.addProp("source", "bills list");
		Reporter.getInstance(activity).reportEvent(hideEvent);
	}

	public void edit()
	{
		Intent i = new Intent();
		// The settings screen is addressed by class name, and its extras carry the account id, the
		// provider id and the institution type as its enum name.
		i.setClassName(activity, "com.lorlemex.core.account.AccountSettingsActivity");
		i.putExtra("accountId", bill.getProviderAccount().getId());
		i.putExtra("providerId", bill.getProvider().getId());
		i.putExtra("providerType", bill.getProvider().getInstitutionType().name());
		activity.startActivity(i);

		MixpanelEvent editEvent = new MixpanelEvent("start settings");
		editEvent.addProp("source", "bills list");
		Reporter.getInstance(activity).reportEvent(editEvent);
	}

	public void delete() {

		// The start event is reported before the confirmation is shown; the submit event follows
		// in the callback.
		MixpanelEvent deleteStart = new MixpanelEvent("account delete/start");
		deleteStart.addProp("source", "bills list");

		final ProviderAccount providerAccount = bill.getProviderAccount();

		deleteStart.addProp("type", providerAccount.getType());
		deleteStart.addProp("name", providerAccount.getName());
		Reporter.getInstance(activity).reportEvent(deleteStart);

		BillDeleteHelper helper = new BillDeleteHelper(activity, bill.getProvider());
		// Both callbacks report the same submit event and differ only in the error property: false
		// on success, or the exception's message on failure.
		helper.showDeleteConfirmation(new ServiceCaller<Object>() {
			@Override
			public void success(Object result) {
				MixpanelEvent deleteSubmit = new MixpanelEvent("account delete/submit");
				deleteSubmit.addProp("source", "bills list");

				deleteSubmit.addProp("type", providerAccount.getType());
				deleteSubmit.addProp("name", providerAccount.getName());
				deleteSubmit.addProp("error", false);
				Reporter.getInstance(activity).reportEvent(deleteSubmit);
			}

			@Override
			public void failure(Exception e) {
				MixpanelEvent deleteSubmit = new MixpanelEvent("account delete/submit");
				deleteSubmit.addProp("source", "bills list");

				deleteSubmit.addProp("type", providerAccount.getType());
				deleteSubmit.addProp("name", providerAccount.getName());
				deleteSubmit.addProp("error", e.getMessage());
				Reporter.getInstance(activity).reportEvent(deleteSubmit);
			}
		});
	}
}
