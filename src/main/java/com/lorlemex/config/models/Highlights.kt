/*
 * A title with a list of highlight entries; the title and the list may each be null.
 */
package com.lorlemex.config.models

data class Highlights(
         var title: com.lorlemex.config.models.Text? = null,
         var values: List<com.lorlemex.config.models.HighlightValueProp>? = null
)
