/*
 * Supplies a TxnDao from AppModule.provideTxnDao through the static provide method, invoking the
 * module on every get() and returning only non-null results.
 */
package com.lorlemex.di;

import com.lorlemex.data.mm.dao.TxnDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvideTxnDaoFactory implements Factory<TxnDao> {
  private final AppModule module;

  public AppModule_ProvideTxnDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TxnDao get() {
    return provideTxnDao(module);
  }

  public static AppModule_ProvideTxnDaoFactory create(AppModule module) {
    return new AppModule_ProvideTxnDaoFactory(module);
  }

  public static TxnDao provideTxnDao(AppModule instance) {
    // Throws NullPointerException when the module gives null.
    return Preconditions.checkNotNullFromProvides(instance.provideTxnDao());
  }
}
