/*
 * Refreshes the current month's budget data and then tells registered listeners through the
 * injected refresh handler. When the revamp feature is off, it returns an error result and does
 * nothing else.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget

import com.lorlemex.budgets.ftu.common.IBudgetsRevampFeature
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter
import com.lorlemex.budgets.ftu.util.IRefreshUseCase
import com.lorlemex.util.TAG
import javax.inject.Inject

class RefreshUseCase @Inject constructor(
    private val feature: IBudgetsRevampFeature,
    private val refreshHandler: IRefreshHandler,
    private val logger: ILogger,
    private val repository: IFtuRepository,
    private val firstDayOfMonthGetter: FirstDayOfMonthGetter
) : IRefreshUseCase<Unit> {

    override suspend operator fun invoke(): OperationResult<Unit> {
        // This check runs first, so a disabled feature causes no repository call and no listener
        // notification.
        if (!feature.isEnabled()) {
            logger.w(TAG, "budgetsRevampFeatureNotEnabled")
            return OperationResult.error("budgetsRevampFeatureNotEnabled")
        }
        logger.i(TAG, "Refreshing budget data $this")
        val firstDayOfMonth = firstDayOfMonthGetter()
        repository.refreshData(firstDayOfMonth, firstDayOfMonth)
        // Listeners are notified only after refreshData returns. If refreshData throws, no
        // listener is told and the exception propagates to the caller. Success carries a null
        // payload because the result type is Unit.
        refreshHandler.notifyListeners()
        return OperationResult.success(null)
    }
}
