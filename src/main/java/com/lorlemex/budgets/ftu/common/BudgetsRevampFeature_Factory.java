/*
 * Factory that builds a BudgetsRevampFeature from a Context provider and an experiment manager
 * provider. get resolves both on every call and passes them to newInstance, which calls the
 * constructor, so each get returns a new instance. create only stores the providers.
 */
package com.lorlemex.budgets.ftu.common;

import android.content.Context;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BudgetsRevampFeature_Factory implements Factory<BudgetsRevampFeature> {
  private final Provider<Context> contextProvider;

  private final Provider<IBooleanExperimentManager> featureProvider;

  public BudgetsRevampFeature_Factory(Provider<Context> contextProvider,
      Provider<IBooleanExperimentManager> featureProvider) {
    this.contextProvider = contextProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public BudgetsRevampFeature get() {
    // Context comes first, unlike in BudgetFtuFeature_Factory, where the experiment manager is the
    // first argument.
    return newInstance(contextProvider.get(), featureProvider.get());
  }

  public static BudgetsRevampFeature_Factory create(Provider<Context> contextProvider,
      Provider<IBooleanExperimentManager> featureProvider) {
    return new BudgetsRevampFeature_Factory(contextProvider, featureProvider);
  }

  public static BudgetsRevampFeature newInstance(Context context,
      IBooleanExperimentManager feature) {
    return new BudgetsRevampFeature(context, feature);
  }
}
