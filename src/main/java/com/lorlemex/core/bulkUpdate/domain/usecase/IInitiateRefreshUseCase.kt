/*
 * A contract with one method that starts a refresh.
 */
package com.lorlemex.core.bulkUpdate.domain.usecase

interface IInitiateRefreshUseCase {
    fun execute()
}
