/*
 * Renders a card that lists accounts from an AccountInfoModel, which it looks up in the story
 * card's panel data under this snap's id. It also tints the card background by whether the overall
 * value increased. renderDataToView does nothing until storyCardConfig is set. It then runs
 * initViews, which inflates one item row per account into cardContainer, and updateBackground,
 * which asks the snap view event listener to apply the positive or negative drawable. Each row's
 * icon, status label, background and amount colour are resolved from keys in the card config's
 * metadata, and getLeftIcon and getTextColor pick those keys from the account's isGrown and
 * isIncreased flags.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.intuit.mint.designsystem.utils.AvatarGenerator
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintNetworthCardBinding
import com.lorlemex.stories.databinding.MintNetworthCardItemBinding
import com.lorlemex.stories.domain.beans.AccountInfo
import com.lorlemex.stories.domain.model.AccountInfoModel
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.CommonUtil

class TopThreeItemsListSnapView(context: Context, isSnapMode: Boolean) : MintBaseSnapView(context, isSnapMode) {

    override fun getSnapLayoutId(): Int = R.layout.mint_networth_card
    override fun renderDataToView() {
        storyCardConfig?.let {
            initViews(it)
            updateBackground()
        }
    }

    /**
     * Only a true isIncreased picks the positive drawable; false or null picks negative. A missing
     * model, drawable key or listener changes nothing.
     */
    private fun updateBackground() {
        (storyCard?.panelData?.get(getSnapId()) as? AccountInfoModel)?.let { model ->
            if (model.isIncreased == true) {
                storyCardConfig?.drawables?.get("positive")?.let {
                    snapViewEventListener?.setBackgroundResource(it)
                }
            } else {
                storyCardConfig?.drawables?.get("negative")?.let {
                    snapViewEventListener?.setBackgroundResource(it)
                }
            }
        }
    }

    private fun initViews(cardConfig: StoryCardConfig) {
        // Unchecked cast: panel data must hold an AccountInfoModel under snap_top_3_list or this
        // throws. The binding is checked softly, so a different binding type skips all rendering.
        val accountInfoModel = storyCard?.panelData?.get(getSnapId()) as AccountInfoModel
        (binding as? MintNetworthCardBinding)?.run {
            this.title.text = accountInfoModel.title
            this.title.textAlignment = getTitleTextAlignment()
            // Sets the card layout's data-binding variable; its bound expressions are applied by
            // the executePendingBindings call at the end.
            this.networthInfo = accountInfoModel
            // Every account in accountList gets a row, in list order, appended to cardContainer.
            accountInfoModel.accountList.forEach { accountInfo ->
                val itemBind: MintNetworthCardItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.mint_networth_card_item, null, false
                )
                // An account with a null name keeps whatever icon the item layout defines;
                // otherwise the avatar is drawn from the name in the metadata avatar colours.
                accountInfo.accountName?.let {
                    itemBind.networthIcon.setImageDrawable(
                        AvatarGenerator.avatarImageGenerate(context, context.resources.getDimensionPixelSize(R.dimen.base_16dp),
                            it, Color.parseColor(cardConfig.metaData["avatarBackground"]),
                            Color.parseColor(cardConfig.metaData["avatarTextColor"]), com.lorlemex.shared.R.font.roboto_bold)
                    )
                }
                val leftIconId = getLeftIcon(accountInfo, cardConfig)
                // -1 means isGrown was null, so no left drawable is set on the amount.
                if (leftIconId != -1) {
                    itemBind.accountAmt.setCompoundDrawablesWithIntrinsicBounds(leftIconId, 0, 0, 0)
                }
                itemBind.accountAmt.setTextColor(getTextColor(accountInfo, cardConfig))
                // The sign of accountState chooses the status label: positive uses the added text
                // and background, negative uses the deleted ones, and zero hides the label.
                when {
                    accountInfo.accountState > 0 -> {
                        // The metadata value is cast to String, so the key must be present when a
                        // row has a positive state; the same holds for accountDeletedTxt below.
                        itemBind.accountStatus.text = TextUtil.getText(cardConfig.metaData["accountAddedTxt"] as String, "html")
                        itemBind.accountStatus.setBackgroundResource(
                            CommonUtil.getResourceIdFromResName(cardConfig.metaData["accountAddedBck"], context)
                        )
                    }
                    accountInfo.accountState < 0 -> {
                        itemBind.accountStatus.text = TextUtil.getText(cardConfig.metaData["accountDeletedTxt"] as String, "html")
                        itemBind.accountStatus.setBackgroundResource(
                            CommonUtil.getResourceIdFromResName(cardConfig.metaData["accountDeletedBck"], context)
                        )
                    }
                    else -> itemBind.accountStatus.visibility = View.GONE
                }
                itemBind.accountInfo = accountInfo
                // Each row's bindings are flushed before the row is attached, so it shows its data
                // at once rather than on the next frame.
                itemBind.executePendingBindings()
                cardContainer.addView(itemBind.root)
            }
            executePendingBindings()
        }
    }

    /**
     * Picks the amount's left drawable from a two-by-two table of metadata keys. isGrown chooses
     * between the plain and Red keys, and isIncreased chooses between Increased and Decreased;
     * e.g. isGrown false with isIncreased true gives accountBalIncreasedRed. A null isGrown
     * returns -1.
     */
    private fun getLeftIcon(accountInfo: AccountInfo, cardConfig: StoryCardConfig): Int {
        val grown = accountInfo.isGrown
        if (grown != null) {
            if (grown) {
                return if (accountInfo.isIncreased) {
                    CommonUtil.getResourceIdFromResName(cardConfig.metaData["accountBalIncreased"], context)
                } else {
                    CommonUtil.getResourceIdFromResName(cardConfig.metaData["accountBalDecreased"], context)
                }
            } else {
                return if (accountInfo.isIncreased) {
                    CommonUtil.getResourceIdFromResName(cardConfig.metaData["accountBalIncreasedRed"], context)
                } else {
                    CommonUtil.getResourceIdFromResName(cardConfig.metaData["accountBalDecreasedRed"], context)
                }
            }
        }
        return -1
    }

    /**
     * The colour follows isGrown alone: true gives amountIncColor, false gives amountDecColor, and
     * null falls back to amountIncColor; isIncreased never changes the result.
     */
    private fun getTextColor(accountInfo: AccountInfo, cardConfig: StoryCardConfig): Int {
        val grown = accountInfo.isGrown
        if (grown != null) {
            if (grown) {
                return if (accountInfo.isIncreased) {
                    Color.parseColor(cardConfig.metaData["amountIncColor"])
                } else {
                    Color.parseColor(cardConfig.metaData["amountIncColor"])
                }
            } else {
                return if (accountInfo.isIncreased) {
                    Color.parseColor(cardConfig.metaData["amountDecColor"])
                } else {
                    Color.parseColor(cardConfig.metaData["amountDecColor"])
                }
            }
        }
        return Color.parseColor(cardConfig.metaData["amountIncColor"])
    }

    override fun getSnapId() = "snap_top_3_list"


}
