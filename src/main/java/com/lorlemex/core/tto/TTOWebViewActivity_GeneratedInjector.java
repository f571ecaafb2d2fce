/*
 * Hilt entry point installed in the activity component; the component implements
 * injectTTOWebViewActivity, which Hilt_TTOWebViewActivity.inject calls to fill the activity's
 * fields.
 */
package com.lorlemex.core.tto;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TTOWebViewActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TTOWebViewActivity_GeneratedInjector {
  void injectTTOWebViewActivity(TTOWebViewActivity ttoWebViewActivity);
}
