/*
 * Mutable screen model bundling id, topic, raw view maps, navigation, schema and data, each
 * nullable and null by default.
 */
package com.intuit.nativeplayerassets.models.fuego

data class MortgageScreen(
    var id: String? = null,
    var topic: String? = null,
    var views: List<Map<String,Any>>? = null,
    var navigation: ScreenNavigation? = null,
    var schema: ScreenSchema? = null,
    var data: ScreenData? = null
)
