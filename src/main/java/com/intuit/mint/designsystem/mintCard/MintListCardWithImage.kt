/*
 * Builds a card whose header shows an image, a title, a subtitle and a background, with a
 * RecyclerView list below it. The constructor inflates the layout, binds the child views, then
 * applies the MintListCard XML attributes once. The public setters afterwards overwrite the same
 * header views directly. The type parameter only fixes which adapter type setAdapter accepts.
 */
package com.intuit.mint.designsystem.mintCard

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.R

class MintListCardWithImage<T : RecyclerView.Adapter<*>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val headerImage: ImageView
    private val headerText: TextView
    private val headerSubText: TextView
    private val recyclerView: RecyclerView
    private val headerView: ConstraintLayout
    private var listData: List<ListItemData> = emptyList()

    /**
     * Row model read by MintListCardAdapter: asset is an animation resource when isAnimation is
     * true, otherwise a drawable resource.
     */
    data class ListItemData(
        val title: String, val body: String, val completed: Boolean, val isAnimation: Boolean, val asset: Int
    )

    init {
        // Inflation must come before the findViewById calls below, since the children exist only
        // once the layout is attached to this view.
        inflate(context, R.layout.mint_card_with_img, this)
        val array = context.theme.obtainStyledAttributes(
            attrs, R.styleable.MintListCard, 0, 0
        )

        headerImage = findViewById(R.id.headerImage)
        headerText = findViewById(R.id.cardHeaderText)
        headerSubText = findViewById(R.id.cardSubHeaderText)
        recyclerView = findViewById(R.id.listView)
        headerView = findViewById(R.id.cardHeader)

        // A missing attribute yields resource id 0, which leaves the image empty, and on the next
        // line leaves the header without a background.
        headerImage.setImageResource(array.getResourceId(R.styleable.MintListCard_cardHeaderImageSrc, 0))
        headerView.setBackgroundResource(array.getResourceId(R.styleable.MintListCard_cardHeaderBackground, 0))
        headerText.text = array.getText(R.styleable.MintListCard_cardHeaderTitleText)
        headerSubText.text = array.getText(R.styleable.MintListCard_cardHeaderSubtitleText)
        // peekValue is null when the attribute is absent, so the elvis branch applies the default
        // appearance; for example, no cardHeaderTitleTextAppearance gives
        // MercuryTextStyleMedium_Medium_Gray1.
        array.peekValue(R.styleable.MintListCard_cardHeaderTitleTextAppearance)?.apply {
            headerText.setTextAppearance(resourceId)
        } ?: headerText.setTextAppearance(R.style.MercuryTextStyleMedium_Medium_Gray1)
        array.peekValue(R.styleable.MintListCard_cardHeaderSubtitleTextAppearance)?.apply {
            headerSubText.setTextAppearance(resourceId)
        } ?: headerSubText.setTextAppearance(R.style.TypographyBody04)
        // All attribute reads happen above this point, because the typed array must not be used
        // after recycle.
        array.recycle()
        // API 28 and later get the full floating elevation dimension, and earlier versions use the
        // reduced one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            headerImage.elevation = context.resources.getDimension(R.dimen.mercury_floating_elevation)
        } else {
            headerImage.elevation = context.resources.getDimension(R.dimen.mercury_floating_elevation_reduced)
        }
    }

    fun setData(list: List<ListItemData>) {
        listData = list
    }

    fun setAdapter(adapter: T) {
        recyclerView.adapter = adapter
    }

    fun setImageResource(@DrawableRes img: Int) {
        headerImage.setImageResource(img)
    }

    fun setHeaderTitleText(@StringRes string: Int) {
        headerText.setText(string)
    }

    fun setHeaderTitleText(string: String) {
        headerText.text = string
    }

    fun setHeaderSubtitleText(@StringRes string: Int) {
        headerSubText.setText(string)
    }

    fun setHeaderSubtitleText(string: String) {
        headerSubText.text = string
    }

    fun setHeaderTitleTextAppearance(@StyleRes appearance: Int) {
        headerText.setTextAppearance(appearance)
    }

    fun setHeaderSubtitleTextAppearance(@StyleRes appearance: Int) {
        headerSubText.setTextAppearance(appearance)
    }

    fun setHeaderBackgroundDrawableResource(@DrawableRes background: Int) {
        headerView.setBackgroundResource(background)
    }

    fun setHeaderBackgroundColorResource(@ColorRes color: Int) {
        headerView.setBackgroundResource(color)
    }

    fun setHeaderImageResource(@DrawableRes drawable: Int) {
        headerImage.setImageResource(drawable)
    }

    /**
     * Hands the header ImageView to the caller at once, so it can be configured beyond what the
     * resource-based setters allow.
     */
    fun setIconWithFxn(callback: (ImageView) -> Unit) {
        callback(headerImage)
    }
}
