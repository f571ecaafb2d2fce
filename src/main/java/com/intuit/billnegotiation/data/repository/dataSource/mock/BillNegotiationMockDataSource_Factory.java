/*
 * Dagger factory for BillNegotiationMockDataSource, built from an Android Context and an
 * ICommonUtil. get() pulls both values from their providers and passes them to newInstance().
 * create() returns a new factory on each call, bound to the providers given.
 */
package com.intuit.billnegotiation.data.repository.dataSource.mock;

import android.content.Context;

import com.lorlemex.util.ICommonUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationMockDataSource_Factory implements Factory<BillNegotiationMockDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ICommonUtil> commonUtilProvider;

  public BillNegotiationMockDataSource_Factory(Provider<Context> contextProvider,
      Provider<ICommonUtil> commonUtilProvider) {
    this.contextProvider = contextProvider;
    this.commonUtilProvider = commonUtilProvider;
  }

  @Override
  public BillNegotiationMockDataSource get() {
    // Both values are fetched on every call, so each get() returns a new mock data source.
    return newInstance(contextProvider.get(), commonUtilProvider.get());
  }

  public static BillNegotiationMockDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ICommonUtil> commonUtilProvider) {
    return new BillNegotiationMockDataSource_Factory(contextProvider, commonUtilProvider);
  }

  public static BillNegotiationMockDataSource newInstance(Context context, ICommonUtil commonUtil) {
    return new BillNegotiationMockDataSource(context, commonUtil);
  }
}
