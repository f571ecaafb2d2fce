/*
 * Mutable shell configuration holder in which every field is a nullable var that defaults to null,
 * so readers must null-check each one. The two hydration maps require a java.util.HashMap, not
 * just any Map.
 */
package com.intuit.intuitappshelllib.config

import com.intuit.intuitappshelllib.util.UrlPerEnv

import java.util.HashMap

data class ShellConfigJSON(
    var widgetSpecServiceClassName: String? = null,
    var qboHydrationUrl: UrlPerEnv? = null,
    var qboHeaderEdgeTypeKey: String? = null,
    var qboHeaderEdgeType: String? = null,
    var ttoHydrationUrl: HashMap<String, String>? = null,
    var iusHydrationUrl: HashMap<String, String>? = null
)
