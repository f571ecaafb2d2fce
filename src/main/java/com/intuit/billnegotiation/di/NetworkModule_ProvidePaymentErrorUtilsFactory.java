/*
 * Supplies a PaymentErrorUtils by asking NetworkModule for it each time get() runs. Whether that
 * is a new or shared object depends on the module, because nothing is stored here. A null result
 * throws.
 */
package com.intuit.billnegotiation.di;

import com.intuit.billnegotiation.utils.PaymentErrorUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class NetworkModule_ProvidePaymentErrorUtilsFactory implements Factory<PaymentErrorUtils> {
  /**
   * The module instance that every get() asks; it is fixed at construction.
   */
  private final NetworkModule module;

  public NetworkModule_ProvidePaymentErrorUtilsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public PaymentErrorUtils get() {
    return providePaymentErrorUtils(module);
  }

  public static NetworkModule_ProvidePaymentErrorUtilsFactory create(NetworkModule module) {
    return new NetworkModule_ProvidePaymentErrorUtilsFactory(module);
  }

  public static PaymentErrorUtils providePaymentErrorUtils(NetworkModule instance) {
    // checkNotNullFromProvides rejects a null PaymentErrorUtils from the module by throwing.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentErrorUtils());
  }
}
