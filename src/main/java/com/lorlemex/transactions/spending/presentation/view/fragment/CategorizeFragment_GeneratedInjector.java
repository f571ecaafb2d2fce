/*
 * Entry point installed in Hilt's fragment component; the component implements
 * injectCategorizeFragment, which fills the injected members of the CategorizeFragment passed to
 * it.
 */
package com.lorlemex.transactions.spending.presentation.view.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CategorizeFragment.class
)
@InstallIn({
    FragmentComponent.class
})
@GeneratedEntryPoint
public interface CategorizeFragment_GeneratedInjector {
  void injectCategorizeFragment(CategorizeFragment categorizeFragment);
}
