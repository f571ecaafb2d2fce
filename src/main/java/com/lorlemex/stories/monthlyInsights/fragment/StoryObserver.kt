/*
 * Renders the monthly overview card each time the view model emits a story. The card is shown only
 * when the feature hook is on for the activity, the story has cards, the first card's data is a
 * MonthInfo, and the view model agrees it should be shown; otherwise the fragment's view is
 * hidden. When shown, the observer puts the month name into the overview text template, sets the
 * CTA label and starts an offset background animation. It then wires three listeners that share
 * one intent, one formatter and one calendar, so all click events report the same month.
 */
package com.lorlemex.stories.monthlyInsights.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.intuit.storieslib.model.Story
import com.lorlemex.stories.R
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.monthlyInsights.model.MonthInfo
import com.lorlemex.stories.presentation.view.util.TextUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class StoryObserver(
    val monthlyInsightFeature: IStoriesFeature,
    val activity: FragmentActivity,
    val fragment: MonthlyInsightsFragment
) : Observer<Story?> {
    /**
     * A null story or an empty card list falls through to the outer else and hides the view.
     */
    override fun onChanged(story: Story?) {
        if (monthlyInsightFeature.overviewHookEnabled(activity) &&
            (story?.cards?.isNotEmpty() == true)
        ) {
            // Only the first card is considered; any later cards are ignored.
            val data = story?.cards?.get(0)?.data
            if (data is MonthInfo
                && fragment.storiesViewModel!!.shouldShowOverviewCard(story)
            ) {
                val storyName = story.name
                val cards = story.cards
                val cardData = cards?.get(0)

                // If any of these is null, the view's visibility is left as it was before this
                // story arrived.
                if (storyName != null &&
                    cards != null &&
                    cardData != null
                ) {
                    fragment.view?.visibility = View.VISIBLE
                    val calendar = Calendar.getInstance()
                    // A null month hides the view and returns early.
                    val month = (story.cards?.get(0)?.data as MonthInfo).month ?: run {
                        fragment.view?.visibility = View.GONE
                        return
                    }
                    // Start of month, so the month change cannot roll over into the next month
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    // MonthInfo months are 1-based while Calendar.MONTH is 0-based. For example,
                    // month 3 becomes 2, which is March.
                    calendar.set(Calendar.MONTH, month - 1)
                    // The pattern and fixed US locale give the full English month name, such as
                    // "March", whatever the device language.
                    val simpleDateFormat = SimpleDateFormat("MMMM", Locale.US)
                    fragment.requireView()
                        .findViewById<TextView>(R.id.monthlyMiText)?.let { monthlyMiTv ->
                            val overviewText = TextUtil.getTextLabels(storyName, "overviewText")
                            // The label is a format template whose placeholder receives the month
                            // name. If the label is missing, null is passed on to getText.
                            val textAfterSubstitution = overviewText?.let {
                                String.format(it, simpleDateFormat.format(calendar.time))
                            }
                            monthlyMiTv.text = TextUtil.getText(
                                textAfterSubstitution,
                                "html"
                            )
                        }
                    fragment.requireView()
                        .findViewById<TextView>(R.id.checkItOut)
                        ?.let { checkItOutTv ->
                            val ctaCheckItOut = TextUtil.getTextLabels(storyName, "ctaLabel")
                            checkItOutTv.text = TextUtil.getText(ctaCheckItOut, "html")
                        }

                    fragment.view?.visibility = View.VISIBLE

                    // The animation becomes visible only if the named raw resource exists.
                    fragment.requireView()
                        .findViewById<LottieAnimationView>(R.id.backgroundAnimation)
                        .let {
                            fragment.setLottieAnimation(it, "bg_intro_animation")
                        }

                    // getDimension returns pixels, so the animation is shifted right by that
                    // dimension converted for the current screen density.
                    fragment.requireView()
                        .findViewById<LottieAnimationView>(R.id.backgroundAnimation)
                        .translationX =
                        fragment.resources.getDimension(R.dimen.base_170dp)

                    // Setting On click listeners

                    val intent = Intent("com.lorlemex.stories.monthlyInsights")
                    // The extra tells the opened screen that the user arrived from the overview
                    // card.
                    intent.putExtra("previous_page", "overview")

                    // The listener goes on the fragment's root view, so a tap anywhere on the card
                    // opens insights unless a child view handles it first.
                    fragment.view?.setOnClickListener(
                        MonthlyMiClickListener(
                            intent,
                            simpleDateFormat,
                            calendar,
                            storyName,
                            this,
                            story
                        )
                    )

                    fragment.requireView()
                        .findViewById<TextView>(R.id.checkItOut)
                        ?.setOnClickListener(
                            CheckItOutClickListener(
                                intent,
                                simpleDateFormat,
                                calendar,
                                storyName,
                                this,
                                story
                            )
                        )

                    fragment.requireView()
                        .findViewById<AppCompatImageView>(R.id.crossIcon)
                        ?.setOnClickListener(
                            DismissClickListener(
                                calendar,
                                storyName,
                                this,
                                story
                            )
                        )
                }
            } else {
                // The MonthInfo or view-model check failed, so the card is hidden.
                fragment.view?.visibility = View.GONE
            }
        } else {
            // The hook is off, or there is no story or card to show.
            fragment.view?.visibility = View.GONE
        }
    }

}
