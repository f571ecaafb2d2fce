/*
 * Declares the callback through which card views report a user action, passing either a rule or a
 * transaction together with an intent saying what should happen next.
 */
package com.lorlemex.transactions.rules.presentation.view.adapter

import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity

interface IClickItemListener {
    fun onClickAction(ruleSelected:TransactionRulesEntity, userIntent:UserIntentType)
    /**
     * The transaction may be null, so implementers must handle its absence.
     */
    fun onClickAction(txn: TxnDto?, userIntent: UserIntentType)

    enum class UserIntentType(val value: String) {
        UPDATE_RULE_REFETCH_RULES("UpdateRuleAndRefetchRules"),
        DELETE_RULE_REFETCH_RULES("DeleteRuleAndRefetchRules"),
        DELETE_RULE("DeleteRule"),
        CREATE_RULE("CreateRule"),
        CREATE_RULE_RESET_TXN("CreateRuleResetTxn"),
        UPDATE_RULE("UpdateRule"),
        UPDATE_TRANSACTION("UpdateTransaction")
    }
}
