/*
 * Screen that hosts AddressConfirmationFragment for a single address passed in its starting
 * intent. getCreationIntent stores the address under AddressNormalizationFragment.ADDRESS, and
 * getAddress reads it back with the same key. getFirstFragment then passes it on as the fragment's
 * arguments before handing the fragment to the callback.
 */
package com.intuit.bpFlow.addressValidation;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.intuit.bp.model.address.Address;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.service.ServiceCaller;
import com.nordeLio.base.NordeLioBaseActivity;

public class AddressConfirmationActivity extends BillPayAbstractActivity {

    @Override
    protected void doOnCreate(final Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        final ViewGroup header = findViewById(R.id.billHeader);
        setupActionBar(header);
    }

    @Override
    protected void getFirstFragment(@NonNull final ServiceCaller<BillPayFragment> callback) {
        final BillPayFragment fragment = new AddressConfirmationFragment();
        // The address is copied into fragment arguments because the fragment reads it from
        // getArguments, not from the intent.
        fragment.setArguments(AddressConfirmationFragment.getCreationArguments(getAddress()));
        callback.success(fragment);
    }

    private Address getAddress() {
        // Gives null if the intent was not built by getCreationIntent.
        return (Address) getIntent().getSerializableExtra(AddressNormalizationFragment.ADDRESS);
    }

    public static Intent getCreationIntent(@NonNull final NordeLioBaseActivity context, @NonNull final Address address) {
        final Intent intent = new Intent(context, AddressConfirmationActivity.class);
        intent.putExtra(AddressNormalizationFragment.ADDRESS, address);
        return intent;
    }

    @Override
    public String getScreenName() {
        return "Address Validation Screen";
    }
}
