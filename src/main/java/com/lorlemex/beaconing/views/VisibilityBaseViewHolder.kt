/*
 * Base holder for VisibilityRecyclerView items. A null viewWrapper keeps the holder out of
 * impression tracking.
 */
package com.lorlemex.beaconing.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

abstract class VisibilityBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract var viewWrapper: VisibilityViewWrapper?
}
