/*
 * Neither parameter has a default, so callers must pass both title and cta, possibly null.
 */
package com.lorlemex.stories.monthlyInsights.model

data class TooltipModel(var title: String?, var cta: String?)
