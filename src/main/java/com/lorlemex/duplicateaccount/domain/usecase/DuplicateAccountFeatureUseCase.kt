/*
 * Decides whether the duplicate-account feature is on by asking ApplicationContext.supports about
 * flag 100059. It reports each check as an event that carries the result in its status property.
 */
package com.lorlemex.duplicateaccount.domain.usecase

import com.lorlemex.duplicateaccount.DuplicateAccountConstants.Companion.DUPLICATE_ACCOUNT_LD_ENABLED
import com.lorlemex.duplicateaccount.DuplicateAccountConstants.Companion.STATUS
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.nordeLio.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DuplicateAccountFeatureUseCase @Inject constructor(
  private val applicationContext: ApplicationContext,
  private val reporter: IReporter
) {

  fun isEnabled(): Boolean {
    return isLDEnabled(100059)
  }

  /**
   * Each call reports a new event, even for repeated checks, because the singleton keeps no cached
   * result.
   */
  private fun isLDEnabled(ldFlag: Int): Boolean {
    val status = applicationContext.supports(ldFlag)
    val event = Event(DUPLICATE_ACCOUNT_LD_ENABLED)
      .addProp(STATUS, status)
    reporter.reportEvent(event)
    return status
  }
}
