/*
 * Declares a Hilt entry point in the fragment component whose single method lets the component
 * inject the fields of a CategoryDialogFullScreenMercuryV2 instance.
 */
package com.lorlemex.core.categoryV2.presentation.view.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CategoryDialogFullScreenMercuryV2.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CategoryDialogFullScreenMercuryV2_GeneratedInjector {
  void injectCategoryDialogFullScreenMercuryV2(
      CategoryDialogFullScreenMercuryV2 categoryDialogFullScreenMercuryV2);
}
