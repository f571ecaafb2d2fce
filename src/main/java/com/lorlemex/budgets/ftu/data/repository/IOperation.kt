package com.lorlemex.budgets.ftu.data.repository

/**
 * An operation that can be visited by a [Visitor].
 */
internal interface IOperation<Visitor> {
    /**
     * Returns Unit, so any result has to be collected by the visitor itself.
     */
    fun accept(visitor: Visitor)
}
