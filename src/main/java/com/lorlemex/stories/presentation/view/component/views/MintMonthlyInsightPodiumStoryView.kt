/*
 * Fills a podium-style story card from a PodiumGraphModel, reusing the binding, theme helpers and
 * view-id constants of MintPodiumStoryView. The title depends on the podium count, and a
 * two-podium row is shifted sideways by a fixed dimension. For each podium it looks up the title,
 * subtitle, header and content views by formatting its 1-based number into an id name. It then
 * sets their text, text color, visibility and themed backgrounds. Subtitle amounts are shown as
 * currency without cents.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.domain.model.PodiumGraphModel
import com.nordeLio.Util.CurrencyFormatUtils

class MintMonthlyInsightPodiumStoryView(context: Context) :
    MintPodiumStoryView(context) {

    /**
     * Replaces the parent's initViews; data that is not a PodiumGraphModel leaves the views
     * untouched.
     */
    override fun initViews(cardConfig: StoryCardConfig) {
        if (storyCard?.data is PodiumGraphModel) {
            (storyCard?.data as? PodiumGraphModel)?.let { podiums ->
                binding.title.setText(
                    getTitleText(podiums.podiums.size, storyCardConfig)
                )
                // Only exactly two podiums trigger the base_46dp horizontal shift; other counts
                // keep the default position.
                if (podiums.podiums.size == 2) {
                    binding.podiums.translationX = resources.getDimension(R.dimen.base_46dp)
                }
                // podiumNumber is 1-based, so the first podium (index 0) fills the id names
                // formatted with 1.
                podiums.podiums.forEachIndexed { index, podium ->
                    val podiumNumber = index + 1
                    // Runs on every iteration, before this podium's header and content are set to
                    // VISIBLE.
                    showPodiums(false)
                    val podiumTheme = getPodiumTheme(cardConfig)
                    // When no view matches the formatted id name, the ?.let skips that view
                    // without error.
                    findViewById<TextView>(
                        getViewId(
                            String.format(
                                PODIUM_TITLE,
                                podiumNumber
                            )
                        )
                    )?.let {
                        it.text = podium.topText
                        it.setTextColor(
                            ContextCompat.getColor(
                                it.context,
                                getPodiumTitleColor(podiumTheme, podiumNumber)
                            )
                        )
                    }
                    findViewById<TextView>(
                        getViewId(
                            String.format(
                                PODIUM_SUBTITLE,
                                podiumNumber
                            )
                        )
                    )?.let {
                        // The amount goes through toLong before formatting, so a fractional amount
                        // such as 1234.99 is cut to 1234.
                        it.text = getSubTitle(podium.amount.toLong())
                        it.setTextColor(
                            ContextCompat.getColor(
                                it.context,
                                getPodiumTitleColor(podiumTheme, podiumNumber)
                            )
                        )
                    }
                    findViewById<View>(
                        getViewId(
                            String.format(
                                PODIUM_HEADER,
                                podiumNumber
                            )
                        )
                    )?.let {
                        // Header and content get themed drawables chosen by podium number, so each
                        // position keeps its own look.
                        it.visibility = View.VISIBLE
                        it.background = getPodiumHeaderDrawable(podiumNumber, podiumTheme)
                    }
                    findViewById<View>(
                        getViewId(
                            String.format(
                                PODIUM_CONTENT,
                                podiumNumber
                            )
                        )
                    )?.let {
                        it.visibility = View.VISIBLE
                        it.background = getPodiumContentDrawable(podiumNumber, podiumTheme)
                    }
                }
            }
        }
    }

    /**
     * A null amount gives an empty string; the Elvis also covers a null result from the formatter.
     */
    override fun getSubTitle(amount: Long?): String? {
        return amount?.let {
            CurrencyFormatUtils.formatCurrencyNoCents(it.toDouble())
        } ?: ""
    }
}
