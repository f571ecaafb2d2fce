/*
 * Factory that builds a BudgetFtuFeature from three providers: an experiment manager, an
 * ApplicationContext and a Context. get resolves all three on each call and passes them in the
 * same order to newInstance, which calls the constructor. Because of this, every get builds a new
 * feature object. create wraps the providers without resolving any of them.
 */
package com.lorlemex.budgets.ftu.common;

import android.content.Context;

import com.lorlemex.ixp.IBooleanExperimentManager;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BudgetFtuFeature_Factory implements Factory<BudgetFtuFeature> {
  private final Provider<IBooleanExperimentManager> budgetRevampFeatureProvider;

  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<Context> contextProvider;

  public BudgetFtuFeature_Factory(
      Provider<IBooleanExperimentManager> budgetRevampFeatureProvider,
      Provider<ApplicationContext> applicationContextProvider, Provider<Context> contextProvider) {
    this.budgetRevampFeatureProvider = budgetRevampFeatureProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BudgetFtuFeature get() {
    // Argument order has to match the constructor: experiment manager, then ApplicationContext,
    // then Context.
    return newInstance(budgetRevampFeatureProvider.get(), applicationContextProvider.get(), contextProvider.get());
  }

  public static BudgetFtuFeature_Factory create(
      Provider<IBooleanExperimentManager> budgetRevampFeatureProvider,
      Provider<ApplicationContext> applicationContextProvider, Provider<Context> contextProvider) {
    return new BudgetFtuFeature_Factory(budgetRevampFeatureProvider, applicationContextProvider, contextProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the feature without going through
   * providers.
   */
  public static BudgetFtuFeature newInstance(IBooleanExperimentManager budgetRevampFeature,
      ApplicationContext applicationContext, Context context) {
    return new BudgetFtuFeature(budgetRevampFeature, applicationContext, context);
  }
}
