/*
 * Story view that adds no behaviour to what the base story view provides.
 */
package com.lorlemex.stories.presentation.view.component.panels

import android.content.Context

import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView

class DualListSnapPanelView(context: Context) : MintBaseStoryView(context) {
}
