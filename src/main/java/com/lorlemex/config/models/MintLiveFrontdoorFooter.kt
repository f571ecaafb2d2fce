/*
 * Pairs an optional logo image with optional text, both null by default.
 */
package com.lorlemex.config.models

data class MintLiveFrontdoorFooter(

    var logo : Image? = null,

    var text : Text? = null
)
