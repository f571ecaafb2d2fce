/*
 * Declares a Hilt entry point installed in the fragment component; calling its single method lets
 * that component fill the injected fields of a BaseFragmentForCategoryPage.
 */
package com.lorlemex.core.categoryV2.presentation.view.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BaseFragmentForCategoryPage.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BaseFragmentForCategoryPage_GeneratedInjector {
  void injectBaseFragmentForCategoryPage(BaseFragmentForCategoryPage baseFragmentForCategoryPage);
}
