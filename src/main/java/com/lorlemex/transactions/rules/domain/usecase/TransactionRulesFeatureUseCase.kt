/*
 * Decides whether transaction rules may be offered, and resets their stored preferences.
 * isEligible checks holdout membership and a feature check, reporting an event for each rejection.
 * isRulesApplicableForTxn adds a per-transaction check through the DAO and, in the suggest-rules
 * flow, a stored dialog preference that clear sets back to true.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext

import javax.inject.Inject

class TransactionRulesFeatureUseCase @Inject constructor(
    private val applicationContext: ApplicationContext,
    private val reporter: IReporter,
    private val userPreferences: UserPreferences,
    private val txnDao: TxnDao
) : ITransactionRulesFeatureUseCase {

    /**
     * Holdout is checked first, so a holdout user reports only the holdout event and the feature
     * check never runs.
     */
    override fun isEligible(): Boolean {
        return when {
            isUserInFy22Holdout() -> {
                reporter.reportEvent(Event("transactionRulesAuthIdInHoldout"))
                return false
            }
            isRulesLdEnabled().not() -> {
                reporter.reportEvent(Event("transactionRulesFeatureFlagOff"))
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Without a txnId only user-level eligibility counts. With one, isEligible short-circuits
     * first, so the DAO is read only for eligible users.
     */
    fun isRulesApplicableForTxn(txnId: Long? = null, isSuggestRulesFlow: Boolean = false): Boolean {
        return if (txnId != null) {
            isEligible() && isRuleApplicable(txnId, isSuggestRulesFlow)
        } else {
            isEligible()
        }
    }

    private fun isRuleApplicable(txnId: Long, isSuggestRulesFlow: Boolean): Boolean {
        val txnDto = txnDao.getDto(txnId)
        return if (isSuggestRulesFlow) {
            isTxnEligibleForRules(txnDto) && shouldShowSuggestRulesDialog()
        } else {
            isTxnEligibleForRules(txnDto)
        }
    }

    /**
     * A missing DTO makes run return null, which the == true comparison turns into false. A match
     * needs type code 0, not manual and not pending.
     */
    private fun isTxnEligibleForRules(txnDto: TxnDto?): Boolean {
        return txnDto?.run {
            txnType == 0 &&
                    !isManual &&
                    !isPending
        } == true
    }

    private fun isUserInFy22Holdout() =
        !FY22HoldoutHelper.isInNonHoldout(MintSharedPreferences.getAuthId())

    private fun isRulesLdEnabled() = applicationContext.supports(100062)

    /**
     * An unset preference reads as true, so suggestions stay allowed until it is stored as false.
     */
    private fun shouldShowSuggestRulesDialog() =
        userPreferences.getBoolean("suggest_transactions_rules_dialog", true)

    override fun clear() {
        reporter.reportEvent(Event("transactionRulesDataClearedLogout"))
        userPreferences.put("suggest_transactions_rules_dialog", true)
        userPreferences.put("suggest_rules_sheet_dismissed_count", 0)
        userPreferences.put("rules_ftu_user", true)
    }
}
