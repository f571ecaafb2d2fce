/*
 * Defines the Payment experiment with a fixed identifier and feature name and empty case texts. It
 * is enabled only when both the LD check and the experiment check pass.
 */
package com.lorlemex.core.mintlive.payment

import com.lorlemex.core.mintlive.base.experiment.Experiment

class Payment() :
	Experiment() {
	companion object {
		private var FEATURE = "Payment"

		fun getFEATURE(): String {
			return FEATURE
		}
	}

	override val identifier: String
		get() = "MLEXP"

	override val feature: String
		get() = FEATURE

	override val caseSubject: String
		get() = ""

	override val caseDescription: String
		get() = ""

	override fun isEnabled(): Boolean = isLDEnabled() && isExperimentEnabled()

	override fun clear() {
		super.clear()
	}
}
