/*
 * Holds a loading screen's optional content: animation, duration text, images, title, subtitle and
 * value props, all Java-serializable.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * Every property defaults to null and stays mutable, so readers must handle any field being
 * absent.
 */
data class LoadingScreenState(
    var animation: Animation? = null,
    var duration: String? = null,
    var imageSources: List<ImageSource>? = null,
    var title: Text? = null,
    var subTitle: Text? = null,
    var valueProp: List<ValueProp>? = null,
) : Serializable
