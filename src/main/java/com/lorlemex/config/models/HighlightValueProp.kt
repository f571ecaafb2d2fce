/*
 * One highlight entry: icon, title and subtitle, each defaulting to null.
 */
package com.lorlemex.config.models

data class HighlightValueProp(
         var icon: Image? = null,
         var title: com.lorlemex.config.models.Text? = null,
         var subtitle: com.lorlemex.config.models.Text? = null
)
