/*
 * Declares the activity-component entry point that injects a TxnDetailActivityV2;
 * Hilt_TxnDetailActivityV2 casts its component to this type.
 */
package com.lorlemex.core.txn.mercury.ui.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TxnDetailActivityV2.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TxnDetailActivityV2_GeneratedInjector {
  void injectTxnDetailActivityV2(TxnDetailActivityV2 txnDetailActivityV2);
}
