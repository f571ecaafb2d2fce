/*
 * Declares a Hilt entry point in the fragment component; its single method lets the component
 * inject the fields of a CategoryV2ViewpagerFragment.
 */
package com.lorlemex.core.categoryV2.presentation.view.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CategoryV2ViewpagerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CategoryV2ViewpagerFragment_GeneratedInjector {
  void injectCategoryV2ViewpagerFragment(CategoryV2ViewpagerFragment categoryV2ViewpagerFragment);
}
