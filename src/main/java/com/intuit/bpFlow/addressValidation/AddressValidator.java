/*
 * Validates an address with AddressValidationService and then either hands a result straight to
 * the caller or opens a screen for the user. A single suggestion for which equalsIgnore9DigitsZip
 * holds against the input, or a VERIFIED level, succeeds at once and marks the address verified.
 * Several or uncertain suggestions open AddressNormalizationActivity with
 * ADDRESS_NORMALIZATION_REQUEST_CODE. Failures, a missing level, or ranged or empty partial
 * matches open AddressConfirmationActivity with ADDRESS_CONFIRMATION_REQUEST_CODE. Both screens
 * are started from the given fragment, so their results arrive there rather than through the
 * ServiceCaller.
 */
package com.intuit.bpFlow.addressValidation;

import androidx.annotation.NonNull;

import com.intuit.bp.model.address.Address;
import com.intuit.bp.model.address.Addresses;
import com.intuit.bp.services.AddressValidationService;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.service.ServiceCaller;
import com.nordeLio.base.NordeLioBaseFragment;

public class AddressValidator {
    public static final int ADDRESS_NORMALIZATION_REQUEST_CODE = 432;
    public static final int ADDRESS_CONFIRMATION_REQUEST_CODE = 433;
    /**
     * Set by the last validation: true only when the caller received an address directly, false
     * while a screen is shown or after a failure.
     */
    private boolean addressVerified;
    private AbstractActivity context;
    private final NordeLioBaseFragment fragment;

    public AddressValidator(@NonNull final AbstractActivity context, @NonNull final NordeLioBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void validateAddress(final Address address, @NonNull final ServiceCaller<Address> caller) {
        final ServiceCaller<Addresses> callback = new ServiceCaller<Addresses>() {
            @Override
            public void success(final Addresses addresses) {
                final Addresses.VerifyLevel verifyLevel = addresses.getVerifyLevel();
                // An exact match needs a non-null list with exactly one entry; an empty or longer
                // list is never an exact match.
                final boolean exactMatch = addresses.getList() != null && addresses.getList().size() == 1 && addresses.getList().get(0).equalsIgnore9DigitsZip(address);
                // Reset before each decision so that an earlier success does not carry over.
                addressVerified = false;
                if (exactMatch && !Addresses.Note.NON_DELIVERABLE.equals(addresses.getNote())) {
                    addressVerified = true;
                    caller.success(addresses.getList().get(0));
                } else if (verifyLevel != null) {
                    switch (verifyLevel) {
                        case VERIFIED:
                            addressVerified = true;
                            // VERIFIED takes the first entry, so the list must hold at least one
                            // address.
                            caller.success(addresses.getList().get(0));
                            break;
                        case MULTIPLE:
                            displayReturnedAddresses(address, addresses);
                            break;
                        case INTERACTION_REQUIRED:
                            // An exact match that failed the first test only because of the
                            // NON_DELIVERABLE note is accepted here.
                            if (exactMatch && Addresses.Note.NON_DELIVERABLE.equals(addresses.getNote())) {
                                addressVerified = true;
                                caller.success(addresses.getList().get(0));
                            } else {
                                displayReturnedAddresses(address, addresses);
                            }
                            break;
                        case STREET_PARTIAL:
                        case PREMISES_PARTIAL:
                            // A range note, a ranged result or no suggestions leaves nothing
                            // concrete to pick, so the user is asked to confirm the entered
                            // address instead.
                            if (Addresses.Note.RANGE.equals(addresses.getNote())
                                    || addresses.isRanged()
                                    || addresses.getList() == null
                                    || addresses.getList().isEmpty()) {
                                confirmBadAddress(address);
                            } else {
                                displayReturnedAddresses(address, addresses);
                            }
                            break;
                        default:
                            // Any other level starts no screen and calls neither success nor
                            // failure on caller.
                            break;
                    }
                } else {
                    confirmBadAddress(address);
                }
            }

            @Override
            public void failure(final Exception userFacingInfo) {
                addressVerified = false;
                confirmBadAddress(address);
            }
        };
        AddressValidationService.Companion.getInstance(context).validate(address, callback);
    }

    protected void confirmBadAddress(final Address address) {
        // The fragment, not the activity, starts the screen, so the result is delivered to that
        // fragment with this request code.
        fragment.startActivityForResult(AddressConfirmationActivity.getCreationIntent(context, address), ADDRESS_CONFIRMATION_REQUEST_CODE);
    }

    private void displayReturnedAddresses(final Address address, final Addresses addresses) {
        fragment.startActivityForResult(AddressNormalizationActivity.getCreationIntent(context, address, addresses), ADDRESS_NORMALIZATION_REQUEST_CODE);
    }

    public boolean isAddressVerified() {
        return addressVerified;
    }
}
