/*
 * Enumerates refund tracker card states and converts a shared return status into one of them.
 */
package com.lorlemex.refundTracker.models

import com.intuit.shared.model.ReturnStatus

enum class RefundTrackerCardStatus {
    CONSENT_REQUIRED,
    NO_TAX_DOCUMENTS,
    ACCEPTED,
    BALANCE_DUE,
    PENDING,
    MAIL_IN,
    REJECTED,
    FETCH_ERROR,
    NO_CONSENT;

    companion object {
        /**
         * Only accepted, mail-in and pending statuses map across; null or any other value yields
         * null.
         */
        fun from(status: ReturnStatus?): RefundTrackerCardStatus? = when(status) {
            ReturnStatus.RETURN_ACCEPTED -> ACCEPTED
            ReturnStatus.MAIL_IN -> MAIL_IN
            ReturnStatus.PENDING -> PENDING
            else -> null
        }
    }
}
