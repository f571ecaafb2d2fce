/*
 * A feature experiment that counts as enabled only when both isLDEnabled() and
 * isExperimentEnabled() return true. It reports the MintLive identifier and a feature name held in
 * the companion, and builds its case subject and description from recipe.
 */
package com.lorlemex.core.mintlive.drytest

import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.experiment.Experiment

class DryTest : Experiment() {

    override fun isEnabled(): Boolean {
        return isLDEnabled() && isExperimentEnabled()
    }

    override val feature: String
        get() = FEATURE

    override val identifier: String
        get() = MintLive.IDENTIFIER

    /**
     * A null type is returned as an empty string, so callers never receive null.
     */
    val experimentType: String
        get() = type ?: ""

    override val caseSubject: String
        get() = "Recipe $recipe subject"

    override val caseDescription: String
        get() = "Recipe $recipe description"

    override fun clear() {
        super.clear()
    }

    companion object {
        var FEATURE = "DryTest"
            private set
    }
}
