/*
 * Test hook: when set before Mercury first loads, it replaces MercuryImpl.
 */
package com.lorlemex.feature

import androidx.annotation.VisibleForTesting

@VisibleForTesting
var IMercuryFeatureDelegate : IMercuryFeature? = null
