/*
 * Defines the categories experiment: it reports a fixed feature name and the shared MintLive
 * identifier, builds its case texts around the current recipe, and counts as enabled only when
 * both inherited checks pass.
 */
package com.lorlemex.core.mintlive.categorisation

import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.experiment.Experiment

class Categorisation : Experiment() {
    override fun isEnabled(): Boolean {
       return isLDEnabled() && isExperimentEnabled()
    }

    override val feature: String get() {
        return FEATURE
    }

    override val identifier: String get() {
        return MintLive.IDENTIFIER
    }

    override val caseSubject: String get() {
        return "Android Mint Live, Deep Dive on Categories, Recipe $recipe"
    }

    override val caseDescription: String get() {
        // The trailing %1s stays unformatted here, leaving one more value to be filled in with
        // String.format.
        return "Android Mint Live, Deep Dive on Categories, Recipe $recipe, %1s"
    }

    companion object {
        var FEATURE: String = "Categorisation"
            private set
    }
}
