package com.intuit.intuitappshelllib.hydration

import com.intuit.intuitappshelllib.widget.HydrationStrategy

/**
 * How a web session gets its signed-in state: the strategy, the URL that hydrates it, and the
 * alias a widget names to pick this session's target.
 */
class HydrationConfig @JvmOverloads constructor(
    val hydrationStrategy: HydrationStrategy,
    val hydrationUrl: String? = null,
    val hydrationTargetUrlAlias: String? = null
)
