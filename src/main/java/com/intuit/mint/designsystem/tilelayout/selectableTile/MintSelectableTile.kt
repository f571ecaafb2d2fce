/*
 * Builds a selectable card that shows a title, a subtitle, an optional flag badge and a checkmark,
 * and switches its background, stroke and checkmark with its selected state. Most public
 * properties store a color or dimension resource id and apply it to a child view as soon as they
 * are set. The color setters turn an id that doesn't resolve into an IllegalArgumentException. The
 * init block reads XML attributes, with defaults, through these same setters. setTileAppearance
 * can restyle the card later, and tileSelected chooses between the stored selected and unselected
 * colors.
 */
package com.intuit.mint.designsystem.tilelayout.selectableTile

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.mintCard.MercuryCardView
import com.intuit.mint.designsystem.tilelayout.selectableTile.MintSelectableTileList.TileAppearance
import com.intuit.mint.designsystem.utils.DesignSystemUtils

/**
 * MintSelectableTile is configured by `setTileAppearance`.
 */
class MintSelectableTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MercuryCardView(context, attrs, defStyleAttr) {

    /**
     * Null leaves the current text in place rather than clearing it, and only non-null values
     * reach titleView.
     */
    var titleText: String? = null
        set(value) {
            field = value
            value?.let {
                titleView.text = it
            }
        }

    /**
     * Stores a color resource id, not a color int. The id is resolved through ContextCompat each
     * time it is set, and one that doesn't resolve throws IllegalArgumentException carrying the
     * raw id.
     */
    @get:ColorRes
    var titleColor: Int? = null
        set(value) {
            field = value
            value?.let {
                try {
                    titleView.setTextColor(ContextCompat.getColor(context, it))
                } catch (e: Resources.NotFoundException) {
                    throwBadArgException(it)
                }
            }
        }

    /**
     * Stores a dimension resource id. getDimension already returns pixels for the screen density,
     * so COMPLEX_UNIT_PX keeps the size from being scaled twice. A bad id surfaces as
     * Resources.NotFoundException, because no catch wraps it here.
     */
    @get:DimenRes
    var titleSize: Int? = null
        set(value) {
            field = value
            value?.let {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(it))
            }
        }

    var subtitleText: String? = null
        set(value) {
            field = value
            value?.let {
                subtitleView.text = it
            }
        }

    @get:ColorRes
    var subtitleColor: Int? = null
        set(value) {
            field = value
            value?.let {
                try {
                    subtitleView.setTextColor(ContextCompat.getColor(context, it))
                } catch (e: Resources.NotFoundException) {
                    throwBadArgException(it)
                }
            }
        }

    @get:DimenRes
    var subtitleSize: Int? = null
        set(value) {
            field = value
            value?.let {
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(it))
            }
        }

    /**
     * Unlike the title and subtitle, null hides the flag with GONE, so the badge takes no space
     * unless it has text.
     */
    var flagText: String? = null
        set(value) {
            field = value
            value?.let {
                flagView.visibility = View.VISIBLE
                flagView.text = it
            } ?: run {
                flagView.visibility = View.GONE
            }
        }

    @get:ColorRes
    var flagTextColor: Int? = null
        set(value) {
            field = value
            value?.let {
                try {
                    flagView.setTextColor(ContextCompat.getColor(context, it))
                } catch (e: Resources.NotFoundException) {
                    throwBadArgException(it)
                }
            }
        }

    @get:DimenRes
    var flagTextSize: Int? = null
        set(value) {
            field = value
            value?.let {
                flagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(it))
            }
        }

    /**
     * Recolors the flag's existing background drawable through DesignSystemUtils instead of
     * assigning a new background.
     */
    @get:ColorRes
    var flagColor: Int? = null
        set(value) {
            field = value
            value?.let {
                try {
                    val drawable = flagView.background
                    DesignSystemUtils.setDrawableColor(drawable, ContextCompat.getColor(context, it))
                } catch (e: Resources.NotFoundException) {
                    throwBadArgException(it)
                }
            }
        }

    @get:ColorRes
    var tileCheckmarkTint: Int? = null
        set(value) {
            field = value
            value?.let {
                try {
                    checkmarkView.setColorFilter(ContextCompat.getColor(context, it))
                } catch (e: Resources.NotFoundException) {
                    throwBadArgException(it)
                }
            }
        }

    /**
     * Painted onto the card at once, whatever the current selection is. The tileSelected setter
     * decides between this color and unselectedBackgroundColor whenever it is assigned.
     */
    @get:ColorRes
    var selectedBackgroundColor: Int? = null
        set(value) {
            field = value
            value?.let {
                try {
                    setCardBackgroundColor(ContextCompat.getColor(context, it))
                } catch (e: Resources.NotFoundException) {
                    throwBadArgException(it)
                }
            }
        }

    /**
     * Applied to the card stroke right away. Like the background pair, tileSelected reapplies
     * either this color or unselectedStrokeColor when it is assigned.
     */
    @get:ColorRes
    var selectedStrokeColor: Int? = null
        set(value) {
            field = value
            value?.let {
                try {
                    strokeColor = ContextCompat.getColor(context, it)
                } catch (e: Resources.NotFoundException) {
                    throwBadArgException(it)
                }
            }
        }

    @SuppressLint("SyntheticAccessor")
    @get:ColorRes
    var unselectedBackgroundColor: Int? = null
        set(value) {
            field = value
            value?.let {
                try {
                    setCardBackgroundColor(ContextCompat.getColor(context, it))
                } catch (e: Resources.NotFoundException) {
                    throwBadArgException(it)
                }
            }
        }

    @SuppressLint("SyntheticAccessor")
    @get:ColorRes
    var unselectedStrokeColor: Int? = null
        set(value) {
            field = value
            value?.let {
                try {
                    strokeColor = ContextCompat.getColor(context, it)
                } catch (e: Resources.NotFoundException) {
                    throwBadArgException(it)
                }
            }
        }

    /**
     * Assigned in init by findViewById. The setters above dereference these views, so no setter
     * may run before those assignments. The property initializers set backing fields directly and
     * do not call the setters.
     */
    private val titleView: TextView
    private val subtitleView: TextView
    private val flagView: TextView
    private val checkmarkView: ImageView

    /**
     * When selected, the checkmark shows, the selected colors apply and the stroke is base_3dp.
     * When unselected, the checkmark is GONE, the unselected colors apply and the stroke is
     * base_1dp. toInt truncates the float dimension to whole pixels. A null color id leaves the
     * card's current color.
     */
    @SuppressLint("SyntheticAccessor")
    var tileSelected = false
        set(value) {
            field = value
            if (value) {
                checkmarkView.visibility = View.VISIBLE
                selectedBackgroundColor?.let { setCardBackgroundColor(ContextCompat.getColor(context, it)) }
                strokeWidth = resources.getDimension(R.dimen.base_3dp).toInt()
                selectedStrokeColor?.let { strokeColor = ContextCompat.getColor(context, it) }
            } else {
                checkmarkView.visibility = View.GONE
                unselectedBackgroundColor?.let { setCardBackgroundColor(ContextCompat.getColor(context, it)) }
                strokeWidth = resources.getDimension(R.dimen.base_1dp).toInt()
                unselectedStrokeColor?.let { strokeColor = ContextCompat.getColor(context, it) }
            }
        }

    /**
     * Returns Nothing, so each catch branch ends here as far as the compiler is concerned. The
     * message includes the raw id that failed to resolve.
     */
    private fun throwBadArgException(@ColorRes colorResValue: Int): Nothing {
        throw IllegalArgumentException(
            "Mint Selectable Tile: expected color resource, received $colorResValue"
        )
    }

    /**
     * Inflates with this card as parent, so the layout's children attach directly to it.
     * clipToOutline keeps those children inside the rounded corners set by radius.
     */
    init {
        View.inflate(context, R.layout.mint_selectable_tile, this)
        DesignSystemUtils.setFloatingCardElevationStyle(this, context)
        radius = resources.getDimension(R.dimen.radius_06)
        clipToOutline = true

        // These lookups must come before the attribute setters below, which write to these views.
        titleView = findViewById(R.id.tileTitle)
        subtitleView = findViewById(R.id.tileSubtitle)
        flagView = findViewById(R.id.tileFlag)
        checkmarkView = findViewById(R.id.tileCheckmark)

        // Passing 0 for both defStyleAttr and defStyleRes means only the XML attributes and the
        // theme supply values, not the defStyleAttr given to the constructor. Each getResourceId
        // falls back to a design-system resource, so every color and size setter receives a
        // non-null id.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.MintSelectableTile, 0, 0)
        titleText = attributes.getString(R.styleable.MintSelectableTile_selectableTileTitleText)
        titleColor = attributes.getResourceId(R.styleable.MintSelectableTile_selectableTileTitleColor, R.color.mercury_gray_01)
        titleSize = attributes.getResourceId(R.styleable.MintSelectableTile_selectableTileTitleSize, R.dimen.text_size_16sp)
        subtitleText = attributes.getString(R.styleable.MintSelectableTile_selectableTileSubtitleText)
        subtitleColor = attributes.getResourceId(R.styleable.MintSelectableTile_selectableTileSubtitleColor, R.color.mercury_gray_02)
        subtitleSize = attributes.getResourceId(R.styleable.MintSelectableTile_selectableTileSubtitleSize, R.dimen.text_size_14sp)
        flagText = attributes.getString(R.styleable.MintSelectableTile_selectableTileFlagText)
        flagTextColor = attributes.getResourceId(R.styleable.MintSelectableTile_selectableTileFlagTextColor, R.color.mercury_plum_02)
        flagTextSize = attributes.getResourceId(R.styleable.MintSelectableTile_selectableTileFlagTextSize, R.dimen.text_size_12sp)
        flagColor = attributes.getResourceId(R.styleable.MintSelectableTile_selectableTileFlagBgColor, R.color.mercury_green_04)
        tileCheckmarkTint = attributes.getResourceId(R.styleable.MintSelectableTile_selectableTileCheckmarkColor, R.color.mercury_green_04)
        unselectedBackgroundColor = attributes.getResourceId(R.styleable.MintSelectableTile_unselectedTileBackgroundColor, R.color.mercury_white)
        selectedBackgroundColor = attributes.getResourceId(R.styleable.MintSelectableTile_selectedTileBackgroundColor, R.color.mercury_green_05)
        unselectedStrokeColor = attributes.getResourceId(R.styleable.MintSelectableTile_unselectedTileStrokeColor, R.color.mercury_gray_06)
        selectedStrokeColor = attributes.getResourceId(R.styleable.MintSelectableTile_selectedTileStrokeColor, R.color.mercury_green_03)
        // Set last so that it repaints the matching background and stroke after the four color
        // setters above each painted the card with their own value. With the default false, the
        // card ends with the unselected white background, the gray_06 stroke and a 1dp width.
        tileSelected = attributes.getBoolean(R.styleable.MintSelectableTile_selectableTileSelected, false)

        // Returns the TypedArray to the system once all attributes have been read, so it must come
        // after the last get call.
        attributes.recycle()
    }

    /**
     * Overwrites the colors and sizes but leaves the texts and tileSelected untouched. A null
     * field skips the view update, yet it still stores null, so a later tileSelected change won't
     * repaint that color. Because the unselected colors are assigned after the selected ones, the
     * card shows the unselected pair until tileSelected is assigned again.
     */
    fun setTileAppearance(appearance: TileAppearance) {
        titleColor = appearance.titleColor
        subtitleColor = appearance.subtitleColor
        flagTextColor = appearance.flagTextColor
        flagColor = appearance.flagColor
        selectedBackgroundColor = appearance.selectedTileBgColor
        selectedStrokeColor = appearance.selectedStrokeColor
        unselectedBackgroundColor = appearance.unselectedTileBgColor
        unselectedStrokeColor = appearance.unselectedStrokeColor
        tileCheckmarkTint = appearance.tileCheckmarkTint
        titleSize = appearance.titleSize
        subtitleSize = appearance.subtitleSize
        flagTextSize = appearance.flagTextSize
    }
}
