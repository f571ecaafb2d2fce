package com.lorlemex.core.mintlive.categorisation

import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.experiment.Experiment

class Categorisation : Experiment() {
    override fun isEnabled(): Boolean {
       // Both checks must pass. isExperimentEnabled is skipped when isLDEnabled is false.
       return isLDEnabled() && isExperimentEnabled()
    }

    override fun getFeature(): String {
        return FEATURE
    }

    override fun getIdentifier(): String {
        return MintLive.IDENTIFIER
    }

    override fun getCaseSubject(): String {
        return "Android Mint Live, Deep Dive on Categories, Recipe $recipe"
    }

    override fun getCaseDescription(): String {
        // Keeps a %1s placeholder for one formatted argument.
        return "Android Mint Live, Deep Dive on Categories, Recipe $recipe, %1s"
    }

    companion object {
        /**
         * Readable everywhere, but only this class can reassign it.
         */
        var FEATURE: String = "Categorisation"
            private set
    }
}
