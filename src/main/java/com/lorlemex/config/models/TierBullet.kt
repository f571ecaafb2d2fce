/*
 * One bullet's text paired with a required flag saying whether it is enabled.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class TierBullet(@Expose var text: String, @Expose var isEnabled: Boolean)
