package com.intuit.bp.model.institutions

import com.intuit.service.model.BaseResource

/**
 * The institution object acts as a root level object for the institution resources.
 * It has several sub models which describe different characteristics of an institution
 */
class Institution : BaseResource() {

    /**
     * Type defines the institution types
     */
    enum class Type {
        /**
         * An institution type that is supported using aggregation or, during onboarding,
         * was manually provided by the partner.
         */
        LINKED,

        /**
         * This institution type is associated with anonymous payment methods which are provisioned using
         * a payment method integration partner such as Plaid
         */
        ANONYMOUS,

        /**
         * An institution type that is “user defined” (the user manually enters the name of the institution)
         */
        MANUAL
    }

    /**
     * Whether the service is still working on the institution; polling stops at NOT_RUNNING.
     */
    enum class RunningStatus {
        RUNNING,
        NOT_RUNNING
    }

    var runningStatus: RunningStatus? = null
}
