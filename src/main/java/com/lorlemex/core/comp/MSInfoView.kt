package com.lorlemex.core.comp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R

/**
 * Inflates a message layout with one positive action and forwards that action's clicks to an
 * optional listener. Only the constructor that takes attributes inflates the layout and wires the
 * button.
 */
class MSInfoView : LinearLayout {
    internal var callback: OnClickListener? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // inflate the view layout
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ms_info_view, this, true)

        // set positive button click listener
        val btn = findViewById<TextView>(R.id.positiveActionView)
        // The listener is looked up at click time, so a callback assigned after construction still
        // receives clicks.
        InstrumentationCallbacks.setOnClickListenerCalled(btn, object:View.OnClickListener {
            override fun onClick(view: View) {
                     callback?.onClick()
            }
        })

    }

    fun setMessage(message: String) {
        val view = findViewById<TextView>(R.id.messageView)
        view.setText(message)
    }

    /**
     * The integer is treated as a string resource id and resolved through resources.
     */
    fun setMessage(message: Int) {
        val view = findViewById<TextView>(R.id.messageView)
        view.setText(resources.getString(message))
    }

    interface OnClickListener {
        fun onClick()
    }
}
