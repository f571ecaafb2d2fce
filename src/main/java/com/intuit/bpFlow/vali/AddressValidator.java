package com.intuit.bpFlow.vali;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.vali.Address.Note;
import com.intuit.bpFlow.vali.AddressValidationResult.VerifyLevel;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.provider.ErrorMessageView;
import com.lorlemex.core.provider.ErrorMessageView.Type;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.netgate.R;

import java.util.List;

/**
 * Perform address validation.  This includes asynchronously kicking off the validation
 * call, displaying errors to the user, and displaying addresses for them to choose
 * between for potential address normalizaion.
 */
public class AddressValidator {
	
	public static class Events {
		public static final String CONFIRM_ADDRESS = "CONFIRM_ADDRESS";
		public static final String EDIT_ADDRESS = "EDIT_ADDRESS";
	}
	private class AddressValidationBroadcastReceiver extends BroadcastReceiver {
		private ServiceCaller<Address> caller;
		private Address address;

		public AddressValidationBroadcastReceiver(ServiceCaller<Address> caller, Address address) {
			this.caller = caller;
			this.address = address;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregister first, so that one validation consumes exactly one confirm or edit
			// answer, even though the receiver was registered for two actions.
			LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
			switch (intent.getAction()) {
			case Events.CONFIRM_ADDRESS:
				// The extra is only present when the user picked a suggested address. Without it,
				// the user kept what they typed, the original address succeeds, and
				// addressVerified is left unchanged.
				Address returnedAddress = (Address) intent.getSerializableExtra(NormalizeAddressFragment.ADDRESS);
				if(returnedAddress != null) {
					address = returnedAddress;
					callbacks.onMultipleAddressConfirm(returnedAddress);
					addressVerified = true;
				}
				caller.success(address);
				break;
			case Events.EDIT_ADDRESS:
				// Editing counts as a failure for the caller, so the flow stays on the address
				// entry.
				caller.failure(new RuntimeException("Invalid address"));
				break;
			}
		}
	}
	
	public static abstract class Callbacks {
		
		/**
		 * Address is valid, and did not prompt to choose between multiple addresses.
		 */
		public void onOneAddressMatch() { }
		
		/**
		 * We prompted to choose between multiple addresses.
		 */
		public void onMultipleAddressMatch() { }
		
		/**
		 * User choose not to normalize their address, and the address they entered check out.
		 */
		public void onGoodAddressConfirm() { }
		
		/**
		 * User chose to edit their address.
		 */
		public void onGoodAddressEdit() { }
		
		/**
		 * User chose to normalize their address.
		 */
		public void onMultipleAddressConfirm(Address address) { }
		
		/**
		 * User chose to edit their address at the prompt to choose between multiple addresses.
		 */
		public void onMultipleAddressEdit() { }
		
		/**
		 * We received no valid address to normalize to.
		 */
		public void onNoAddressMatch() { }
		
		/**
		 * User confirmed the apparently invalid address.
		 */
		public void onNoAddressMatchConfirm(AddressValidator addressValidator) { }
		
		/**
		 * User decides to change invalid address
		 */
		public void onNoAddressMatchEdit() { }
		
		/**
		 * Called when the address validation service responds (whether or not the address was valid).
		 */
		public void onAddressValidationSuccess(List<Address> returnedAddresses) { }
		
		/**
		 * Called when an error or warning message is shown to the user.
		 */
		public void onAddressValidationFailure() { }
	}
	
	BillPayAbstractActivity context;
	Callbacks callbacks;
	boolean addressVerified;
	
	public AddressValidator(BillPayAbstractActivity context, Callbacks callbacks) {
	    this.context = context;
	    this.callbacks = callbacks;
	}
	
	/**
	 * Validate the specified address
	 * 
	 * @param address address to validate
	 * @param caller callback to inform when the user either confirms a valid address, or a set of 
	 *        addresses (or none if no valid address is returned by the address validation service).
	 */
	public void validateAddress(final Address address, final ServiceCaller<Address> caller) {
		// One receiver listens for both answers from the address screens, and it unregisters
		// itself on the first answer it receives, or is unregistered when no answer is awaited.
		final AddressValidationBroadcastReceiver receiver = new AddressValidationBroadcastReceiver(caller, address);
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(Events.CONFIRM_ADDRESS));
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(Events.EDIT_ADDRESS));
		
		// Hit address validation api
		new AddressValidationService(context).validate(address, new ServiceCaller<AddressValidationResult>() {
			@Override public void success(AddressValidationResult result) {
				VerifyLevel verifyLevel = result.getVerifyLevel();
				List<Address> addresses = result.getAddresses();
				// This callback receives the list before cleanup runs. Cleanup may then shorten
				// the postal code of its single entry in place.
				callbacks.onAddressValidationSuccess(addresses);
				// Cleanup must run before the equality test below. Otherwise a 5-digit entry whose
				// only match differs just by ZIP+4 would not be seen as matching itself.
				cleanup(address, result.getAddresses());
				boolean onlyMatchIsSelf = addresses != null && addresses.size() == 1 && addresses.get(0).equals(address);
				// Reset on every response, so a result from an earlier validation never carries
				// over.
				addressVerified = false;
				// If the single match equals the input and is deliverable, the address is accepted
				// no matter what the verify level says.
				if(onlyMatchIsSelf && !Note.NON_DELIVERABLE.equals(result.getAddresses().get(0).getNote())) {
					LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
					addressVerified = true;
					caller.success(address);
					callbacks.onOneAddressMatch();
				}
				else if (verifyLevel != null) {
					switch (verifyLevel) {
						case VERIFIED:
							LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
							addressVerified = true;
							caller.success(address);
							callbacks.onOneAddressMatch();
							break;

						case MULTIPLE:
							displayReturnedAddresses(address, result);
							break;

						case INTERACTION_REQUIRED:
							// The input matched itself but is non-deliverable, so show a warning
							// instead of offering a choice.
							if (onlyMatchIsSelf && Note.NON_DELIVERABLE.equals(result.getAddresses().get(0).getNote())) {
							    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
							    onNonDeliverableAddress();
							}
							else {
								displayReturnedAddresses(address, result);
							}
							break;

						case STREET_PARTIAL:
							LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
							onPartialStreetAddress();
							break;

						case PREMISES_PARTIAL:
							LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
							onPartialPermises();
							break;
					}
				}
				else {
					confirmBadAddress(address);
				}
			}
			@Override public void failure(Exception e) {
				addressVerified = false;
				// A service error leaves the address unverified and lets the user decide from the
				// same warning.
				confirmBadAddress(address);
				Reporter.getInstance(context).reportEvent(new Event("E-AddressValidationAPI-Failed"));
			}
		});
	}
	
	/**
	 * This shows the same text as onPartialStreetAddress.
	 */
	final void onPartialPermises() {
		setErrorMessageView(
				"Warning", 
				"Missing apartment or suite",  
				Type.WARNING);
	}
	
	final void onPartialStreetAddress() {
		setErrorMessageView(
			"Warning", 
			"Missing apartment or suite",  
			Type.WARNING);
	}
	
	final void onNonDeliverableAddress() {
		setErrorMessageView(
				"Warning", 
				"Non deliverable address",  
				Type.WARNING);
	}
	
	private void setErrorMessageView(String headline, String message, Type type) {
		// The callback is notified before the pane is shown. Both views must exist in the activity
		// layout, or findViewById returns null here.
		callbacks.onAddressValidationFailure();
		ErrorMessageView view = ((ErrorMessageView) context.findViewById(R.id.error_pane));
		
		view.setVisibility(LinearLayout.VISIBLE);
		view.setType(type);
		view.setErrorHeadline(headline);
		view.setSubText(message);
		
		ScrollView scrollView = (ScrollView) context.findViewById(R.id.bill_pay_fragment_scroll_view);
		// Scroll to the top so the error pane is visible.
		scrollView.smoothScrollTo(0, 0);
	}
	
	
	final void displayReturnedAddresses(Address address, AddressValidationResult result) {
		// The user's choice comes back through a CONFIRM_ADDRESS or EDIT_ADDRESS broadcast to the
		// receiver registered in validateAddress.
		callbacks.onMultipleAddressMatch();
		
		NormalizeAddressFragment normalizeAddressFragment = new NormalizeAddressFragment();
		normalizeAddressFragment.setArguments(
				NormalizeAddressFragment.getCreationArguments(address, result));
		
		context.startFragment(normalizeAddressFragment);
    }
	
	protected void confirmBadAddress(final Address address) {
		// The message has the form "street\ncity, region postal", for example "1 Main
		// St\nSpringfield, IL 62701".
		setErrorMessageView(
				"Hmm. We don't recognize that street address from public records. Want to change it or stick with it?",
				address.getStreetAddress() + "\n"
						+ address.getCity() + ", "
						+ address.getRegion() + " "
						+ address.getPostalCode(),
						Type.WARNING);
	}
	
	/**
	 * If we get an exact 9 to 5 digit match from zip codes, convert this to a 5 digit zip code match.
	 */
	final void cleanup(Address address, List<Address> addresses) {
		// This applies only to a 5-character input postal code and exactly one returned address.
		// The input postal code must be non-null.
		if (addresses != null && address.getPostalCode().length() == 5 && addresses.size() == 1 && address.equalsIgnore9DigitsZip(addresses.get(0))) {
			Address matchingAddress = addresses.get(0);
			// For example, "12345-6789" becomes "12345". The returned code must have at least 5
			// characters.
			matchingAddress.setPostalCode(matchingAddress.getPostalCode().substring(0, 5));
		}
	}
	
	/**
	 * This is true only after a direct self-match, a VERIFIED level, or the user choosing a
	 * suggested address.
	 */
	public boolean isAddressVerified(){
		return addressVerified;
	}
}
