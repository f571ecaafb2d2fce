/*
 * Hilt entry point in the fragment component. Its one method receives an InitialEntryFragment and
 * fills that fragment's injected members from the component's bindings.
 */
package com.intuit.points.presentation.view.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InitialEntryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InitialEntryFragment_GeneratedInjector {
  void injectInitialEntryFragment(InitialEntryFragment initialEntryFragment);
}
