/*
 * Non-suspending trigger that starts a transactions refresh and returns nothing.
 */
package com.lorlemex.transactions.rules.domain.usecase

interface IInitiateRefreshUseCase {
    fun execute()
}
