/*
 * Renders a story card that lists accounts from the story data, one styled row per account. The
 * constructor inflates the card layout into storyContainer. draw() maps the card data into a
 * networth model, picks the card background and then builds the rows. Each row's avatar, amount
 * drawable, amount color and status badge come from keys in the card config's metaData.
 * getLeftIcon and getTextColor both branch on isGrown first. onStoryShown replays a fall-down
 * layout animation over the rows, so it only has rows to move after draw() has filled
 * cardContainer.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.intuit.mint.designsystem.utils.AvatarGenerator
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.common.utils.data.ViewDataMapper
import com.lorlemex.stories.databinding.MintNetworthCardBinding
import com.lorlemex.stories.databinding.MintNetworthCardItemBinding
import com.lorlemex.stories.domain.beans.AccountInfo
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.CommonUtil

class MintMonthlyInsightTopCardsStoryView(context: Context) : MintBaseStoryView(context) {
    /**
     * The networth model is written to this binding, account rows are appended to its
     * cardContainer, and onStoryShown animates that same container.
     */
    var parentBinding: MintNetworthCardBinding
    private val ASSETS = "Asset"
    private val LIABILITY = "Liability"
    init {
        // Inflating with attachToParent true adds the card layout to storyContainer at
        // construction, once per view instance.
        parentBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.mint_networth_card,
                storyContainer, true
            )
    }

    override fun draw() {
        super.draw()
        // Nothing is built without a card config, because every background, color and icon below
        // is read from its metaData.
        storyCardConfig?.let {
            initViews(it)
        }
    }

    private fun initViews(cardConfig: StoryCardConfig) {
        val networthData = ViewDataMapper.getNetworthInfoModel(storyCard?.data)
        // The mapped title is replaced only when the model has a non-null count and the config has
        // a title; otherwise the title from the data stays.
        networthData.count?.let {
            cardConfig.title?.let { title ->
                networthData.title = TextUtil.getText(title.value, title.type).toString()
            }
        }
        // isIncreased true selects backgroundPrimary and false selects backgroundSecondary; when
        // it is null, the background set by super.draw() is left as it is.
        networthData.isIncreased?.let {
            if (it) {
                setStoryBackground(basebinding.layoutRoot,
                    cardConfig.metaData["backgroundPrimary"]
                )
            } else {
                setStoryBackground(basebinding.layoutRoot,
                        cardConfig.metaData["backgroundSecondary"]
                )
            }
        }
        parentBinding.networthInfo = networthData
        // Each list element is cast to AccountInfo, so an element of another type throws
        // ClassCastException.
        networthData.accountList?.forEachIndexed { index, element ->
            val accountInfo = element as AccountInfo
            // The row is inflated detached and is added to cardContainer only at the end of this
            // iteration, after its bindings have run.
            val childBinding = DataBindingUtil.inflate<MintNetworthCardItemBinding>(
                LayoutInflater.from(context), R.layout.mint_networth_card_item, null, false)
            // The avatar is drawn only when accountName is non-null. Its colors are parsed from
            // metaData, so a missing key fails the String cast and an unparsable value makes
            // Color.parseColor throw.
            accountInfo.accountName?.let {
                childBinding.networthIcon.setImageDrawable(
                    AvatarGenerator.avatarImageGenerate(
                        context,
                        context.resources.getDimensionPixelSize(R.dimen.base_16dp),
                        it.toString(),
                        Color.parseColor(cardConfig.metaData["avatarBackground"] as String),
                        Color.parseColor(cardConfig.metaData["avatarTextColor"] as String),
                        com.lorlemex.shared.R.font.roboto_bold
                    )
                )
            }
            // getLeftIcon returns -1 only when isGrown is null, and in that case no start drawable
            // is set on the amount.
            val leftIcon = getLeftIcon(accountInfo, cardConfig)
            if (leftIcon != -1) {
                childBinding.accountAmt.setCompoundDrawablesWithIntrinsicBounds(
                    leftIcon, 0, 0, 0
                )
            }
            childBinding.accountAmt.setTextColor(getTextColor(accountInfo, cardConfig))
            // The sign of accountState picks the badge. For example, 1 shows accountAddedTxt
            // rendered as html on the accountAddedBck background, -1 uses the deleted keys, and 0
            // hides the badge.
            if (accountInfo.accountState > 0) {
                childBinding.accountStatus.text = TextUtil.getText(
                    cardConfig.metaData["accountAddedTxt"],
                    "html"
                )
                childBinding.accountStatus.setBackgroundResource(
                    CommonUtil.getResourceIdFromResName(
                        cardConfig.metaData["accountAddedBck"],
                        context
                    )
                )
            } else if (accountInfo.accountState < 0) {
                childBinding.accountStatus.text = TextUtil.getText(
                    cardConfig.metaData["accountDeletedTxt"],
                    "html"
                )
                childBinding.accountStatus.setBackgroundResource(
                    CommonUtil.getResourceIdFromResName(
                        cardConfig.metaData["accountDeletedBck"],
                        context
                    )
                )
            } else {
                childBinding.accountStatus.visibility = View.GONE
            }
            // Setting accountInfo and then executing pending bindings applies the row's bound
            // values before the row is attached.
            childBinding.accountInfo = accountInfo
            childBinding.executePendingBindings()
            parentBinding.cardContainer.addView(childBinding.root,)
        }
        parentBinding.executePendingBindings()
    }

    /**
     * Four metaData keys are chosen from isGrown and isIncreased. For example, isGrown false with
     * isIncreased true gives accountBalIncreasedRed. The key is resolved to a resource id by name,
     * and -1 is returned when isGrown is null.
     */
    private fun getLeftIcon(accountInfo: AccountInfo, cardConfig: StoryCardConfig): Int {
        accountInfo.isGrown?.let {
            return if (it){
                    if (accountInfo.isIncreased) {
                        CommonUtil.getResourceIdFromResName(
                            cardConfig.metaData["accountBalIncreased"],
                            context
                        )
                    } else {
                        CommonUtil.getResourceIdFromResName(
                            cardConfig.metaData["accountBalDecreased"],
                            context
                        )
                    }
            } else{
                if (accountInfo.isIncreased) {
                    CommonUtil.getResourceIdFromResName(
                        cardConfig.metaData["accountBalIncreasedRed"],
                        context
                    )
                } else {
                    CommonUtil.getResourceIdFromResName(
                        cardConfig.metaData["accountBalDecreasedRed"],
                        context
                    )
                }
            }

        } ?: return  -1

    }

    /**
     * The result depends only on isGrown: true gives amountIncColor whatever isIncreased is, false
     * gives amountDecColor, and null falls back to amountIncColor. Unlike the slider view, an
     * unparsable color here is not caught.
     */
    private fun getTextColor(accountInfo: AccountInfo, cardConfig: StoryCardConfig): Int {
        accountInfo.isGrown?.let {
            return if (it){
                if (accountInfo.isIncreased) {
                    Color.parseColor(
                        cardConfig.metaData["amountIncColor"] as String
                    )
                } else {
                    Color.parseColor(
                        cardConfig.metaData["amountIncColor"] as String
                    )
                }
            } else{
                if (accountInfo.isIncreased) {
                    Color.parseColor(
                        cardConfig.metaData["amountDecColor"] as String
                    )
                } else {
                    Color.parseColor(
                        cardConfig.metaData["amountDecColor"] as String
                    )
                }
            }

        } ?: return  Color.parseColor(
            cardConfig.metaData["amountIncColor"] as String
        )

    }

    /**
     * Each time the story is shown, the animation is reloaded and scheduled, so the rows fall in
     * again on the container's next layout pass.
     */
    override fun onStoryShown(previousScreenName: String?) {
        super.onStoryShown(previousScreenName)
        val controller = AnimationUtils.loadLayoutAnimation(
            context, R.anim.layout_animation_fall_down_10)
        parentBinding.cardContainer.layoutAnimation = controller
        parentBinding.cardContainer.scheduleLayoutAnimation()

    }
}
