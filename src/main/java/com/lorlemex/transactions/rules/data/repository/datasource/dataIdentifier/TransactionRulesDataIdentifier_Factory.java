/*
 * Creates TransactionRulesDataIdentifier objects, which need no dependencies, so the factory
 * itself is kept as one shared instance.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.dataIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class TransactionRulesDataIdentifier_Factory implements Factory<TransactionRulesDataIdentifier> {
  @Override
  public TransactionRulesDataIdentifier get() {
    return newInstance();
  }

  public static TransactionRulesDataIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TransactionRulesDataIdentifier newInstance() {
    return new TransactionRulesDataIdentifier();
  }

  /**
   * This holder class loads only when create() first reads INSTANCE. JVM class initialization then
   * makes creating that single factory thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final TransactionRulesDataIdentifier_Factory INSTANCE = new TransactionRulesDataIdentifier_Factory();
  }
}
