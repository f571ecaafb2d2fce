/*
 * Values for the NamedUseCases qualifier, one per use-case binding to tell apart.
 */
package com.lorlemex.rules.di

enum class UseCaseComponentType {
    GetRulesUseCase,
    DeleteRuleUseCase,
    DeleteAndRefetchRuleUseCase,
    UpdateRulesUseCase,
    UpdateAndRefetchRulesUseCase,
    UpdateTransactionUseCase,
    InitiateRefreshUseCase
}
