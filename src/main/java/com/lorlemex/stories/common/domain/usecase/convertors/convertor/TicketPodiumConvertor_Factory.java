/*
 * Supplies TicketPodiumConvertor objects to Dagger. On each get the stored provider yields a
 * Context, which newInstance passes to the constructor.
 */
package com.lorlemex.stories.common.domain.usecase.convertors.convertor;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TicketPodiumConvertor_Factory implements Factory<TicketPodiumConvertor> {
  private final Provider<Context> contextProvider;

  public TicketPodiumConvertor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TicketPodiumConvertor get() {
    return newInstance(contextProvider.get());
  }

  public static TicketPodiumConvertor_Factory create(Provider<Context> contextProvider) {
    return new TicketPodiumConvertor_Factory(contextProvider);
  }

  // Usable without a provider when a Context is already at hand.
  public static TicketPodiumConvertor newInstance(Context context) {
    return new TicketPodiumConvertor(context);
  }
}
