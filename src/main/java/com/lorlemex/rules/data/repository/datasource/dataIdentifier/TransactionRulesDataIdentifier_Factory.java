/*
 * Provides TransactionRulesDataIdentifier instances through a single shared factory object, which
 * is possible because the identifier's constructor takes no dependencies.
 */
package com.lorlemex.rules.data.repository.datasource.dataIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class TransactionRulesDataIdentifier_Factory implements Factory<TransactionRulesDataIdentifier> {
  @Override
  public TransactionRulesDataIdentifier get() {
    return newInstance();
  }

  public static TransactionRulesDataIdentifier_Factory create() {
    // Always returns the same factory. The nested holder class is initialised only on first
    // access, and the JVM runs class initialisation once, so every thread sees one instance
    // without locking.
    return InstanceHolder.INSTANCE;
  }

  public static TransactionRulesDataIdentifier newInstance() {
    // Still creates a new identifier on each call; only the factory is shared.
    return new TransactionRulesDataIdentifier();
  }

  private static final class InstanceHolder {
    private static final TransactionRulesDataIdentifier_Factory INSTANCE = new TransactionRulesDataIdentifier_Factory();
  }
}
