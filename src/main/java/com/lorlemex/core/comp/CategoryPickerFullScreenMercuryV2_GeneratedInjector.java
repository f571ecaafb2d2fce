/*
 * Hilt entry point installed in ViewComponent; calling injectCategoryPickerFullScreenMercuryV2 on
 * it fills the injectable fields of a CategoryPickerFullScreenMercuryV2 view.
 */
package com.lorlemex.core.comp;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CategoryPickerFullScreenMercuryV2.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface CategoryPickerFullScreenMercuryV2_GeneratedInjector {
  void injectCategoryPickerFullScreenMercuryV2(CategoryPickerFullScreenMercuryV2 categoryPickerFullScreenMercuryV2);
}
