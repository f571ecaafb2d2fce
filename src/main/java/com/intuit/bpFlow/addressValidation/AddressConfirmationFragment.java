/*
 * Fragment that shows the one address the user entered, without a check mark, and lets the user
 * keep it or go back and edit it. The link below the body finishes the host activity with
 * RESULT_OK. The next button, labelled as an edit action, finishes it with RESULT_CANCELED, so
 * whoever started the host for a result can tell the two apart. The address comes from the
 * arguments built by getCreationArguments.
 */
package com.intuit.bpFlow.addressValidation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bp.model.address.Address;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.BillPayFragment;

public class AddressConfirmationFragment extends BillPayFragment {
    @Override
    protected View doOnCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.confirm_address_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final TextView linkView = getLinkView();
        linkView.setText(R.string.continue_with_what_you_gave_us);
        InstrumentationCallbacks.setOnClickListenerCalled(linkView, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getMyActivity().setResult(Activity.RESULT_OK);
                getMyActivity().finish();

            }
        });
        // The check mark is hidden because this screen offers a single address, not a choice among
        // several.
        findViewInFragmentRootView(R.id.address_normalization_selectable_address_check).setVisibility(View.GONE);
        final TextView addressText = (TextView) findViewInFragmentRootView(R.id.address_normalization_selectable_address_body);
        addressText.setText(getUserFormattedAddress(getAddress()));
    }

    private TextView getLinkView() {
        return (TextView) findViewInFragmentRootView(R.id.bill_pay_fragment_link);
    }

    @Override
    protected String getHeader() {
        return getString(R.string.normalize_address_confirmation_header);
    }

    @Override
    protected int getNextButtonText() {
        return R.string.edit_address;
    }

    @Override
    public boolean isNextEnabled() {
        // Always enabled, since going back to edit needs no selection.
        return true;
    }

    protected Address getAddress() {
        // The arguments must be the bundle from getCreationArguments; with no arguments set,
        // getArguments gives null and this call fails.
        return (Address) getArguments().getSerializable(AddressNormalizationFragment.ADDRESS);
    }

    @NonNull
    private String getUserFormattedAddress(final Address address) {
        // Builds two lines, for example "12 Main St" and then "Springfield, IL 62701"; a null
        // field is printed as the text null.
        return address.getStreetAddress() + "\n" + address.getCityName() + ", " + address.getStateCode() + " " + address.getZipCode();
    }

    @Override
    public void onNextClicked(final View view) {
        // RESULT_CANCELED signals that the user chose to edit the address rather than accept it as
        // entered.
        getMyActivity().setResult(Activity.RESULT_CANCELED);
        getMyActivity().finish();

    }

    public static Bundle getCreationArguments(final Address addresses) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable(AddressNormalizationFragment.ADDRESS, addresses);
        return arguments;
    }

    @Override
    public String getTitle() {
        return getString(R.string.address);
    }

    @Override
    public String getScreenName() {
        return "address/confirm";
    }
}
