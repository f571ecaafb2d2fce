package com.intuit.beyond.library.mortgage.objects.assets.dummyClasses

import com.intuit.beyond.library.mortgage.objects.assets.Asset

/**
a dummy question answer which subclass the Asset class
 */
data class DummyQuestionAnswer(override var id: String, override var type: String): Asset()
