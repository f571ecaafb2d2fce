/*
 * Screen that hosts AddressNormalizationFragment, where the user picks among suggested addresses
 * and the address they typed. getCreationIntent puts the entered Address and the Addresses
 * validation result into the intent under the fragment's two keys. getFirstFragment reads both
 * back and passes them on as the fragment's arguments.
 */
package com.intuit.bpFlow.addressValidation;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.intuit.bp.model.address.Address;
import com.intuit.bp.model.address.Addresses;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.service.ServiceCaller;
import com.nordeLio.base.NordeLioBaseActivity;

public class AddressNormalizationActivity extends BillPayAbstractActivity {

    @Override
    protected void getFirstFragment(@NonNull final ServiceCaller<BillPayFragment> callback) {
        final BillPayFragment fragment = new AddressNormalizationFragment();
        // Both values are copied into arguments because the fragment reads them from getArguments,
        // not from the intent.
        fragment.setArguments(AddressNormalizationFragment.getCreationArguments(getAddress(), getAddresses()));
        callback.success(fragment);
    }

    private Addresses getAddresses() {
        return (Addresses) getIntent().getSerializableExtra(AddressNormalizationFragment.ADDRESS_VALIDATION_RESULT);
    }

    private Address getAddress() {
        return (Address) getIntent().getSerializableExtra(AddressNormalizationFragment.ADDRESS);
    }

    /**
     * Both extras are needed: the fragment reads the suggestion list and the entered address from
     * them when it builds its rows.
     */
    public static Intent getCreationIntent(@NonNull final NordeLioBaseActivity context, @NonNull final Address address, @NonNull final Addresses addresses) {
        final Intent intent = new Intent(context, AddressNormalizationActivity.class);
        intent.putExtra(AddressNormalizationFragment.ADDRESS, address);
        intent.putExtra(AddressNormalizationFragment.ADDRESS_VALIDATION_RESULT, addresses);
        return intent;
    }

    @Override
    public String getScreenName() {
        return "Address Validation Screen";
    }
}
