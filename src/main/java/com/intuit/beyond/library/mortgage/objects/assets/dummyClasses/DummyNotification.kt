package com.intuit.beyond.library.mortgage.objects.assets.dummyClasses

import com.intuit.beyond.library.mortgage.objects.assets.Asset

/**
a dummy notification which subclass the Asset class
 */
data class DummyNotification(override var id: String, override var type: String): Asset()
