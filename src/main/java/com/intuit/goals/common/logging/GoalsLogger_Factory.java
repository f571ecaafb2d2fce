/*
 * Builds GoalsLogger objects for Dagger: get pulls a Context from the stored provider and hands it
 * to newInstance, which calls the GoalsLogger constructor.
 */
package com.intuit.goals.common.logging;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GoalsLogger_Factory implements Factory<GoalsLogger> {
  private final Provider<Context> contextProvider;

  public GoalsLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoalsLogger get() {
    // A new GoalsLogger is constructed on each get call; any sharing of one instance must come
    // from scoping outside this factory.
    return newInstance(contextProvider.get());
  }

  public static GoalsLogger_Factory create(Provider<Context> contextProvider) {
    return new GoalsLogger_Factory(contextProvider);
  }

  // Exposed separately so a GoalsLogger can be built from a Context already in hand, without going
  // through a provider.
  public static GoalsLogger newInstance(Context context) {
    return new GoalsLogger(context);
  }
}
