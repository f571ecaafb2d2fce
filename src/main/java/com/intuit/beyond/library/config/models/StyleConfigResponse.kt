package com.intuit.beyond.library.config.models

import com.google.gson.annotations.Expose

/**
 * This is the class for holding values for style config service response
 *
 * @property styles    styles for the different verticals
 */
class StyleConfigResponse(
    @Expose
    val styles: Styles
)
