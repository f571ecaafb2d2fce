/*
 * Assembles RemoteDataSource for Dagger from six providers: the DataLayer, an IReporter, a ready
 * GetTransactionRulesFromNetworkOperation, and three assisted factories for deleting rules,
 * updating rules and updating transactions. create() or the constructor stores the providers,
 * get() resolves all six, and newInstance forwards them to the RemoteDataSource constructor in the
 * same order. Fetching uses one operation built at injection time. The delete and update paths
 * receive factories instead, because those operations need a rule or transaction id and a request
 * body that exist only when a call is made.
 */
package com.lorlemex.transactions.rules.data.repository.datasource;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.reports.IReporter;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.GetTransactionRulesFromNetworkOperation;
import com.lorlemex.transactions.rules.di.assistedFactory.DeleteTransactionRuleOperationAssistedFactory;
import com.lorlemex.transactions.rules.di.assistedFactory.UpdateTransactionOperationAssistedFactory;
import com.lorlemex.transactions.rules.di.assistedFactory.UpdateTransactionRuleOperationAssistedFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
  private final Provider<DataLayer> dataLayerProvider;

  private final Provider<IReporter> reporterProvider;

  /**
   * Provides a fully built fetch operation, since GetTransactionRulesFromNetworkOperation needs no
   * per-call values; its own factory in this document shows that it takes only injected
   * dependencies.
   */
  private final Provider<GetTransactionRulesFromNetworkOperation> getTransactionRulesFromNetworkOperationProvider;

  /**
   * Supplies a factory rather than an operation, because a delete operation needs a rule id and a
   * request body on each call, as DeleteTransactionRuleOperation_Factory in this document shows.
   */
  private final Provider<DeleteTransactionRuleOperationAssistedFactory> deleteTransactionRuleOperationFactoryProvider;

  private final Provider<UpdateTransactionRuleOperationAssistedFactory> updateTransactionRuleOperationAssistedFactoryProvider;

  private final Provider<UpdateTransactionOperationAssistedFactory> updateTransactionOperationAssistedFactoryProvider;

  public RemoteDataSource_Factory(Provider<DataLayer> dataLayerProvider,
      Provider<IReporter> reporterProvider,
      Provider<GetTransactionRulesFromNetworkOperation> getTransactionRulesFromNetworkOperationProvider,
      Provider<DeleteTransactionRuleOperationAssistedFactory> deleteTransactionRuleOperationFactoryProvider,
      Provider<UpdateTransactionRuleOperationAssistedFactory> updateTransactionRuleOperationAssistedFactoryProvider,
      Provider<UpdateTransactionOperationAssistedFactory> updateTransactionOperationAssistedFactoryProvider) {
    this.dataLayerProvider = dataLayerProvider;
    this.reporterProvider = reporterProvider;
    this.getTransactionRulesFromNetworkOperationProvider = getTransactionRulesFromNetworkOperationProvider;
    this.deleteTransactionRuleOperationFactoryProvider = deleteTransactionRuleOperationFactoryProvider;
    this.updateTransactionRuleOperationAssistedFactoryProvider = updateTransactionRuleOperationAssistedFactoryProvider;
    this.updateTransactionOperationAssistedFactoryProvider = updateTransactionOperationAssistedFactoryProvider;
  }

  @Override
  public RemoteDataSource get() {
    // All six providers are resolved on every call, in argument order starting with the DataLayer,
    // and a new RemoteDataSource is built each time. Nothing is checked for null before it reaches
    // the constructor.
    return newInstance(dataLayerProvider.get(), reporterProvider.get(), getTransactionRulesFromNetworkOperationProvider.get(), deleteTransactionRuleOperationFactoryProvider.get(), updateTransactionRuleOperationAssistedFactoryProvider.get(), updateTransactionOperationAssistedFactoryProvider.get());
  }

  public static RemoteDataSource_Factory create(Provider<DataLayer> dataLayerProvider,
      Provider<IReporter> reporterProvider,
      Provider<GetTransactionRulesFromNetworkOperation> getTransactionRulesFromNetworkOperationProvider,
      Provider<DeleteTransactionRuleOperationAssistedFactory> deleteTransactionRuleOperationFactoryProvider,
      Provider<UpdateTransactionRuleOperationAssistedFactory> updateTransactionRuleOperationAssistedFactoryProvider,
      Provider<UpdateTransactionOperationAssistedFactory> updateTransactionOperationAssistedFactoryProvider) {
    return new RemoteDataSource_Factory(dataLayerProvider, reporterProvider, getTransactionRulesFromNetworkOperationProvider, deleteTransactionRuleOperationFactoryProvider, updateTransactionRuleOperationAssistedFactoryProvider, updateTransactionOperationAssistedFactoryProvider);
  }

  public static RemoteDataSource newInstance(DataLayer dataLayer, IReporter reporter,
      GetTransactionRulesFromNetworkOperation getTransactionRulesFromNetworkOperation,
      DeleteTransactionRuleOperationAssistedFactory deleteTransactionRuleOperationFactory,
      UpdateTransactionRuleOperationAssistedFactory updateTransactionRuleOperationAssistedFactory,
      UpdateTransactionOperationAssistedFactory updateTransactionOperationAssistedFactory) {
    // Can be called without providers when all six dependencies are already at hand; it adds no
    // logic beyond the constructor call.
    return new RemoteDataSource(dataLayer, reporter, getTransactionRulesFromNetworkOperation, deleteTransactionRuleOperationFactory, updateTransactionRuleOperationAssistedFactory, updateTransactionOperationAssistedFactory);
  }
}
