/*
 * Root type that StyleConfig.loadConfig deserializes from a local JSON file through CaasService.
 */
package com.intuit.beyond.library.config

class StyleConfigResponse(
    @field:Required val styles: Styles
)

const val lockImageBlueString = "blue"
const val lockImageGreenString = "green"
const val lockImagePinkString = "pink"
