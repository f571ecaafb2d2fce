package com.lorlemex.sweepstakes.data.repository

import com.intuit.shared.model.SweepstakesEntity

/**
 * Reads come in DB and network pairs; every result is nullable, so callers must handle absent
 * values.
 */
interface ISweepstakesRepository {
    /**
    @param - None
    @return SweepstakesEntity
     */
    suspend fun fetchSweepstakesDataFromDB(): SweepstakesEntity?

    /**
    @param - None
    @return SweepstakesEntity
     */
    suspend fun fetchSweepstakesDataFromNetwork(): SweepstakesEntity?

    /**
    @param - None
    @return Integer
     */
    suspend fun fetchSweepstakesAmountFromNetwork(): Int?

    /**
    @param - None
    @return Integer
     */
    suspend fun fetchSweepstakesAmountFromDB(): Int?
}
