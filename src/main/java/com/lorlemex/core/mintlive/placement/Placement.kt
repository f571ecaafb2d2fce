/*
 * An experiment that is enabled only when both of its inherited checks pass. Its sub-features are
 * matched by exact string equality with subType, and the companion strings are those sub-feature
 * keys.
 */
package com.lorlemex.core.mintlive.placement

import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.experiment.Experiment

class Placement : Experiment() {
    override fun isEnabled(): Boolean = isLDEnabled() && isExperimentEnabled()

    override val feature get() = FEATURE

    /**
     * The match is case-sensitive, so "Overview" and "overview" would be different keys.
     */
    override fun isSubFeatureEnabled(sub: String) = sub == subType

    override val identifier: String get() = MintLive.IDENTIFIER

    override val caseSubject get() = "Android Mint Live, Placements & Triggers, Recipe ${recipe}"
    /**
     * The trailing %1s is a format slot that is filled when this description is formatted.
     */
    override val caseDescription get() = "Android Mint Live, Placements & Triggers, Recipe ${recipe}, %1s"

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
