/*
 * Declares the activity-component entry point that injects a TxnDetailPhoneActivityMercury;
 * Hilt_TxnDetailPhoneActivityMercury casts the component to this interface and calls its single
 * method.
 */
package com.lorlemex.core.txn.mercury.ui.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TxnDetailPhoneActivityMercury.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TxnDetailPhoneActivityMercury_GeneratedInjector {
  void injectTxnDetailPhoneActivityMercury(TxnDetailPhoneActivityMercury txnDetailPhoneActivityMercury);
}
