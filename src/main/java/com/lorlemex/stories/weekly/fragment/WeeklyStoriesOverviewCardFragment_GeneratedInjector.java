/*
 * Declares the entry point through which the fragment-scoped component injects a
 * WeeklyStoriesOverviewCardFragment; it is installed in FragmentComponent, so the fragment's
 * dependencies come from that component.
 */
package com.lorlemex.stories.weekly.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = WeeklyStoriesOverviewCardFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface WeeklyStoriesOverviewCardFragment_GeneratedInjector {
    void injectWeeklyStoriesOverviewCardFragment(WeeklyStoriesOverviewCardFragment fragment);
}
