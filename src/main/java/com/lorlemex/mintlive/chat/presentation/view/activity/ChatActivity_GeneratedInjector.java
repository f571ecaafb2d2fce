/*
 * Declares a Hilt entry point, installed in the activity component, whose single method performs
 * member injection on a ChatActivity instance.
 */
package com.lorlemex.mintlive.chat.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChatActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
@SuppressWarnings("deprecation")
public interface ChatActivity_GeneratedInjector {
  void injectChatActivity(ChatActivity chatActivity);
}
