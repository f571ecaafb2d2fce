/*
 * Binds the reset-filters row of a list. It looks up the optional button once, and on each bind
 * routes the button's clicks through the AppDynamics instrumentation hook to the given reset
 * callback.
 */
package com.intuit.beyond.library.offersTab

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R

class ClearFiltersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val button: Button? = itemView.findViewById(R.id.reset_filters_button)

    /**
     * With a null listener, or with no reset button in the layout, clicks do nothing.
     */
    fun bind(resetSubfiltersListener: (() -> Unit)? = null) {
        button?.let {
            InstrumentationCallbacks.setOnClickListenerCalled(
                it,
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        resetSubfiltersListener?.invoke()
                    }
                }
            )
        }
    }
}
