/*
 * Maps the rule, transaction and data-source interfaces to their concrete classes for Dagger. Use
 * cases and the data source are told apart by NamedUseCases or NamedDataSources qualifiers, so
 * several implementations can share one interface. A consumer asks for an interface plus a
 * qualifier, and Dagger builds the bound class through its @Inject constructor. That class may in
 * turn ask for other qualified bindings from this module, as
 * DeleteAndRefetchTransactionRulesUseCase does with the delete and get-rules bindings. @Binds only
 * aliases types, so no instances are created here, and scoping follows whatever the implementation
 * class declares.
 */
package com.lorlemex.transactions.rules.di.module

import com.lorlemex.transactions.rules.data.repository.ITransactionRulesRepository
import com.lorlemex.transactions.rules.data.repository.ITransactionsRepository
import com.lorlemex.transactions.rules.data.repository.TransactionRulesRepository
import com.lorlemex.transactions.rules.data.repository.TransactionsRepository
import com.lorlemex.transactions.rules.data.repository.datasource.IDataSource
import com.lorlemex.transactions.rules.data.repository.datasource.RemoteDataSource
import com.lorlemex.transactions.rules.di.DataSourceComponentType
import com.lorlemex.transactions.rules.di.NamedDataSources
import com.lorlemex.transactions.rules.di.NamedUseCases
import com.lorlemex.transactions.rules.di.UseCaseComponentType
import com.lorlemex.transactions.rules.domain.usecase.DeleteAndRefetchTransactionRulesUseCase
import com.lorlemex.transactions.rules.domain.usecase.DeleteTransactionRuleUseCase
import com.lorlemex.transactions.rules.domain.usecase.GetRulesGetRulesListUseCase
import com.lorlemex.transactions.rules.domain.usecase.IBaseBooleanUseCase
import com.lorlemex.transactions.rules.domain.usecase.IBaseGetRulesListUseCase
import com.lorlemex.transactions.rules.domain.usecase.IBaseModifyRulesUseCase
import com.lorlemex.transactions.rules.domain.usecase.IBaseUpdateTxnUseCase
import com.lorlemex.transactions.rules.domain.usecase.IInitiateRefreshUseCase
import com.lorlemex.transactions.rules.domain.usecase.ITransactionRulesFeatureUseCase
import com.lorlemex.transactions.rules.domain.usecase.InitiateRefreshUseCase
import com.lorlemex.transactions.rules.domain.usecase.TransactionRulesFeatureUseCase
import com.lorlemex.transactions.rules.domain.usecase.UpdateAndRefetchTransactionRulesUseCase
import com.lorlemex.transactions.rules.domain.usecase.UpdateTransactionRuleUseCase
import com.lorlemex.transactions.rules.domain.usecase.UpdateTransactionUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
abstract class AbstractTransactionRulesModule {
    /**
     * DeleteTransactionRuleUseCase requests IInitiateRefreshUseCase with this same qualifier; if
     * they differ, Dagger cannot resolve the dependency at compile time.
     */
    @NamedUseCases(UseCaseComponentType.InitiateRefreshUseCase)
    @Binds
    abstract fun bindInitiateRefreshUseCase(initiateRefreshUseCase: InitiateRefreshUseCase): IInitiateRefreshUseCase

    @NamedUseCases(UseCaseComponentType.UpdateTransactionUseCase)
    @Binds
    abstract fun bindUpdateTransactionUseCase(updateTransactionUseCase: UpdateTransactionUseCase): IBaseUpdateTxnUseCase

    /**
     * This binding and the UpdateRulesUseCase binding below both provide IBaseBooleanUseCase, so
     * the qualifier is the only thing that selects between them; an unqualified request for
     * IBaseBooleanUseCase has no binding.
     */
    @NamedUseCases(UseCaseComponentType.DeleteRuleUseCase)
    @Binds
    abstract fun bindDeleteRuleUseCase(deleteRuleUseCase: DeleteTransactionRuleUseCase): IBaseBooleanUseCase

    @NamedUseCases(UseCaseComponentType.UpdateRulesUseCase)
    @Binds
    abstract fun bindUpdateTransactionRuleUseCase(updateRuleUseCase: UpdateTransactionRuleUseCase): IBaseBooleanUseCase

    /**
     * This binding and the next both target IBaseModifyRulesUseCase and are distinguished only by
     * their qualifiers.
     */
    @NamedUseCases(UseCaseComponentType.DeleteAndRefetchRuleUseCase)
    @Binds
    abstract fun bindDeleteAndRefetchTransactionRulesUseCase(
        deleteAndRefetchRuleUseCase: DeleteAndRefetchTransactionRulesUseCase
    ): IBaseModifyRulesUseCase

    @NamedUseCases(UseCaseComponentType.UpdateAndRefetchRulesUseCase)
    @Binds
    abstract fun bindUpdateAndRefetchTransactionRulesUseCase(
        updateAndRefetchRuleUseCase: UpdateAndRefetchTransactionRulesUseCase
    ): IBaseModifyRulesUseCase

    /**
     * Consumed by DeleteAndRefetchTransactionRulesUseCase under this qualifier to reload the list
     * after a successful delete.
     */
    @NamedUseCases(UseCaseComponentType.GetRulesUseCase)
    @Binds
    abstract fun bindGetRulesUseCase(getRulesUseCase: GetRulesGetRulesListUseCase): IBaseGetRulesListUseCase

    /**
     * The repositories are bound without a qualifier, so a second unqualified binding for either
     * interface in the same graph would be a duplicate-binding error.
     */
    @Binds
    abstract fun bindTransactionsRepository(repository: TransactionsRepository): ITransactionsRepository

    @Binds
    abstract fun bindTransactionRulesRepository(repository: TransactionRulesRepository): ITransactionRulesRepository

    /**
     * The only data-source binding here, and it is reachable only through the RemoteDataSource
     * qualifier.
     */
    @NamedDataSources(DataSourceComponentType.RemoteDataSource)
    @Binds
    abstract fun bindRemoteDataSource(datasource: RemoteDataSource): IDataSource

    @Binds
    abstract fun bindTransactionRulesFeature(useCase: TransactionRulesFeatureUseCase): ITransactionRulesFeatureUseCase
}
