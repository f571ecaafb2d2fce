/*
 * Assembles RemoteDataSource objects for Dagger from six providers: a DataLayer, an IReporter, a
 * ready GetTransactionRulesFromNetworkOperation, and three assisted-factory objects for the
 * delete-rule, update-rule and update-transaction operations. The get-rules operation arrives as a
 * finished object. The other three arrive as factories because their operation factories in this
 * package need caller values, such as a rule id or transaction id plus a request body, at creation
 * time. get() reads all six providers and forwards them through newInstance to the constructor in
 * one fixed order.
 */
package com.lorlemex.rules.data.repository.datasource;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.reports.IReporter;
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation.GetTransactionRulesFromNetworkOperation;
import com.lorlemex.rules.di.assistedFactory.DeleteTransactionRuleOperationAssistedFactory;
import com.lorlemex.rules.di.assistedFactory.UpdateTransactionOperationAssistedFactory;
import com.lorlemex.rules.di.assistedFactory.UpdateTransactionRuleOperationAssistedFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
  private final Provider<DataLayer> dataLayerProvider;

  private final Provider<IReporter> reporterProvider;

  /**
   * Yields an operation object rather than a factory, since building that operation needs only
   * injected dependencies and no caller values.
   */
  private final Provider<GetTransactionRulesFromNetworkOperation> getTransactionRulesFromNetworkOperationProvider;

  /**
   * Yields a factory object, not an operation. DeleteTransactionRuleOperation_Factory shows that
   * such operations also need a rule id and a request body supplied when they are created.
   */
  private final Provider<DeleteTransactionRuleOperationAssistedFactory> deleteTransactionRuleOperationFactoryProvider;

  /**
   * Holds a factory object for rule updates; the matching operation is created from a long rule id
   * and an update request body.
   */
  private final Provider<UpdateTransactionRuleOperationAssistedFactory> updateTransactionRuleOperationAssistedFactoryProvider;

  /**
   * Holds a factory object for transaction updates; the matching operation is keyed by a String
   * transaction id rather than a numeric rule id.
   */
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
    // Each provider is read once per call, in constructor parameter order. The get-rules operation
    // is therefore built again on each call unless its binding is scoped.
    return newInstance(dataLayerProvider.get(), reporterProvider.get(), getTransactionRulesFromNetworkOperationProvider.get(), deleteTransactionRuleOperationFactoryProvider.get(), updateTransactionRuleOperationAssistedFactoryProvider.get(), updateTransactionOperationAssistedFactoryProvider.get());
  }

  /**
   * Wraps the six providers without reading them. No dependency is created until get() runs.
   */
  public static RemoteDataSource_Factory create(Provider<DataLayer> dataLayerProvider,
      Provider<IReporter> reporterProvider,
      Provider<GetTransactionRulesFromNetworkOperation> getTransactionRulesFromNetworkOperationProvider,
      Provider<DeleteTransactionRuleOperationAssistedFactory> deleteTransactionRuleOperationFactoryProvider,
      Provider<UpdateTransactionRuleOperationAssistedFactory> updateTransactionRuleOperationAssistedFactoryProvider,
      Provider<UpdateTransactionOperationAssistedFactory> updateTransactionOperationAssistedFactoryProvider) {
    return new RemoteDataSource_Factory(dataLayerProvider, reporterProvider, getTransactionRulesFromNetworkOperationProvider, deleteTransactionRuleOperationFactoryProvider, updateTransactionRuleOperationAssistedFactoryProvider, updateTransactionOperationAssistedFactoryProvider);
  }

  /**
   * Static path for callers that already hold all six dependencies; it forwards them to the
   * constructor unchanged.
   */
  public static RemoteDataSource newInstance(DataLayer dataLayer, IReporter reporter,
      GetTransactionRulesFromNetworkOperation getTransactionRulesFromNetworkOperation,
      DeleteTransactionRuleOperationAssistedFactory deleteTransactionRuleOperationFactory,
      UpdateTransactionRuleOperationAssistedFactory updateTransactionRuleOperationAssistedFactory,
      UpdateTransactionOperationAssistedFactory updateTransactionOperationAssistedFactory) {
    return new RemoteDataSource(dataLayer, reporter, getTransactionRulesFromNetworkOperation, deleteTransactionRuleOperationFactory, updateTransactionRuleOperationAssistedFactory, updateTransactionOperationAssistedFactory);
  }
}
