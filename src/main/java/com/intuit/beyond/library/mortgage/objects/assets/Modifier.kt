/*
 * Name, type and value strings plus optional image metadata, all nullable and null by default.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class Modifier (
    var name: String? = null,
    var type: String? = null,
    var value: String? = null,
    var metaData: ImageMetaData? = null) {
}
