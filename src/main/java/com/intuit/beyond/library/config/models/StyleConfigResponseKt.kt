/*
 * Top-level string constants holding the colour names green, blue and pink.
 */
@file:JvmName("StyleConfigResponseKt")

package com.intuit.beyond.library.config.models

const val lockImageGreenString = "green"
const val lockImageBlueString = "blue"
const val lockImagePinkString = "pink"
