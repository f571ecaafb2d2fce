package com.intuit.bp.model.paymentMethods

import java.io.Serializable

/**
 * Base for payment method configurations. A null status is distinct from CONFIGURED_FALSE.
 */
abstract class Configuration : Serializable {
    /**
     * Configuration flag.
     */
    var status: Status? = null

    /**
     *  The `Status` enumeration defines a possible status flags.
     */
    enum class Status {
        /**
         * Configured.
         */
        CONFIGURED_TRUE,

        /**
         * Not configured.
         */
        CONFIGURED_FALSE
    }

}
