/*
 * Builds BudgetExpansionStatus objects for Dagger: get() takes a Context from the injected
 * provider at call time and passes it to newInstance, which calls the constructor, so each get()
 * returns a new object.
 */
package com.lorlemex.budgets.v2.presentation.ui.helper;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BudgetExpansionStatus_Factory implements Factory<BudgetExpansionStatus> {
  /**
   * The Context is looked up on every get(), not when the factory is created.
   */
  private final Provider<Context> contextProvider;

  public BudgetExpansionStatus_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BudgetExpansionStatus get() {
    return newInstance(contextProvider.get());
  }

  public static BudgetExpansionStatus_Factory create(Provider<Context> contextProvider) {
    return new BudgetExpansionStatus_Factory(contextProvider);
  }

  public static BudgetExpansionStatus newInstance(Context context) {
    return new BudgetExpansionStatus(context);
  }
}
