/*
 * Builds a vertical list of selectable tiles, one per MintTileData entry, either stacked directly
 * or placed two per row in grid mode, and keeps each tile's checked state on its data object.
 * Assigning tileDataArray runs loadTiles, which clears old views and checked flags, inflates and
 * configures every tile, wires its click handler and optionally animates the tiles in. A tap or a
 * selectTile call flips data.checked, then selectTileHelper restyles that tile and, in RADIO mode,
 * unchecks the tile recorded in selectedTileTag. The style and drawable setters only store values,
 * so they should be called before tileDataArray is assigned.
 */
package com.intuit.mint.designsystem.tilelayout

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageSwitcher
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.intuit.mint.designsystem.R
import com.intuit.uicomponents.Utility

/**
 * The init block calls initView and then setAttributes, so the loadTiles inside initView runs with
 * the empty default array and builds nothing; attribute flags are read only afterwards.
 */
class MintTileLayout @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * The field is assigned before loadTiles runs, so clearSelectedTiles resets checked to false
     * on every entry of the new array, discarding any checked values the caller set.
     */
    var tileDataArray = arrayOf<MintTileData>()
        set(value) {
            field = value
            loadTiles()
        }

    companion object {
        val COMPONENT_NAME = "tileLayout"
    }

    var iconSize = MintTileData.IconSize.SMALL
    /**
     * The tile is passed through a safe cast, so the listener gets null whenever the inflated root
     * view is not a MintTileView.
     */
    private var listener: ((tileView: MintTileView?, data: MintTileData, index: Int) -> Unit)? = null
    private var titleStyle: Int? = null
    private var descriptionStyle: Int? = null
    var tileList: MutableList<View> = mutableListOf()
    var selectionType = MintTileData.SelectionType.CHECKBOX
    private var selectedTitleStyle: Int? = null
    private var selectedDescriptionStyle: Int? = null
    /**
     * Holds the index of the selected tile in RADIO mode, or -1 when none is selected; it equals
     * that tile's view tag, so findViewWithTag can find the view later.
     */
    private var selectedTileTag = -1
    private var tileBackgroundDrawable = R.drawable.tile_border
    private var checkMarkDrawable = R.drawable.ic_tile_checkball
    private var checkedTileBackgroundDrawable = R.drawable.tile_border_selected

    var shouldAnimate = true
    /**
     * Read only when supportGrid is true: each even index starts a new row, so five tiles give
     * rows of 2, 2 and 1.
     */
    private val TILES_PER_ROW = 2
    var supportGrid = false
    var useAsButton = false

    init {
        initView(context)
        setAttributes(attrs)
    }

    private fun initView(context: Context) {
        orientation = VERTICAL
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // setMargins takes raw pixel values, so these margins are 12 px rather than
        // density-scaled.
        params.setMargins(0, 12, 0, 12)
        layoutParams = params

        loadTiles()
    }

    private fun setAttributes(attrs: AttributeSet?) {
        val typedArray = this.context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MintTileLayout,
            0, 0
        )

        // Any exception while reading attributes is caught and ignored, so the fields keep the
        // values they had; recycle runs in every case.
        try {
            shouldAnimate = typedArray.getBoolean(
                R.styleable.MintTileLayout_shouldAnimate,
                true
            )
            useAsButton = typedArray.getBoolean(
                R.styleable.MintTileLayout_useAsButton,
                false
            )
            supportGrid = typedArray.getBoolean(
                R.styleable.MintTileLayout_supportGrid,
                false
            )

            iconSize = MintTileData.IconSize.fromInt(
                typedArray.getInt(
                    R.styleable.MintTileLayout_tileIconSize,
                    0
                )
            )

            selectionType = MintTileData.SelectionType.fromInt(
                typedArray.getInt(
                    R.styleable.MintTileLayout_selectionType,
                    0
                )
            )
        } catch (e: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * True only when both fields are null; an empty string still counts as a label here, unlike
     * the grid branch, which tests title with isNullOrEmpty.
     */
    private fun hasNoLabels(tileData: MintTileData) = tileData.title == null && tileData.description == null

    fun setTileBackgroundDrawable(tileBackgroundDrawable: Int) {
        this.tileBackgroundDrawable = tileBackgroundDrawable
    }

    fun setCheckedTileDrawables(checkedMarkDrawable: Int, checkedTileBGDrawable: Int) {
        this.checkMarkDrawable = checkedMarkDrawable
        this.checkedTileBackgroundDrawable = checkedTileBGDrawable
    }

    fun setTextStyle(titleStyle: Int?, descriptionStyle: Int?) {
        this.titleStyle = titleStyle
        this.descriptionStyle = descriptionStyle
    }

    fun setSelectedTileTextStyle(titleStyle: Int?, descriptionStyle: Int?) {
        this.selectedTitleStyle = titleStyle
        this.selectedDescriptionStyle = descriptionStyle
    }

    /**
     * Constraining all four edges to the parent centres the view, which only takes effect when
     * that parent is a ConstraintLayout.
     */
    private fun centerAlignView(view: View) {
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
            topToTop = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
        }
        view.layoutParams = params
    }

    fun loadTiles() {
        // Resetting tileList alongside the views keeps tileList[i] paired with tileDataArray[i],
        // which selectTile depends on.
        removeAllViews()
        clearSelectedTiles()
        tileList = mutableListOf()
        var tileRow: LinearLayout? = null

        tileDataArray.forEachIndexed { index, data ->
            // initialize grid row
            if (supportGrid && index % TILES_PER_ROW == 0) {
                tileRow = LayoutInflater
                    .from(context)
                    .inflate(
                        R.layout.selectable_tile_row,
                        this,
                        false
                    ) as? LinearLayout

                addView(tileRow)
            }

            // initialize tile
            val tile = if (supportGrid) {
                LayoutInflater.from(context).inflate(R.layout.selectable_tile, this, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.mint_tile_view, this, false)
            }
            tile.setBackgroundResource(this.tileBackgroundDrawable)
            // These null checks set the first visibility; the grid branch and the missing-icon
            // check further down can hide views again.
            tile.findViewById<TextView>(R.id.title)?.visibility = if (data.title == null) GONE else VISIBLE
            tile.findViewById<TextView>(R.id.description)?.visibility =
                if (data.description == null) GONE else VISIBLE
            titleStyle?.let {
                tile.findViewById<TextView>(R.id.title)?.setTextAppearance(context, it)
            }
            descriptionStyle?.let {
                tile.findViewById<TextView>(R.id.description)?.setTextAppearance(context, it)
            }

            // apply the imageData by selected layoutType
            val tileImageSwitcherId: Int
            // Each branch records which switcher shows the icon, and the click lambda captures
            // that id so selection swaps the image in that same switcher.
            if (supportGrid) {
                tile.findViewById<ImageSwitcher>(R.id.icon_switcher)?.setFactory(context.let { TileImageFactory(it) })
                data.icon?.let { icon ->
                    tile.findViewById<ImageSwitcher>(R.id.icon_switcher)?.setImageResource(icon)
                }

                tile.tag = index
                tileImageSwitcherId = R.id.icon_switcher

                // In grid mode, a missing or empty title hides the title and centres the icon; a
                // missing icon hides the switcher and centres the title.
                if (data.title.isNullOrEmpty()) {
                    tile.findViewById<TextView>(R.id.title).visibility = GONE
                    centerAlignView(tile.findViewById(R.id.icon_switcher))
                } else {
                    tile.findViewById<TextView>(R.id.title)?.text = data.title
                }

                if (data.icon == null) {
                    tile.findViewById<ImageSwitcher>(R.id.icon_switcher).visibility = GONE
                    centerAlignView(tile.findViewById(R.id.title))
                }

                data.titleColor?.let { titleColor ->
                    overrideColors(
                        tile.findViewById(R.id.title),
                        titleColor
                    )
                }
            } else if (hasNoLabels(data)) {
                // A list tile with neither title nor description shows its icon in the centred
                // switcher instead of the side one.
                tile.findViewById<ImageSwitcher>(R.id.icon_switcher)?.visibility = GONE
                tile.findViewById<ImageSwitcher>(R.id.icon_switcher_center)?.visibility = VISIBLE
                tile.findViewById<ImageSwitcher>(R.id.icon_switcher_center)?.setFactory(
                    context.let {
                        TileImageFactory(
                            it
                        )
                    }
                )
                data.icon?.let { icon ->
                    tile.findViewById<ImageSwitcher>(R.id.icon_switcher_center)
                        ?.setImageResource(icon)
                }

                tileImageSwitcherId = R.id.icon_switcher_center
            } else {
                tile.findViewById<TextView>(R.id.title)?.text = data.title
                tile.findViewById<TextView>(R.id.description)?.text = data.description
                tile.findViewById<LinearLayout>(R.id.text_layout)?.gravity = Gravity.CENTER_VERTICAL
                tile.findViewById<ImageSwitcher>(R.id.icon_switcher_center)?.visibility = GONE
                tile.findViewById<ImageSwitcher>(R.id.icon_switcher)?.visibility = VISIBLE
                tile.findViewById<ImageSwitcher>(R.id.icon_switcher)?.setFactory(context.let { TileImageFactory(it) })
                data.icon?.let { icon ->
                    tile.findViewById<ImageSwitcher>(R.id.icon_switcher)
                        ?.setImageResource(icon)
                }

                tileImageSwitcherId = R.id.icon_switcher

                data.titleColor?.let { titleColor ->
                    overrideColors(
                        tile.findViewById(R.id.title),
                        titleColor
                    )
                }
            }

            // Runs in every mode; for a label-free list tile, icon_switcher is already hidden, so
            // only the text gravity changes.
            if (data.icon == null) {
                tile.findViewById<ImageSwitcher>(R.id.icon_switcher)?.visibility = GONE
                tile.findViewById<LinearLayout>(R.id.text_layout)?.gravity = Gravity.CENTER
            }

            // Only icon_switcher is resized, never icon_switcher_center; for example LARGE
            // requests 84 dp wide by 44 dp high.
            when (iconSize) {
                MintTileData.IconSize.SMALL -> {
                    tile.findViewById<ImageSwitcher>(
                        R.id.icon_switcher
                    )?.layoutParams?.height = Utility.getPixelsFromDP(44f)
                    tile.findViewById<ImageSwitcher>(R.id.icon_switcher)?.layoutParams?.width = Utility.getPixelsFromDP(44f)
                }
                MintTileData.IconSize.LARGE -> {
                    tile.findViewById<ImageSwitcher>(
                        R.id.icon_switcher
                    )?.layoutParams?.height = Utility.getPixelsFromDP(44f)
                    tile.findViewById<ImageSwitcher>(
                        R.id.icon_switcher
                    )?.layoutParams?.width = Utility.getPixelsFromDP(84f)
                }
                MintTileData.IconSize.PARTNER -> {
                    tile.findViewById<ImageSwitcher>(
                        R.id.icon_switcher
                    )?.layoutParams?.height = Utility.getPixelsFromDP(60f)
                    tile.findViewById<ImageSwitcher>(
                        R.id.icon_switcher
                    )?.layoutParams?.width = Utility.getPixelsFromDP(124f)
                }
            }

            // The list index becomes the tag in every mode, so RADIO deselection can look up the
            // previous tile with findViewWithTag.
            tile.tag = index
            tile.setOnClickListener {
                // The flag is flipped before selectTileHelper so it styles the new state; with
                // useAsButton the flag still flips but the view is not restyled.
                data.checked = !data.checked

                if (!useAsButton) {
                    selectTileHelper(tile, tileImageSwitcherId, index, data)
                }

                listener?.invoke(tile as? MintTileView, data, index)
            }

            // The tile stays hidden until animate makes it visible.
            if (shouldAnimate)tile.visibility = INVISIBLE
            supportGrid.let {
                if (it) {
                    tileRow?.addView(tile)
                } else {
                    addView(tile)
                }
            }
            tileList.add(tile)
        }

        // Every tile is posted 150 ms ahead and then delayed by index × 150 ms, so the third tile
        // (i = 2) starts about 450 ms after loading.
        if (shouldAnimate)tileList.forEachIndexed { i, it -> animate(it, i) }
    }

    /**
     * A checked tile gets the check-mark image, but only if it has an icon, plus the checked
     * background and selected text styles; an unchecked tile gets its icon and the default styles
     * back. The RADIO block then enforces a single selection.
     */
    fun selectTileHelper(tile: View, imageSwitcherId: Int, index: Int, tileData: MintTileData) {
        if (tileData.checked) {
            tileData.icon?.let {
                tile.findViewById<ImageSwitcher>(
                    imageSwitcherId
                )?.setImageResource(checkMarkDrawable)
            }
            tile.setBackgroundResource(checkedTileBackgroundDrawable)
            selectedTitleStyle?.let {
                tile.findViewById<TextView>(R.id.title)?.setTextAppearance(context, it)
            }
            selectedDescriptionStyle?.let {
                tile.findViewById<TextView>(R.id.description)?.setTextAppearance(context, it)
            }
        } else {
            tileData.icon?.let {
                tile.findViewById<ImageSwitcher>(
                    imageSwitcherId
                )?.setImageResource(it)
            }

            tile.setBackgroundResource(tileBackgroundDrawable)
            titleStyle?.let {
                tile.findViewById<TextView>(R.id.title)?.setTextAppearance(context, it)
            }
            descriptionStyle?.let {
                tile.findViewById<TextView>(R.id.description)?.setTextAppearance(context, it)
            }
        }

        if (selectionType == MintTileData.SelectionType.RADIO) {
            // Tapping the already selected tile has just unchecked it above, so the method only
            // clears the record and stops.
            if (selectedTileTag == index) {
                selectedTileTag = -1
                return
            }

            // Unchecks the previous tile's data and restores its icon, default background and text styles.
            if (selectedTileTag != -1) {
                // findViewWithTag searches all descendants, including tiles nested inside grid
                // rows.
                val v = findViewWithTag<View>(selectedTileTag)
                // Repeats the switcher choice made in loadTiles, so the previous tile's icon is
                // restored in the view that actually shows it.
                val previousSwitcherId = if (!supportGrid && hasNoLabels(tileDataArray[selectedTileTag])) {
                    R.id.icon_switcher_center
                } else {
                    R.id.icon_switcher
                }
                tileDataArray[selectedTileTag].checked = false
                tileDataArray[selectedTileTag].icon?.let {
                    v.findViewById<ImageSwitcher>(
                        previousSwitcherId
                    )?.setImageResource(it)
                }
                v.setBackgroundResource(tileBackgroundDrawable)
                titleStyle?.let {
                    v.findViewById<TextView>(R.id.title)?.setTextAppearance(context, it)
                }
                descriptionStyle?.let {
                    v.findViewById<TextView>(R.id.description)?.setTextAppearance(context, it)
                }
            }
            selectedTileTag = index
        }
    }

    private fun animate(tileView: View, index: Int) {
        // Handler() is bound to the calling thread's Looper, so the runnable runs on the thread
        // that called loadTiles.
        Handler().postDelayed(
            {
                if (context != null) {
                    val tilePopAnimation = AnimationUtils.loadAnimation(context, R.anim.tile_pop_in)
                    // The offset grows with position, for example 450 ms for index 3, so tiles
                    // appear in sequence.
                    tilePopAnimation.startOffset = (index * 150).toLong()
                    tileView.startAnimation(tilePopAnimation)
                    tileView.visibility = VISIBLE
                }
            },
            150
        )
    }

    fun setTileOnClickListener(listener: (MintTileView?, MintTileData, Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Reads the checked flags on the data objects, not the views, so entries whose flags were
     * changed directly are reported too.
     */
    fun getSelectedTiles(): List<MintTileData> {
        return tileDataArray.filter {
            it.checked
        }
    }

    /**
     * Resets only the flags and the RADIO record; views keep their current styling until they are
     * rebuilt or selected again.
     */
    fun clearSelectedTiles() {
        tileDataArray.forEach {
            it.checked = false
        }

        selectedTileTag = -1
    }

    /**
     * Does the same as a tap but does not call the listener; the index must be valid for both
     * tileDataArray and tileList, or the array access throws.
     */
    fun selectTile(index: Int) {
        val data = tileDataArray[index]
        val tile = tileList[index]
        // Picks the same switcher the layout used when it built this tile.
        val tileImageSwitcherId = if (!supportGrid && hasNoLabels(data)) {
            R.id.icon_switcher_center
        } else {
            R.id.icon_switcher
        }

        data.checked = !data.checked

        if (!useAsButton) {
            selectTileHelper(tile, tileImageSwitcherId, index, data)
        }
    }

    /**
     * Only the title colour is changed, and only for entries that supply titleColor.
     */
    private fun overrideColors(
        title: TextView,
        titleColor: Int
    ) {
        title.setTextColor(titleColor)
    }
}
