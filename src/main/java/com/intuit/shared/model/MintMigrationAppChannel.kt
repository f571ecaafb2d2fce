/*
 * Wraps a nullable CHANNEL_TYPE value, so null means no channel is set.
 */
package com.intuit.shared.model

import com.intuit.shared.apollo.type.CHANNEL_TYPE

data class MintMigrationAppChannel(
    val applicationChannel: CHANNEL_TYPE?
)
