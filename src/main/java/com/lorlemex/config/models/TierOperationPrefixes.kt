/*
 * Holds four required prefix strings, one each for downgrade, upgrade, subscribe and cancel
 * operations.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class TierOperationPrefixes(
    @Expose
    var downgradePrefix: String,
    @Expose
    var upgradePrefix: String,
    @Expose
    var subscribePrefix: String,
    @Expose
    var cancelPrefix: String

)
