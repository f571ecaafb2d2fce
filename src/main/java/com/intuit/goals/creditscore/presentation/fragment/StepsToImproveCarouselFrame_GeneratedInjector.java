/*
 * Declares a Hilt entry point, installed in the fragment component, through which the
 * steps-to-improve carousel frame has its injected fields filled.
 */
package com.intuit.goals.creditscore.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Links this entry point to the frame class so Hilt adds it to the fragment component.
 */
@OriginatingElement(
    topLevelClass = StepsToImproveCarouselFrame.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface StepsToImproveCarouselFrame_GeneratedInjector {
  /**
   * Hilt calls this with the frame instance, whatever the parameter is named, and the component
   * sets its injected fields.
   */
  void injectStepsToImproveCarouselFrame(
      StepsToImproveCarouselFrame preferenceFragmentCompat);
}
