/*
 * Declares the Hilt entry point that injects a CardContentError fragment. Installing it in
 * FragmentComponent lets the injection use bindings visible from that component.
 */
package com.intuit.goals.common.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CardContentError.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CardContentError_GeneratedInjector {
  void injectCardContentError(CardContentError cardContentError);
}
