/*
 * Shows the landing story card. The layout is inflated into the base view's story container when
 * the view is built. draw then fills the title from the card data and config, offsets the
 * background animation, and plays an arrow animation whose click skips the story. takeScreenShot
 * renders the share image on a background dispatcher. It then either passes the file path to the
 * screenshot delegate or reports an error event.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import com.intuit.storieslib.util.ScreenShotUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.R
import com.lorlemex.stories.common.utils.data.ViewDataMapper
import com.lorlemex.stories.databinding.MintLandingStoryBinding
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MintLandingStoryView @JvmOverloads constructor(
    context: Context
) : MintBaseStoryView(context) {

    var binding: MintLandingStoryBinding

    init {

        // attachToRoot is true, so the inflated views are added to storyContainer, which must
        // already exist when this init runs.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mint_landing_story,
            storyContainer,
            true
        )
    }

    override fun draw() {

        val model = storyCard?.data
        val title = storyCardConfig?.title?.value
        // The welcome model is built from the card data and the config title, and its title is
        // styled by the config title's type.
        val welcomeModel = ViewDataMapper.getWelcomeModel(model, title)

        binding.title.text = TextUtil.getText(
                welcomeModel.title?.toString(), storyCardConfig?.title?.type)

        // Moves the background animation right by the base_170dp dimension, converted to pixels.
        basebinding.backgroundAnimation.translationX =
            resources.getDimension(R.dimen.base_170dp)

        binding.arrowAnimation.setOnClickListener {
            // The pause icon is reset before the listener is asked to skip.
            resetPauseIcon()
            storyViewInteractionListener?.skip()
        }

        showLottieViewAndPlayAnimation(binding.arrowAnimation)
        setAudioIcon()
    }

    override fun takeScreenShot(delay: Long) {
        // Nothing is captured or reported when there is no parent lifecycle.
        getParentLifecycle()?.coroutineScope?.launch {
            withContext(Dispatchers.Default) {
                // For example, storyName "intro" and type "welcome" give "intro_welcome".
                val screenShotIdentifier = storyName + "_" + storyCard?.type
                screenShotDelegate?.let {
                    it.getScreenShotDir().let {
                        // The bitmap uses the share image's background at that view's measured
                        // size, so the view must have been measured already.
                        val shot = ScreenShotUtils.createStoryBitmapFromView(
                            context, null,
                            it, screenShotIdentifier,
                            binding.shareImg.background,
                            desiredWidth = binding.shareImg.measuredWidth,
                            desiredHeigh = binding.shareImg.measuredHeight
                        )
                        shot?.let {
                            // A non-empty path goes to the delegate, with an empty segment name
                            // when the config has none.
                            if (!TextUtils.isEmpty(shot.filePath)) {
                                screenShotDelegate?.onScreenShotTaken(
                                    screenShotIdentifier, shot.filePath!!,
                                    storyCardConfig?.segmentScreenName ?: ""
                                )
                            } else {
                                // An empty or null path is reported with the shot's error, the
                                // identifier and the MONTH segment value, or an empty string if
                                // that is missing. A null shot reports nothing.
                                Reporter.getInstance(context)
                                    .reportEvent(
                                        Event("moveMintsTakeScreenShotError")
                                            .addProp(
                                                "error_desc",
                                                shot.error
                                            )
                                            .addProp(
                                                "screen_shot_identifier",
                                                screenShotIdentifier
                                            )
                                            .addProp(
                                                "month",
                                                storyViewInteractionListener?.segmentMap?.get("MONTH")
                                                    ?: ""
                                            )
                                    )
                            }
                        }
                    }
                }
            }
        }
    }
}
