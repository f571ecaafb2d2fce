/*
 * Supplies one shared click listener that does nothing when a view is clicked.
 */
package com.lorlemex.stories.presentation.view.component.views.base

import android.view.View

internal object DisableViewMoreClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Intentionally ignores clicks
    }
}
