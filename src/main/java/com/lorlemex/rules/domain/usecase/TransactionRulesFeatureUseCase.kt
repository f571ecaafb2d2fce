/*
 * Decides whether the transaction rules feature is open to the current user and, optionally, to
 * one stored transaction, and resets the feature's saved preferences. isEligible runs three gates
 * in order: the holdout check, a feature support check on the application context, then the
 * experiment manager. isRulesApplicableForTxn adds a check on the transaction loaded from the DAO.
 * In the suggest flow it also requires the suggest dialog preference to still be true. clear
 * writes back the default preference values, including that dialog flag.
 */
package com.lorlemex.rules.domain.usecase

import android.content.Context
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext
import javax.inject.Inject

class TransactionRulesFeatureUseCase @Inject constructor(
    private val applicationContext: ApplicationContext,
    private val reporter: IReporter,
    private val userPreferences: UserPreferences,
    private val txnDao: TxnDao,
    private val rulesExperimentManager: IBooleanExperimentManager,
) : ITransactionRulesFeatureUseCase {

    /**
     * Gates stop at the first failure, so each call reports at most one failure event. The
     * experiment is only queried for supported users outside the holdout.
     */
    override fun isEligible(): Boolean {

        if (isUserInFy22Holdout()) {
            reporter.reportEvent(Event("transactionRulesAuthIdInHoldout"))
            return false
        }

        if (!isRulesLdEnabled()) {
            reporter.reportEvent(Event("transactionRulesFeatureFlagOff"))
            return false
        }

        return isInExperiment()
    }

    /**
     * Condition : if txnId & isSuggestRulesFlow are provided
     * then it will check if Transaction eligible to set or apply Rule and Dialog is not dismissed before
     * else, it will simply check for eligibility of transaction rules feature
     */
    fun isRulesApplicableForTxn(txnId: Long? = null, isSuggestRulesFlow: Boolean = false): Boolean {
        // With a null txnId the let block is skipped and isSuggestRulesFlow has no effect.
        txnId?.let {
            // isEligible runs first, so the DAO lookup only happens for eligible users.
            return isEligible() && isRuleApplicable(it, isSuggestRulesFlow)
        }

        return isEligible()
    }

    private fun isRuleApplicable(txnId: Long, isSuggestRulesFlow: Boolean): Boolean {
        // A missing transaction gives null here, which isTxnEligibleForRules turns into false.
        val txnEntity = txnDao.getDto(txnId)
        return if (isSuggestRulesFlow) {
            // The dialog preference is only read once the transaction itself qualifies.
            isTxnEligibleForRules(txnEntity) && shouldShowSuggestRulesDialog()
        } else {
            isTxnEligibleForRules(txnEntity)
        }
    }

    /**
     * If transaction type is 0
     * and transaction is neither isManual nor isPending then transaction would be eligible for transaction rules
     */
    private fun isTxnEligibleForRules(txnDto: TxnDto?): Boolean {
        // Example: txnType 0, not manual but pending gives false. A null DTO also gives false.
        return txnDto?.let {
            (it.txnType == 0 && !it.isManual && !it.isPending)
        } ?: false
    }

    private fun isUserInFy22Holdout(): Boolean {
        // Inverted check: a user counts as in the holdout whenever their auth ID is not in the
        // non-holdout group.
        return !FY22HoldoutHelper.isInNonHoldout(MintSharedPreferences.getAuthId())
    }

    private fun isRulesLdEnabled(): Boolean {
        return applicationContext.supports(100062)
    }

    private fun shouldShowSuggestRulesDialog(): Boolean {
        // Defaults to true, so the dialog counts as not dismissed until false is stored.
        return userPreferences.getBoolean("suggest_transactions_rules_dialog", true)
    }

    private fun isInExperiment(): Boolean {
        (applicationContext as? Context)?.let {
            return rulesExperimentManager.isEnabled(it)
        } ?: reporter.reportEvent(
            Event("transactionRulesAlertContextInvalidForExperiment"),
        )
        // Reached only when the cast to Context failed.
        return false
    }

    override fun clear() {
        reporter.reportEvent(Event("transactionRulesDataClearedLogout"))
        userPreferences.put("suggest_transactions_rules_dialog", true)
        userPreferences.put("suggest_rules_sheet_dismissed_count", 0)
        userPreferences.put("rules_ftu_user", true)
    }

    companion object {
        const val TRANSACTION_RULES_FEATURE_EXPERIMENT_IDENTIFIER = "transactionRules"
    }
}
