/*
 * Keys for NamedUseCases qualifiers, each naming one use-case binding.
 */
package com.lorlemex.transactions.rules.di

internal enum class UseCaseComponentType {
	GetRulesUseCase,
	DeleteRuleUseCase,
	DeleteAndRefetchRuleUseCase,
	UpdateRulesUseCase,
	UpdateAndRefetchRulesUseCase,
	UpdateTransactionUseCase,
	InitiateRefreshUseCase
}
