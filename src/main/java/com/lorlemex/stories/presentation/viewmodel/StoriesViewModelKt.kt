/*
 * Top-level gift icon type constants, visible to Java through StoriesViewModelKt.
 */
@file:JvmName("StoriesViewModelKt")

package com.lorlemex.stories.presentation.viewmodel

const val GIFT_ICON_WEEKLY_MOVE_MINTS = 2;
const val GIFT_ICON_TYPE_YIR = 0;
const val GIFT_ICON_TYPE_MOVE_MINTS = 1;
const val GIFT_ICON_TYPE_NA = -1;
