/*
 * Shows one address from the fragment arguments and reports the user's answer as a local broadcast
 * that AddressValidator's receiver listens for. The link sends CONFIRM_ADDRESS and the next
 * button, labelled as edit, sends EDIT_ADDRESS; both pop this fragment first. Arguments must come
 * from getCreationArguments, since getAddress reads the same key.
 */
package com.intuit.bpFlow.vali;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.bpFlow.shared.BillPayFragment;
import com.netgate.R;
import com.nordeLio.EnterDataFragment;

/**
 * Bill pay confirm address fragment.  Displays a single address for the user
 * to confirm.
 */
public class ConfirmAddressFragment extends BillPayFragment implements EnterDataFragment {

	public static final String ADDRESS = "ADDRESS";

	@Override protected View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getLayoutInflater().inflate(R.layout.confirm_address_fragment, container, false);
    }
	
	/**
	 * Attach click events.
	 */
	 @Override public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    	TextView linkView = getLinkView();
    	linkView.setText(R.string.use_what_i_gave_you);
    	linkView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// No address extra is added, so the receiver keeps the address it was built with
				// and passes it to caller.success without calling onMultipleAddressConfirm or
				// marking it verified.
				getMyActivity().popFragments(1);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
		    			new Intent(AddressValidator.Events.CONFIRM_ADDRESS));
			}
		});
    	
		// The shared selectable-address layout is reused, but with a single address there is
		// nothing to choose, so its title and check mark are hidden.
		findViewInFragmentRootView(R.id.address_normalization_selectable_address_title).setVisibility(View.GONE);
		findViewInFragmentRootView(R.id.address_normalization_selectable_address_check).setVisibility(View.GONE);
		
		((TextView) findViewInFragmentRootView(R.id.address_normalization_selectable_address_body)).
			setText(getUserFormattedAddress(getAddress()));
	}

	private TextView getLinkView() {
		return (TextView) findViewInFragmentRootView(R.id.bill_pay_fragment_link);
	}

	@Override protected String getHeader() {
		return getString(R.string.normalize_address_confirmation_header);
	}

	@Override protected int getNextButtonText() {
		return R.string.edit_address;
	}
	
	protected Address getAddress() {
		return (Address) getArguments().getSerializable(ADDRESS);
	}

	private String getUserFormattedAddress(Address address) {
		return address.getStreetAddress() + "\n"
			   + address.getCity() + ", " + address.getRegion() + " " + address.getPostalCode();
	}

	@Override
	public boolean isNextEnabled() {
		// Editing is always allowed, so the next button is never disabled.
		return true;
	}

	@Override
	public void onNextClicked(View view) {
		// EDIT_ADDRESS makes the receiver call caller.failure with an "Invalid address" exception.
		getMyActivity().popFragments(1);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
    			new Intent(AddressValidator.Events.EDIT_ADDRESS));
	}

	/**
	 * The address must not be null, because getUserFormattedAddress calls its getters when the
	 * view is built.
	 */
	public static Bundle getCreationArguments(Address address) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(ADDRESS, address);
		return bundle;
	}
	
	@Override public String getScreenName() {
		return "ConfirmAddressFragment";
	}
}
