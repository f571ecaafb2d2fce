package com.lorlemex.core.comp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlemex.core.R

/**
 * Shows a progress list item layout with optional top-left and top-right labels configured from
 * XML attributes. The attribute constructor reads visibility flags and string resource ids, then
 * setup applies them to the inflated labels.
 */
class MSProgressListItemView : RelativeLayout {

    /**
     * A value of -1 marks that no label text resource was given, and the layout's existing text is
     * kept.
     */
    private var topLeftLabelText = -1
    private var topRightLabelText = -1
    /**
     * Labels default to hidden, so a label appears only when its visibility attribute is true.
     */
    private var topLeftLabelVisibility = false
    private var topRightLabelVisibility = false

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // inflate the view layout
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ms_progress_list_view_1_item_1, this, true)

        // set the passed in attribute properties
        val a = context.obtainStyledAttributes(attrs, R.styleable.MSProgressListItemView)

        try {
            topLeftLabelVisibility = a.getBoolean(R.styleable.MSProgressListItemView_topLeftLabelVisibility, false)
            topLeftLabelText = a.getResourceId(R.styleable.MSProgressListItemView_topLeftLabelText, -1)
            topRightLabelVisibility = a.getBoolean(R.styleable.MSProgressListItemView_topRightLabelVisibility, false)
            topRightLabelText = a.getResourceId(R.styleable.MSProgressListItemView_topRightLabelText, -1)
        } finally {
            // Recycling in finally returns the typed array even if reading an attribute throws.
            a.recycle()
        }

        setup()
    }

    /**
     * Visibility is applied regardless of text, so a label with text but a false flag stays GONE.
     */
    fun setup() {

        // set the top left label
        var view = findViewById<TextView>(R.id.topLeftLabel)
        view.visibility = if (topLeftLabelVisibility) View.VISIBLE else View.GONE
        if (topLeftLabelText != -1) {
            view = findViewById<TextView>(R.id.topLeftLabel)
            view.text = resources.getString(topLeftLabelText)
        }

        view = findViewById<TextView>(R.id.topRightLabel)
        view.visibility = if (topRightLabelVisibility) View.VISIBLE else View.GONE
        if (topRightLabelText != -1) {
            view = findViewById<TextView>(R.id.topRightLabel)
            view.text = resources.getString(topRightLabelText)
        }



    }

}
