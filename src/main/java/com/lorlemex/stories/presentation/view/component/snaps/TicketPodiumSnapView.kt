/*
 * Renders a podium of up to three ticket entries from a TicketPodiumModel into the
 * layout_ticket_podium binding. renderDataToView hands the binding to loadData, which walks the
 * entry list and fills the first, second and third ticket slots by index. When the list has one
 * item it switches to a separate single-entry layout, and when it has two it hides the third slot.
 * Each slot's height grows when its top text wraps, which getHeight works out with an off-screen
 * TextView. Each icon is either loaded from a URL or drawn as an avatar generated from the top
 * text in the configured metadata colours.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.intuit.mint.designsystem.utils.AvatarGenerator
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.LayoutTicketPodiumBinding
import com.lorlemex.stories.domain.model.TicketPodiumModel
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.lorlemex.util.ui.UiUtils

class TicketPodiumSnapView constructor(context: Context, isSnapMode: Boolean) : MintBaseSnapView(context, isSnapMode) {
    /**
     * Number of podium entries from the last loadData call; it decides which slots are hidden and
     * is read only inside loadData.
     */
    private var count = 0

    override fun getSnapLayoutId(): Int = R.layout.layout_ticket_podium

    override fun renderDataToView() {
        (binding as? LayoutTicketPodiumBinding)?.let {
            loadData(it)
        }
    }

    private fun loadData(binding: LayoutTicketPodiumBinding) {
        // The cast requires storyCard.data to be a TicketPodiumModel; a null storyCard or data of
        // another type throws instead of rendering nothing.
        val ticketPodiumModel = storyCard?.data as TicketPodiumModel
        binding.title.text = ticketPodiumModel.title
        binding.title.textAlignment = getTitleTextAlignment()
        count = ticketPodiumModel.ticketPodiumList.size
        // Avatar colours come from the card config's metadata and fall back to fixed hex strings
        // when the config, its metadata or the key is missing; loadImage later parses both with
        // Color.parseColor.
        val gradientBgColor = storyCardConfig?.metaData?.get("avatarBckColor") ?: "#221738"
        val avatarTextColor = storyCardConfig?.metaData?.get("avatarTxtColor") ?: "#FFFFFF"
        // Only indexes 0, 1 and 2 have a branch, so entries after the third are not shown; an
        // empty list leaves every slot as the layout defines it.
        for ((index, ticketPodium) in ticketPodiumModel.ticketPodiumList.withIndex()) {
            when (index) {
                0 -> {
                    // Starts as the podium's first slot and is swapped for the single-entry layout
                    // below, so the rest of this branch fills whichever one is visible.
                    var firstTicketUi = binding.firstTicket
                    // A single entry is shown in its own layout instead of the podium
                    if (count == 1) {
                        binding.firstTicket.root.visibility = View.GONE
                        binding.secondTicket.root.visibility = View.GONE
                        binding.thirdTicket.root.visibility = View.GONE
                        binding.firstTicketSingle.root.visibility = View.VISIBLE
                        firstTicketUi = binding.firstTicketSingle
                    } else if (count == 2) {
                        // With two entries only the third slot is removed; the first and second
                        // stay on the podium.
                        binding.thirdTicket.root.visibility = View.GONE
                    }
                    val baseHeight = context.resources.getDimensionPixelSize(R.dimen.base_136dp)
                    // The extra height is half of the wrapped top text's measured height, with the
                    // base_90dp width as the wrap limit. For example, a top text that wraps and
                    // measures 80 px adds 40 px, while one that fits on a single line adds 0.
                    val additionalHeight = getHeight(context.resources.getDimensionPixelSize(R.dimen.base_90dp), ticketPodium.topText, 14, 0) / 2
                    val layoutParams = firstTicketUi.ticketViewRoot.layoutParams
                    layoutParams.height = calculateNewHeight(baseHeight, additionalHeight)
                    // Reassigning the layout params makes the view request a new layout, so the
                    // changed height takes effect.
                    firstTicketUi.ticketViewRoot.layoutParams = layoutParams
                    firstTicketUi.topText.text = ticketPodium.topText
                    firstTicketUi.middleText.text = ticketPodium.middleText
                    firstTicketUi.bottomText.text = ticketPodium.bottomText
                    loadImage(firstTicketUi.icon, ticketPodium.iconUrl, ticketPodium.topText, gradientBgColor, avatarTextColor)
                    // Each slot gets its own animation from AnimationUtil.inFromBottomAnimation
                    // rather than sharing one instance.
                    val slideAnimation = AnimationUtil.inFromBottomAnimation(1500)
                    firstTicketUi.ticketViewRoot.animation = slideAnimation
                }
                // Second slot: the same height, text, icon and animation steps as the first,
                // without the layout switching.
                1 -> {
                    val baseHeight = context.resources.getDimensionPixelSize(R.dimen.base_136dp)
                    val additionalHeight = getHeight(context.resources.getDimensionPixelSize(R.dimen.base_90dp), ticketPodium.topText, 14, 0) / 2
                    val layoutParams = binding.secondTicket.ticketViewRoot.layoutParams
                    layoutParams.height = calculateNewHeight(baseHeight, additionalHeight)
                    binding.secondTicket.ticketViewRoot.layoutParams = layoutParams
                    binding.secondTicket.topText.text = ticketPodium.topText
                    binding.secondTicket.middleText.text = ticketPodium.middleText
                    binding.secondTicket.bottomText.text = ticketPodium.bottomText
                    loadImage(binding.secondTicket.icon, ticketPodium.iconUrl, ticketPodium.topText, gradientBgColor, avatarTextColor)
                    val slideAnimation = AnimationUtil.inFromBottomAnimation(1500)
                    binding.secondTicket.ticketViewRoot.animation = slideAnimation
                }
                // Third slot: reached only when the list has three or more entries, and filled the
                // same way.
                2 -> {
                    val baseHeight = context.resources.getDimensionPixelSize(R.dimen.base_136dp)
                    val additionalHeight = getHeight(context.resources.getDimensionPixelSize(R.dimen.base_90dp), ticketPodium.topText, 14, 0) / 2
                    val layoutParams = binding.thirdTicket.ticketViewRoot.layoutParams
                    layoutParams.height = calculateNewHeight(baseHeight, additionalHeight)
                    binding.thirdTicket.ticketViewRoot.layoutParams = layoutParams
                    binding.thirdTicket.topText.text = ticketPodium.topText
                    binding.thirdTicket.middleText.text = ticketPodium.middleText
                    binding.thirdTicket.bottomText.text = ticketPodium.bottomText
                    loadImage(binding.thirdTicket.icon, ticketPodium.iconUrl, ticketPodium.topText, gradientBgColor, avatarTextColor)
                    val slideAnimation = AnimationUtil.inFromBottomAnimation(1500)
                    binding.thirdTicket.ticketViewRoot.animation = slideAnimation
                }
            }
        }
    }

    /**
     * The avatar is always built first, from topText at the design system's base_16dp size in
     * roboto_bold. Color.parseColor throws IllegalArgumentException if either colour string is
     * malformed.
     */
    private fun loadImage(imageView: ImageView, imageUrl: String?, topText: String, avatarImgBck: String, avatarTxtCol: String) {
        val bitmapDrawable: BitmapDrawable = AvatarGenerator.avatarImageGenerate(context,
            context.resources.getDimensionPixelSize(com.intuit.mint.designsystem.R.dimen.base_16dp), topText,
            Color.parseColor(avatarImgBck), Color.parseColor(avatarTxtCol), com.intuit.mint.designsystem.R.font.roboto_bold)
        // A non-empty URL is passed to UiUtils.loadImage together with the generated avatar; a
        // null or empty URL shows the avatar directly.
        if (!imageUrl.isNullOrEmpty()) {
            UiUtils.loadImage(imageView.context, imageUrl, imageView, bitmapDrawable)
        } else {
            imageView.setImageDrawable(bitmapDrawable)
        }
    }

    // Height of the text when it wraps onto more than one line, otherwise 0
    private fun getHeight(deviceWidth: Int, text: CharSequence, textSize: Int, padding: Int): Int {
        // The TextView is never attached to a window; it exists only to be measured with the given
        // text, size in sp and padding.
        val textView = TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            setText(text, TextView.BufferType.SPANNABLE)
            textSize.toFloat().let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
            // Width is capped AT_MOST at the passed width so long text wraps, while height is
            // UNSPECIFIED so the view reports the full height of all its lines.
            measure(
                View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }

        // lineCount is valid here because measure has laid out the text; a single line gives 0, so
        // short top texts keep the base height.
        return if (textView.lineCount > 1) {
            textView.measuredHeight
        } else {
            0
        }
    }

    /**
     * Sum used for every slot's final height, e.g. a base of 300 px with 40 px extra gives 340 px.
     */
    private fun calculateNewHeight(measuredHeight: Int, extraHeight: Int): Int {
        return measuredHeight + extraHeight
    }

    override fun getSnapId() = "ticket_podium"


}
