/*
 * Describes the ButtonDesign experiment. It is enabled only when both isLDEnabled and
 * isExperimentEnabled hold, and its sub-feature check is an exact string match against subType.
 */
package com.lorlemex.core.mintlive.buttonDesign

import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.experiment.Experiment

class ButtonDesign : Experiment() {

    companion object {
        val FEATURE = "ButtonDesign"
        val overviewFab = "overviewFab"
        val bottomNavigation = "bottomNavigation"
    }

    override fun isEnabled(): Boolean {
        return isLDEnabled() && isExperimentEnabled()
    }

    override val feature: String get() {
        return FEATURE
    }

    override val identifier: String get() {
        return MintLive.IDENTIFIER
    }

    override fun isSubFeatureEnabled(sub: String): Boolean {
        return sub == subType
    }

    override val caseSubject: String get() {
        return "Android Mint Live, ButtonDesign, Recipe $recipe"
    }

    /**
     * Unlike caseSubject, this text carries an unfilled %1s format specifier, and both embed the
     * recipe value as text.
     */
    override val caseDescription: String get() {
        return "Android Mint Live, ButtonDesign, Recipe $recipe, %1s"
    }
}
