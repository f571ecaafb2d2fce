/*
 * Hilt entry point installed in the singleton component, through which a MintApp instance gets its
 * members injected.
 */
package com.lorlemex.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MintApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MintApp_GeneratedInjector {
  void injectMintApp(MintApp mintApp);
}
