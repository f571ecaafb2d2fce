package com.intuit.beyond.library.offersTab

/**
 * The older offers tab's name for the list spacing of [com.intuit.beyond.library.marketplace.views.ItemDecorators].
 */
open class ItemDecorators : com.intuit.beyond.library.marketplace.views.ItemDecorators()
