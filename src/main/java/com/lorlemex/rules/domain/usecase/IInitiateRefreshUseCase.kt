/*
 * Contract for starting a data refresh with no result returned.
 */
package com.lorlemex.rules.domain.usecase

interface IInitiateRefreshUseCase {
    fun execute()
}
