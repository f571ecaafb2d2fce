/*
 * Read-only outcome of a payment validation: a PaymentStatus.Type status plus an error message,
 * together with whatever common fields BaseResource supplies.
 */
package com.intuit.bp.model.payments;

import com.intuit.service.model.BaseResource;

public class ValidationResult extends BaseResource {

    private PaymentStatus.Type validationStatus;
    private String errorMessage;

    public PaymentStatus.Type getValidationStatus() {
        return validationStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
