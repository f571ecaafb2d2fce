/*
 * Builds a clickable card tile with an icon, a title, a subtitle and a selectable background,
 * configured from XML attributes or setters. The constructor inflates tile_view into the card and
 * reads the attributes, with -1 or false meaning "not set". setup then applies them through the
 * public setters, which skip -1 so the layout's defaults remain. Every setter finds its child view
 * by id, so the setters work only after that inflation.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lorlemex.core.R

class TileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    private var icon = -1
    private var label = -1
    private var titleTextSize = -1
    private var cellPadding = -1
    private var tileSelected = false

    init {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this card lets findViewById in the setters reach the inflated children.
        inflater.inflate(R.layout.tile_view, this, true)

        val array = context.obtainStyledAttributes(attrs, R.styleable.TileView)

        try {
            icon = array.getResourceId(R.styleable.TileView_icon, -1)
            label = array.getResourceId(R.styleable.TileView_label, -1)
            tileSelected = array.getBoolean(R.styleable.TileView_tileSelected, false)

            // The size is read in pixels and later applied with COMPLEX_UNIT_PX, so it is scaled
            // once: 14sp where sp converts at 2.0 becomes 28 px.
            titleTextSize = array.getDimensionPixelSize(R.styleable.TileView_textSize, -1)
            cellPadding = array.getDimensionPixelSize(R.styleable.TileView_cellPadding, -1)
        } finally {
            // The typed array is recycled even when reading an attribute throws.
            array.recycle()
        }

        setup()
    }

    fun setup() {
        isClickable = true
        isFocusable = true
        setIcon(icon)
        setLabel(label)
        setTileSelected(tileSelected)
        setTitleTextSize(titleTextSize)
        setCellPadding(cellPadding)
    }


    fun setLabel(label: Int) {
        if (label != -1) {
            setLabel(resources.getString(label))
        }
    }

    fun setLabel(label: String?) {
        val titleView = findViewById<TextView>(R.id.titleView)
        titleView.text = label
    }


    fun setIcon(icon: Int) {
        if (icon != -1) {
            val iconView = findViewById<ImageView>(R.id.iconView)
            iconView.setImageResource(icon)
        }
    }

    /**
     * Only switches to the selected background; false leaves the background and the stored
     * tileSelected value as they were.
     */
    fun setTileSelected(selected: Boolean) {
        if (selected) {
            val result = findViewById<RelativeLayout>(R.id.container)
            result.setBackgroundResource(R.drawable.tile_view_selected)
        }
    }

    /**
     * Unlike the one-argument form, this handles both states and records the new state; the icon
     * is applied in either case.
     */
    fun setTileSelected(selected:Boolean, icon: Int) {
        if (selected) {
            setIcon(icon)
            val result = findViewById<RelativeLayout>(R.id.container)
            result.setBackgroundResource(R.drawable.tile_view_selected)
        }else{
            val result = findViewById<RelativeLayout>(R.id.container)
            result.setBackgroundResource(R.drawable.tile_view_unselected)
        }

        tileSelected = selected
        setIcon(icon)
    }

    fun setTitleTextSize(titleTextSize: Int) {
        if (titleTextSize != -1) {
            val titleView = findViewById<TextView>(R.id.titleView)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
        }
    }

    fun setCellPadding(cellPadding: Int) {
        if (cellPadding != -1) {
            val result = findViewById<RelativeLayout>(R.id.container)
            // One value pads all four sides of the container.
            result.setPadding(cellPadding, cellPadding, cellPadding, cellPadding)
        }
    }

    fun setChildLabel(label: String) {
        val subTitleView = findViewById<TextView>(R.id.subTitleView)
        subTitleView.text = label
    }
}
