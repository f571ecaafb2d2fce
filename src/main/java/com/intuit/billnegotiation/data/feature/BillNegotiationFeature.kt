/*
 * Reports the feature enabled only when applicationContext.supports returns true for the fixed id
 * 100052.
 */
package com.intuit.billnegotiation.data.feature

import com.lorlemex.feature.IMintFeature
import com.nordeLio.ApplicationContext

import javax.inject.Inject

class BillNegotiationFeature @Inject constructor(private val applicationContext: ApplicationContext) : IMintFeature {
	override fun isEnabled(): Boolean = applicationContext.supports(100052)
}
