/*
 * Use case contract: invoking the object suspends and returns an OperationResult.
 */
package com.lorlemex.budgets.ftu.util

import com.lorlemex.budgets.ftu.data.model.OperationResult

interface IUseCase<T> {
    suspend operator fun invoke(): OperationResult<T>
}
