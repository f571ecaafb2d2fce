/*
 * Fragment that lists every suggested address from a validation result, followed by the address
 * the user entered, and returns the row the user picks. onActivityCreated adds one row per address
 * to the scroll body through initChild, preselects the first suggestion and wires the next button.
 * initListeners makes the rows a single choice by showing the tapped row's check mark and hiding
 * all others. getSelectedAddress finds the row whose check mark is visible and reads the Address
 * stored in its tag; the next button sends that back with RESULT_OK. Each row's child index must
 * equal the loop counter, so the body has to start empty.
 */
package com.intuit.bpFlow.addressValidation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bp.model.address.Address;
import com.intuit.bp.model.address.Addresses;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.BillPayFragment;

import java.util.List;

public class AddressNormalizationFragment extends BillPayFragment {
    /**
     * Keys shared with both host activities, used in intents, fragment arguments and the returned
     * result intent.
     */
    public static final String ADDRESS_VALIDATION_RESULT = "ADDRESS_VALIDATION_RESULT";
    public static final String ADDRESS = "ADDRESS";

    @Override
    protected View doOnCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_list_container, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ViewGroup scrollBody = (ViewGroup) findViewInFragmentRootView(R.id.address_normalization_body);
        // Rows are added in list order, so suggestion i becomes child i; with two suggestions the
        // children are 0 and 1, and the entered address becomes child 2.
        final List<Address> addresses = getAddresses().getList();
        int i = 0;
        while (i < addresses.size()) {
            final View address = initChild(scrollBody, addresses.get(i), true, i);
            final TextView title = (TextView) address.findViewById(R.id.address_normalization_selectable_address_title);
            title.setText(R.string.we_found);
            title.setVisibility(View.VISIBLE);
            title.setTextColor(getResources().getColor(R.color.green));
            // Only the first suggestion starts checked, so the next button returns it unless the
            // user taps another row.
            address.findViewById(R.id.address_normalization_selectable_address_check).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            i++;
        }
        // After the loop, i equals the number of suggestions, which is the index the
        // entered-address row will take.
        final View address = initChild(scrollBody, getAddress(), false, i);
        final TextView title = (TextView) address.findViewById(R.id.address_normalization_selectable_address_title);
        title.setText(R.string.what_you_gave_us);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.gray2));
        // The entered address starts unchecked, so with no suggestions no row is checked until the
        // user taps one.
        address.findViewById(R.id.address_normalization_selectable_address_check).setVisibility(View.GONE);
        InstrumentationCallbacks.setOnClickListenerCalled(getNextButton(), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent();
                // getSelectedAddress gives null when no check mark is visible, so the result
                // intent may carry no address.
                intent.putExtra(ADDRESS, getSelectedAddress());
                getMyActivity().setResult(Activity.RESULT_OK, intent);
                getMyActivity().finish();
            }
        });
    }

    private Address getSelectedAddress() {
        final ViewGroup scrollBody = (ViewGroup) findViewInFragmentRootView(R.id.address_normalization_body);
        // Rows are scanned in order and the first visible check mark wins; after any tap only one
        // is visible.
        for (int i = 0; i < scrollBody.getChildCount(); i++) {
            final View address = scrollBody.getChildAt(i);
            if (address.findViewById(R.id.address_normalization_selectable_address_check).getVisibility() == View.VISIBLE) {
                return (Address) address.getTag();
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @NonNull
    private View initChild(final ViewGroup scrollBody, final Address address, final boolean showCheckMark, final int layoutIndex) {
        // Inflating with a root attaches the new row to scrollBody and returns scrollBody itself,
        // so the row has to be fetched by its index.
        getMyActivity().getLayoutInflater().inflate(R.layout.address_normalization_selectable_address, scrollBody);
        final View child = scrollBody.getChildAt(layoutIndex);
        initListeners(scrollBody, child);
        final TextView addressText = (TextView) child.findViewById(R.id.address_normalization_selectable_address_body);
        addressText.setText(getUserFormattedAddress(address));
        // The tag holds the Address so getSelectedAddress can map a checked row back to its value.
        child.setTag(address);
        return child;
    }

    protected void initListeners(final ViewGroup scrollBody, final View child) {
        InstrumentationCallbacks.setOnClickListenerCalled(child,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        for (int j = 0; j < scrollBody.getChildCount(); j++) {
                            final View otherChild = scrollBody.getChildAt(j);
                            // View equality here is identity, so only the tapped row keeps its
                            // check mark visible.
                            otherChild.findViewById(R.id.address_normalization_selectable_address_check).setVisibility(child.equals(otherChild) ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    @Override
    protected String getHeader() {
        return getString(R.string.normalize_address_suggestions_header);
    }

    protected Address getAddress() {
        return (Address) getArguments().getSerializable(ADDRESS);
    }

    protected Addresses getAddresses() {
        return (Addresses) getArguments().getSerializable(ADDRESS_VALIDATION_RESULT);
    }

    @NonNull
    private String getUserFormattedAddress(final Address address) {
        return address.getStreetAddress() + "\n" + address.getCityName() + ", " + address.getStateCode() + " " + address.getZipCode();
    }

    public static Bundle getCreationArguments(final Address address, final Addresses addresses) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable(ADDRESS, address);
        arguments.putSerializable(ADDRESS_VALIDATION_RESULT, addresses);
        return arguments;
    }

    @Override
    public String getTitle() {
        return getString(R.string.address);
    }

    @Override
    protected int getNextButtonText() {
        return R.string.continue_button_text;
    }

    @Override
    public String getScreenName() {
        return "address/normalize";
    }
}
