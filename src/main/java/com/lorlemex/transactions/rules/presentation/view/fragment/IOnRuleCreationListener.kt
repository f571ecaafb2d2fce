/*
 * Reports through one boolean whether creating a rule succeeded.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment

interface IOnRuleCreationListener {
    fun onRuleCreated(ruleCreationSuccess : Boolean)
}
