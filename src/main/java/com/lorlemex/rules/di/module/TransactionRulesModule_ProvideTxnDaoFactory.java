/*
 * Supplies a TxnDao by asking the module on every get, with no caching here; the static
 * provideTxnDao can be used without a factory instance.
 */
package com.lorlemex.rules.di.module;

import com.lorlemex.data.mm.dao.TxnDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class TransactionRulesModule_ProvideTxnDaoFactory implements Factory<TxnDao> {
  private final TransactionRulesModule module;

  public TransactionRulesModule_ProvideTxnDaoFactory(TransactionRulesModule module) {
    this.module = module;
  }

  @Override
  public TxnDao get() {
    return provideTxnDao(module);
  }

  public static TransactionRulesModule_ProvideTxnDaoFactory create(TransactionRulesModule module) {
    return new TransactionRulesModule_ProvideTxnDaoFactory(module);
  }

  public static TxnDao provideTxnDao(TransactionRulesModule instance) {
    // A null from the module raises an exception here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideTxnDao());
  }
}
