package com.lorlemex.core.mintlive.placement

import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.experiment.Experiment

class Placement : Experiment() {
    /**
     * Both the LD flag and the experiment must be on.
     */
    override fun isEnabled(): Boolean = isLDEnabled() && isExperimentEnabled()

    override fun getFeature() = FEATURE

    /**
     * Exact, case-sensitive match, so only the single subtype assigned here counts as enabled.
     */
    override fun isSubFeatureEnabled(sub: String) = sub == getSubType()

    override fun getIdentifier(): String = MintLive.IDENTIFIER

    override fun getCaseSubject() = "Android Mint Live, Placements & Triggers, Recipe ${getRecipe()}"
    /**
     * %1s is left for a later format call to fill.
     */
    override fun getCaseDescription() = "Android Mint Live, Placements & Triggers, Recipe ${getRecipe()}, %1s"

    companion object {
        val FEATURE = "Placement"
        val overlay = "Overlay"
        val overview = "Overview"
        val creditScore = "CreditScore"
        val alertItem = "AlertItem"
        val alertModal = "AlertModal"
        val overviewButton = "OverviewButton"
        val budgetsModal = "BudgetsModal"
        val cashflowModal = "CashflowModal"
        val multipleExperts = "multipleExperts"
        val questions = "questions"
        val overviewCategory = "overviewCategory"
    }
}
