/*
 * Hands out RegularBudgetToBudgetCatDtoConverter objects, which need no dependencies, through one
 * shared factory instance.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class RegularBudgetToBudgetCatDtoConverter_Factory 
    implements Factory<RegularBudgetToBudgetCatDtoConverter> {
  @Override
  public RegularBudgetToBudgetCatDtoConverter get() {
    return newInstance();
  }

  public static RegularBudgetToBudgetCatDtoConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegularBudgetToBudgetCatDtoConverter newInstance() {
    return new RegularBudgetToBudgetCatDtoConverter();
  }

  

  /**
   * Lazy holder: INSTANCE is built only when create first touches this class, and JVM class
   * initialization makes that happen once even across threads.
   */
  private static final class InstanceHolder {
    

    private static final RegularBudgetToBudgetCatDtoConverter_Factory INSTANCE =
        new RegularBudgetToBudgetCatDtoConverter_Factory();
  }
}
