/*
 * Icon plus title and subtitle; with no defaults, every argument must be passed, though each may
 * be null.
 */
package com.lorlemex.config.models

data class FirstSessionCard(
         var icon: Image?,
         var title: com.lorlemex.config.models.Text?,
         var subtitle: com.lorlemex.config.models.Text?
)
