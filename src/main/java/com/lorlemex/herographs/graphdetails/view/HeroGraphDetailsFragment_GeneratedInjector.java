/*
 * Hilt entry point, installed in FragmentComponent, whose single method lets the fragment
 * component inject the fields of a HeroGraphDetailsFragment passed to it.
 */
package com.lorlemex.herographs.graphdetails.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HeroGraphDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HeroGraphDetailsFragment_GeneratedInjector {
  void injectHeroGraphDetailsFragment(HeroGraphDetailsFragment heroGraphDetailsFragment);
}
