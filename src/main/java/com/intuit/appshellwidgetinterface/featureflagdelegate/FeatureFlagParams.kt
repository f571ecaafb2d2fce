/*
 * Mutable data class, so equals, hashCode and copy span all five properties.
 */
package com.intuit.appshellwidgetinterface.featureflagdelegate

import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate

/**
 * No defaults: callers pass every argument, null where unused.
 */
data class FeatureFlagParams(

        var context : Map<String, Any>,

        /**
         * Authentication Delegate call
         */
        var authenticationDelegate : IAuthenticationDelegate?,

        var dedupePrefix : String?,

        var enableRemoteEvaluations : Boolean,

        var transactionId : String?
)
