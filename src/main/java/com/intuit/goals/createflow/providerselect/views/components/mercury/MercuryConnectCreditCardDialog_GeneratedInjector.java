/*
 * Declares a Hilt entry point in the fragment component whose one method lets the component inject
 * the fields of a MercuryConnectCreditCardDialog, delegating to its members injector.
 */
package com.intuit.goals.createflow.providerselect.views.components.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(value = FragmentComponent.class)
@OriginatingElement(topLevelClass = MercuryConnectCreditCardDialog.class)
public interface MercuryConnectCreditCardDialog_GeneratedInjector {
  void injectMercuryConnectCreditCardDialog(
      MercuryConnectCreditCardDialog mercuryConnectCreditCardDialog);
}
