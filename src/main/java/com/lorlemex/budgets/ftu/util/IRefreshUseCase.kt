/*
 * Subtype of IUseCase that adds no members, used for refresh use cases.
 */
package com.lorlemex.budgets.ftu.util

interface IRefreshUseCase<T> : IUseCase<T>
