/*
 * Shows rows of ListItem data that can be scaled down as a whole. updateListItem appends items and
 * setScaleValues stores scale factors; both refresh the whole list, so every bound row picks up
 * the current items and scale. Each holder records its inflated sizes once, at creation. On every
 * bind it queues a one-shot pre-draw step that resizes the paddings, bottom margin, icon and
 * middle text from those sizes and hides lastText when shrunk. The icon image is loaded with a
 * generated avatar as its placeholder.
 */
package com.lorlemex.stories.presentation.view.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.utils.AvatarGenerator
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.LayoutListItemBinding
import com.lorlemex.stories.domain.model.ListItem
import com.lorlemex.util.ui.UiUtils

class ListItemPagerAdapter(
    val isSnapMode: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Grows only through updateListItem; nothing in this adapter removes or replaces entries.
     */
    private val listOfItems: MutableList<ListItem> = java.util.ArrayList()
    /**
     * Both factors start at 1, so rows keep their inflated sizes until setScaleValues is called.
     */
    private var scaleX: Float = 1f
    private var scaleY: Float = 1f

    /**
     * Appends rather than replaces, so passing the same list twice shows every item twice.
     */
    fun updateListItem(list: List<ListItem>) {
        listOfItems.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ListItemViewHolder(
            LayoutListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ListItemViewHolder)?.bind(
            this.listOfItems[position],
            this.scaleX,
            this.scaleY
        )
    }

    override fun getItemCount(): Int {
        return this.listOfItems.size
    }

    /**
     * The full refresh rebinds every visible row, and each rebind queues a fresh pre-draw scaling
     * with the new values.
     */
    fun setScaleValues(scaleX: Float, scaleY: Float) {
        this.scaleX = scaleX
        this.scaleY = scaleY
        notifyDataSetChanged()
    }

    private class ListItemViewHolder(val itemViewBinding: LayoutListItemBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root){

        // The sizes as inflated. Each bind scales from these, as a recycled or rebound row still
        // holds the sizes an earlier bind shrank it to.
        private val padding = itemViewBinding.root.run { intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom) }
        /**
         * The cast holds because the row is inflated with the RecyclerView as parent, which gives
         * it RecyclerView layout params.
         */
        private val rowBottomMargin = (itemViewBinding.root.layoutParams as RecyclerView.LayoutParams).bottomMargin
        private val iconWidth = itemViewBinding.icon.layoutParams.width
        private val iconHeight = itemViewBinding.icon.layoutParams.height
        /**
         * textSize is in pixels, which is why the rescale later passes COMPLEX_UNIT_PX.
         */
        private val middleTextSize = itemViewBinding.middleText.textSize

        fun bind(listItem: ListItem, scaleX: Float, scaleY: Float) {
            itemViewBinding.lisItem = listItem
            val container: ViewGroup = itemViewBinding.root as ViewGroup

            // Shrink paddings, margin, icon and text to the given scale before the first draw. A
            // row not scaled down gets its inflated sizes and its last text back.
            val shrink = scaleX < 1 && scaleY < 1
            // Rows shrink only when both factors are below 1. For example, scaleX 0.5 with scaleY
            // 1 leaves both row scales at 1f. With 0.5 and 0.5, a left padding of 16 px becomes 8.
            val rowScaleX = if (shrink) scaleX else 1f
            val rowScaleY = if (shrink) scaleY else 1f
            // The layout is changed just before the next draw, and the listener then removes
            // itself, so each bind scales once.
            OneShotPreDrawListener.add(container) {
                container.setPadding(
                    (padding[0] * rowScaleX).toInt(),
                    (padding[1] * rowScaleY).toInt(),
                    (padding[2] * rowScaleX).toInt(),
                    (padding[3] * rowScaleY).toInt()
                )

                with(container.layoutParams as RecyclerView.LayoutParams){
                    bottomMargin = (rowBottomMargin * rowScaleY).toInt()
                    // Assigning the params back makes the view request a new layout with the
                    // changed margin.
                    container.layoutParams = this
                }

                with(container.findViewById<AppCompatImageView>(R.id.icon).layoutParams as ConstraintLayout.LayoutParams) {
                    // Width and height both use the Y scale, so a 40x40 icon at rowScaleY 0.5
                    // becomes 20x20 even if scaleX differs.
                    width = (iconWidth * rowScaleY).toInt()
                    height = (iconHeight * rowScaleY).toInt()
                    itemViewBinding.icon.layoutParams = this
                }
                itemViewBinding.middleText.run{
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize * rowScaleX)
                }

                itemViewBinding.lastText.visibility = if (shrink) View.GONE else View.VISIBLE
            }

            itemViewBinding.icon.let {
                // The placeholder size multiplies the base dimension by the raw scaleY, not
                // rowScaleY. The avatar therefore shrinks whenever scaleY is below 1, even if the
                // row itself is not shrunk.
                UiUtils.loadImage(
                    context = it.context,
                    url = listItem.iconUrl,
                    imageView = it,
                    placeholderDrawable = container.context.let { ctx ->
                        AvatarGenerator.avatarImageGenerate(
                            context = ctx,
                            size = (ctx.resources.getDimensionPixelSize(com.intuit.mint.designsystem.R.dimen.base_16dp) * scaleY).toInt(),
                            name = listItem.middleText.toString(),
                            colorModel = Color.parseColor("#221738"),
                            textColor = Color.parseColor("#FFFFFF"),
                            font = com.intuit.mint.designsystem.R.font.roboto_bold
                        )
                    }
                )
            }
            // Applies the lisItem binding immediately instead of on the next frame, so the texts
            // are set before the queued pre-draw step runs.
            itemViewBinding.executePendingBindings()
        }
    }
}
