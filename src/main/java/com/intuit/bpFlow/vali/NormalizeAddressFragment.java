/*
 * Lists each address in the validation result, followed by the address the user entered, as
 * tappable rows in one container. The first tap moves the check mark to that row and, after a
 * delay set in resources, pops this fragment and sends one CONFIRM_ADDRESS local broadcast.
 * Suggested rows put their address in the ADDRESS extra. The entered-address row sends no extra,
 * so AddressValidator's receiver keeps the original address. Later taps are ignored through
 * addressChosen. Arguments must come from getCreationArguments.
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
import com.intuit.service.ConcurrencyUtil;
import com.netgate.R;

import java.util.List;

public class NormalizeAddressFragment extends BillPayFragment {

	public static final String ADDRESS = "ADDRESS";
	public static final String ADDRESS_VALIDATION_RESULT = "ADDRESS_VALIDATION_RESULT";

	private boolean addressChosen;

	@Override protected View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getLayoutInflater().inflate(R.layout.check_list_container, container, false);
    }
	
	@Override public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
		
		ViewGroup normalizationResults = (ViewGroup) findViewInFragmentRootView(R.id.address_normalization_body);
		// Assumes the result holds a non-null list; an empty list leaves only the entered-address
		// row.
		List<Address> addresses = getAddressValidationResult().getAddresses();
		
		// i is declared outside the loop so that afterwards it equals the number of suggestions,
		// which is the child index of the entered-address row; with two suggestions the rows are
		// 0, 1 and then 2.
		int i = 0;
		for(; i < addresses.size(); i++) {
			Address address = addresses.get(i);
			View addressContainer = initChild(normalizationResults, address, true, i);
			
			TextView suggestedHeader = (TextView) addressContainer.findViewById(R.id.address_normalization_selectable_address_title);
			suggestedHeader.setText(R.string.we_found);
			suggestedHeader.setVisibility(View.VISIBLE);
			suggestedHeader.setTextColor(getResources().getColor(R.color.green));
			
			// Only the first suggestion starts with its check mark shown, so it looks preselected.
			// Nothing is sent until a row is tapped.
			addressContainer.findViewById(R.id.address_normalization_selectable_address_check).setVisibility(i == 0? View.VISIBLE : View.GONE);
		}
		
		//Show what was entered
		View addressContainer = initChild(normalizationResults, getAddress(), false, i);
		TextView enteredHeader = (TextView) addressContainer.findViewById(R.id.address_normalization_selectable_address_title);
		enteredHeader.setText(R.string.what_you_gave_us);
		enteredHeader.setVisibility(View.VISIBLE);
		enteredHeader.setTextColor(getResources().getColor(R.color.gray2));
		
		addressContainer.findViewById(R.id.address_normalization_selectable_address_check).setVisibility(View.GONE);
	}

	private View initChild(ViewGroup container, Address address, boolean displayResponse, int i) {
		// Inflating with a root attaches the row to the container and returns the container, not
		// the row, so the row is fetched by index. This relies on the container starting with no
		// children, so that index i matches the row just added.
		getLayoutInflater().inflate(R.layout.address_normalization_selectable_address, container);
		View addressContainer = container.getChildAt(i);

		initListeners(container, addressContainer, address, displayResponse);

		((TextView) addressContainer.findViewById(R.id.address_normalization_selectable_address_body)).
			setText(getUserFormattedAddress(address));
		return addressContainer;
	}

	protected void initListeners(final ViewGroup container, final View child, final Address address, final boolean displayResponse) {
		child.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Guards against a second tap sending a second broadcast while the delayed pop is
				// still pending.
				if(addressChosen) {
					return;
				}
				addressChosen = true;
				// Shows the check mark on the tapped row and hides it on every other row.
				for(int i = 0; i < container.getChildCount(); i++) {
					container.getChildAt(i).findViewById(R.id.address_normalization_selectable_address_check).setVisibility(
						child.equals(container.getChildAt(i)) ? View.VISIBLE : View.GONE);
				}
				
				final Intent intent = new Intent(AddressValidator.Events.CONFIRM_ADDRESS);
				
				// displayResponse is false only for the entered-address row. Leaving out the extra
				// there makes the receiver call caller.success with the original address.
				if(displayResponse) {
					intent.putExtra(ADDRESS, address);
				}
				// The delay lets the user see the check mark move before the screen closes.
				ConcurrencyUtil.getMainThreadHandler().postDelayed(new Runnable() {
					@Override public void run() {
						getMyActivity().popFragments(1);
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
					}
				}, getResources().getInteger(R.integer.check_list_item_response_delay));
			}
		});
	}

	@Override protected String getHeader() {
		return getString(R.string.normalize_address_suggestions_header);
	}
	
	protected Address getAddress() {
		return (Address) getArguments().getSerializable(ADDRESS);
	}

	protected AddressValidationResult getAddressValidationResult() {
		return (AddressValidationResult) getArguments().getSerializable(ADDRESS_VALIDATION_RESULT);
	}

	private String getUserFormattedAddress(Address address) {
		return address.getStreetAddress() + "\n"
			   + address.getCity() + ", " + address.getRegion() + " " + address.getPostalCode();
	}

	/**
	 * Both values are read back by getAddress and getAddressValidationResult under the same keys.
	 */
	public static Bundle getCreationArguments(Address address, AddressValidationResult result) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(ADDRESS, address);
		bundle.putSerializable(ADDRESS_VALIDATION_RESULT, result);
		return bundle;
	}
	
	@Override public String getScreenName() {
		return "NormalizeAddressFragment";
	}
}
