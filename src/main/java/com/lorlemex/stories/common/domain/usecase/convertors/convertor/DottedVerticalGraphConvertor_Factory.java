/*
 * Supplies DottedVerticalGraphConvertor objects to Dagger. The stored Context provider is queried
 * on every get, and the result goes to newInstance, which runs the constructor.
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
public final class DottedVerticalGraphConvertor_Factory implements Factory<DottedVerticalGraphConvertor> {
  private final Provider<Context> contextProvider;

  public DottedVerticalGraphConvertor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DottedVerticalGraphConvertor get() {
    return newInstance(contextProvider.get());
  }

  public static DottedVerticalGraphConvertor_Factory create(Provider<Context> contextProvider) {
    return new DottedVerticalGraphConvertor_Factory(contextProvider);
  }

  // Also lets code that already holds a Context build a convertor directly, without a provider.
  public static DottedVerticalGraphConvertor newInstance(Context context) {
    return new DottedVerticalGraphConvertor(context);
  }
}
