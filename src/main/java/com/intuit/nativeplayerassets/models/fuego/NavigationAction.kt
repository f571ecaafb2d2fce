/*
 * Holds one navigation entry: state type, outcome, referenced node, expression, attributes and
 * named transitions, each nullable.
 */
package com.intuit.nativeplayerassets.models.fuego

data class NavigationAction(
    var state_type: String? = null,
    var outcome: String? = null,
    var param: TransitionNote? = null,
    var ref: String? = null,
    var nodeName: String? = null,
    var exp: Any? = null,
    var attributes: AttributeContainer? = null,
    var transitions: Map<String, String>? = null
)
