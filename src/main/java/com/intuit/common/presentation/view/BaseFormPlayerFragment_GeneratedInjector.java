/*
 * Declares a Hilt entry point, installed in FragmentComponent, through which
 * injectBaseFormPlayerFragment fills a BaseFormPlayerFragment's injected members from
 * fragment-level bindings.
 */
package com.intuit.common.presentation.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BaseFormPlayerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BaseFormPlayerFragment_GeneratedInjector {
  void injectBaseFormPlayerFragment(BaseFormPlayerFragment baseFormPlayerFragment);
}
