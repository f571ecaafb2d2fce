/*
 * Renders the intro snap by sliding the title up with the configured title text, and on each
 * progress update tells the listener to move to the next snap once progress reaches the card's
 * switchTime.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.content.Context
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintIntroSnapBinding
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.lorlemex.stories.presentation.view.util.TextUtil

internal class IntroSnapView(context: Context) : MintBaseSnapView(
    context
) {

    override fun getSnapId(): String {
        return "intro_snap"
    }

    override fun getSnapLayoutId(): Int =
        R.layout.mint_intro_snap

    override fun renderDataToView() {
        (binding as? MintIntroSnapBinding)?.let { mintIntroSnapBinding ->
            AnimationUtil.slideUp(mintIntroSnapBinding.title)
            mintIntroSnapBinding.title.text =
                TextUtil.getText(storyCardConfig?.title?.value, storyCardConfig?.title?.type)
        }
    }

    override fun onProgressUpdate(currentProgress: Float) {
        super.onProgressUpdate(currentProgress)
        //trigger onNext
        storyCardConfig?.switchTime?.let { switchTime ->
            if (currentProgress >= switchTime) {
                snapViewEventListener?.onNext()
            }
        }
    }
}
