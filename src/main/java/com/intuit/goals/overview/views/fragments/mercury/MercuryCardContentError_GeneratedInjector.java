/*
 * Dagger Hilt entry point in FragmentComponent; its single method injects the members of a
 * MercuryCardContentError fragment.
 */
package com.intuit.goals.overview.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryCardContentError.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MercuryCardContentError_GeneratedInjector {
  void injectMercuryCardContentError(MercuryCardContentError mercuryCardContentError);
}
