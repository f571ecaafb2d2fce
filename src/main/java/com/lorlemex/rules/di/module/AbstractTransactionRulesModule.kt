/*
 * Maps interfaces to their implementations for the rules data and domain layers. Qualifier
 * annotations tell apart bindings that share one interface. An injection site must carry the same
 * qualifier to receive a given implementation. For example,
 * DeleteAndRefetchTransactionRulesUseCase asks for the DeleteRuleUseCase and GetRulesUseCase
 * qualifiers and so receives DeleteTransactionRuleUseCase and GetRulesGetRulesListUseCase.
 */
package com.lorlemex.rules.di.module

import com.lorlemex.rules.data.repository.ITransactionRulesRepository
import com.lorlemex.rules.data.repository.ITransactionsRepository
import com.lorlemex.rules.data.repository.TransactionRulesRepository
import com.lorlemex.rules.data.repository.TransactionsRepository
import com.lorlemex.rules.data.repository.datasource.IDataSource
import com.lorlemex.rules.data.repository.datasource.RemoteDataSource
import com.lorlemex.rules.di.DataSourceComponentType
import com.lorlemex.rules.di.NamedDataSources
import com.lorlemex.rules.di.NamedUseCases
import com.lorlemex.rules.di.UseCaseComponentType
import com.lorlemex.rules.domain.usecase.DeleteAndRefetchTransactionRulesUseCase
import com.lorlemex.rules.domain.usecase.DeleteTransactionRuleUseCase
import com.lorlemex.rules.domain.usecase.GetRulesGetRulesListUseCase
import com.lorlemex.rules.domain.usecase.IBaseBooleanUseCase
import com.lorlemex.rules.domain.usecase.IBaseGetRulesListUseCase
import com.lorlemex.rules.domain.usecase.IBaseModifyRulesUseCase
import com.lorlemex.rules.domain.usecase.IBaseUpdateTxnUseCase
import com.lorlemex.rules.domain.usecase.IInitiateRefreshUseCase
import com.lorlemex.rules.domain.usecase.ITransactionRulesFeatureUseCase
import com.lorlemex.rules.domain.usecase.InitiateRefreshUseCase
import com.lorlemex.rules.domain.usecase.TransactionRulesFeatureUseCase
import com.lorlemex.rules.domain.usecase.UpdateAndRefetchTransactionRulesUseCase
import com.lorlemex.rules.domain.usecase.UpdateTransactionRuleUseCase
import com.lorlemex.rules.domain.usecase.UpdateTransactionUseCase

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AbstractTransactionRulesModule {

    /**
     * Only requests for IDataSource annotated with the RemoteDataSource qualifier resolve to
     * RemoteDataSource.
     */
    @NamedDataSources(componentType = DataSourceComponentType.RemoteDataSource)
    @Binds
    abstract fun bindRemoteDataSource(remoteDataSource: RemoteDataSource) : IDataSource

    /**
     * The repository bindings have no qualifier, so a plain request for either interface resolves
     * here.
     */
    @Binds
    abstract fun bindTransactionRulesRepository(repository: TransactionRulesRepository) : ITransactionRulesRepository

    @Binds
    abstract fun bindTransactionsRepository(repository: TransactionsRepository) : ITransactionsRepository

    @Binds
    abstract fun bindTransactionRulesFeature(case: TransactionRulesFeatureUseCase) : ITransactionRulesFeatureUseCase

    /**
     * The GetRulesUseCase qualifier is the one DeleteAndRefetchTransactionRulesUseCase uses to
     * obtain the rule-list fetch it runs after a successful delete.
     */
    @NamedUseCases(componentType = UseCaseComponentType.GetRulesUseCase)
    @Binds
    abstract fun bindGetRulesUseCase(case: GetRulesGetRulesListUseCase) : IBaseGetRulesListUseCase

    @NamedUseCases(componentType = UseCaseComponentType.UpdateTransactionUseCase)
    @Binds
    abstract fun bindUpdateTransactionUseCase(case: UpdateTransactionUseCase) : IBaseUpdateTxnUseCase

    /**
     * This binding and the next both provide IBaseBooleanUseCase, so an unqualified request for
     * that interface cannot be matched. The DeleteRuleUseCase or UpdateRulesUseCase qualifier
     * chooses between them.
     */
    @NamedUseCases(componentType = UseCaseComponentType.DeleteRuleUseCase)
    @Binds
    abstract fun bindDeleteRuleUseCase(case: DeleteTransactionRuleUseCase) : IBaseBooleanUseCase

    /**
     * The UpdateRulesUseCase qualifier selects the rule-update implementation of
     * IBaseBooleanUseCase.
     */
    @NamedUseCases(componentType = UseCaseComponentType.UpdateRulesUseCase)
    @Binds
    abstract fun bindUpdateTransactionRuleUseCase(case: UpdateTransactionRuleUseCase) : IBaseBooleanUseCase

    /**
     * The two IBaseModifyRulesUseCase bindings are likewise separated only by the
     * DeleteAndRefetchRuleUseCase and UpdateAndRefetchRulesUseCase qualifiers.
     */
    @NamedUseCases(componentType = UseCaseComponentType.DeleteAndRefetchRuleUseCase)
    @Binds
    abstract fun bindDeleteAndRefetchTransactionRulesUseCase(case: DeleteAndRefetchTransactionRulesUseCase) : IBaseModifyRulesUseCase

    @NamedUseCases(componentType = UseCaseComponentType.UpdateAndRefetchRulesUseCase)
    @Binds
    abstract fun bindUpdateAndRefetchTransactionRulesUseCase(case: UpdateAndRefetchTransactionRulesUseCase) : IBaseModifyRulesUseCase

    /**
     * DeleteTransactionRuleUseCase requests this qualifier to trigger a refresh after a rule is
     * deleted.
     */
    @NamedUseCases(componentType = UseCaseComponentType.InitiateRefreshUseCase)
    @Binds
    abstract fun bindInitiateRefreshUseCase(case: InitiateRefreshUseCase) : IInitiateRefreshUseCase
}
