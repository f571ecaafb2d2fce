/*
 * Hilt entry point, installed in FragmentComponent, whose one method receives a
 * HeroGraphDetailsHeaderFragment so the component can fill its injected fields.
 */
package com.lorlemex.herographs.graphdetails.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HeroGraphDetailsHeaderFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HeroGraphDetailsHeaderFragment_GeneratedInjector {
  void injectHeroGraphDetailsHeaderFragment(HeroGraphDetailsHeaderFragment heroGraphDetailsHeaderFragment);
}
