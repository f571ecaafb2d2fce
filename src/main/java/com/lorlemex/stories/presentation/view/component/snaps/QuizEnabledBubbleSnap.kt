/*
 * Shows a bubble-picker story snap that either runs a quiz, where the user taps bubbles to find
 * the top spending categories, or shows a title summarising total spend and the number of top
 * categories. bind runs the parent's bind and then sets up either the quiz controls or that title.
 * The adapter marks bubbles correct by their position, while the picker listener updates the
 * shared counters and status text on each tap. A tap counts as correct when its category is in
 * topCategories, and once every one has been found the snap advances after a short delay.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.intuit.nativeplayerassets.views.bubblepicker.BubblePickerListener
import com.intuit.nativeplayerassets.views.bubblepicker.adapter.BubblePickerAdapter
import com.intuit.nativeplayerassets.views.bubblepicker.model.PickerItem
import com.intuit.storieslib.interfaces.IStoryAnalyticsDelegate
import com.intuit.storieslib.interfaces.SnapViewEventListener
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintBubblesStoryBinding
import com.lorlemex.stories.monthlyInsights.model.CategoryWithTransactionAmount
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.nordeLio.Util.CurrencyFormatUtils

public class QuizEnabledBubbleSnap(context: Context) : BubblesSnap(context, false) {
    /**
     * Goes up on each correct tap and down on each correct deselection, and picks which
     * "quizNCorrectSelection" label is shown.
     */
    internal var currentCorrectCount: Int = 0
    internal var currentIncorrectCount: Int = 0
    internal var currentSelectionCount: Int = 0

    override fun bind(storyCard: StoryCard?, storyName: String?, snapViewEventListener: SnapViewEventListener?, storiesAnalyticsDelegate: IStoryAnalyticsDelegate?, storyCardConfig: StoryCardConfig?, scaleXFactor: Float, scaleYFactor: Float, snapId: String) {
        // The parent bind runs first, and the branches below read binding and getBubblesModel()
        // after it returns.
        super.bind(storyCard, storyName, snapViewEventListener, storiesAnalyticsDelegate, storyCardConfig, scaleXFactor, scaleYFactor, snapId)
        (binding as? MintBubblesStoryBinding)?.run {
            if (getBubblesModel()?.enableQuiz == true) {
                storyCardConfig?.let {
                    // initQuizView needs a non-null config because it reads the CTA label from it.
                    initQuizView(storyCardConfig, this)
                }
            } else {
                getBubblesModel()?.topCategories?.let { topCategories ->
                    if (topCategories.size > 1) {
                        storyCardConfig?.labels?.get("quizRevealAnsTitle")?.let {
                            val totalSpendingAmount = getBubblesModel()?.totalSpendingAmountText
                                ?: ""
                            val topCategoriesSize = topCategories.size
                            // String.format fills the label's placeholders in order: the spending
                            // text first, then the count, for example 3 when three top categories
                            // exist.
                            title.text = TextUtil.getText(String.format(it, totalSpendingAmount, topCategoriesSize), "html")
                        }
                    } else {
                        // Lists of size 0 or 1 both reach this branch, whose label only receives
                        // the spending text.
                        storyCardConfig?.labels?.get("quizRevealAnsTitleSingle")?.let {
                            title.text = TextUtil.getText(String.format(it, getBubblesModel()?.totalSpendingAmountText ?: ""), "html")
                        }
                    }
                }
            }
        }
    }

    private fun initQuizView(cardConfig: StoryCardConfig, mintBubblesStoryBinding: MintBubblesStoryBinding) {
        mintBubblesStoryBinding.bubblesCta.visibility = View.VISIBLE
        mintBubblesStoryBinding.quizStatusContainer.visibility = View.VISIBLE
        // With navArea gone, the snap moves on only through the CTA click or through finding all
        // correct answers.
        mintBubblesStoryBinding.navArea.visibility = View.GONE
        mintBubblesStoryBinding.bubblesCta.setOnClickListener {
            // The engagement is tracked before the snap is asked to move on.
            storiesAnalyticsDelegate?.trackContentEngagedV2(
                "year_in_review",
                storyCardConfig?.segmentScreenName ?: "",
                TextUtil.getSegmentInfo("YEAR_IN_REVIEW_2021", "buttonUiObject") ?: "",
                TextUtil.getSegmentInfo("YEAR_IN_REVIEW_2021", "yirQuizEngagementUiObjectDetail")
                    ?: "", null, null, null, null, "yearInReviewQuizRevealClick"
            )
            convertToRevealMode()
        }
        val ctaLabel = TextUtil.getText(cardConfig.labels?.get("quizCtaLabel"), "html")
        mintBubblesStoryBinding.bubblesCta.text = ctaLabel
    }

    internal fun convertToRevealMode() {
        // Revealing is left entirely to the event listener; nothing happens if no listener is set.
        snapViewEventListener?.onNext()
    }

    override fun getBubblePickerListner(): BubblePickerListener {
        return object : BubblePickerListener {
            override fun onBubbleSelected(item: PickerItem) {
                (binding as? MintBubblesStoryBinding)?.run {
                    // The CTA stays hidden while feedback shows, and the delayed block below
                    // brings it back.
                    bubblesCta.visibility = View.INVISIBLE
                    if (checkIfAnsIsCorrect(item.title)) {
                        currentCorrectCount++
                        val topCategories = getBubblesModel()?.topCategories
                        // With three top categories, the third correct tap makes the count 3,
                        // which is at least 3. Because run is inline, the return leaves
                        // onBubbleSelected itself.
                        if (topCategories != null && currentCorrectCount >= topCategories.size) {
                            // All correct answers found: reveal the answers without tracking or resetting the status
                            binding?.root?.postDelayed({ convertToRevealMode() }, 500)
                            return
                        } else {
                            correctLottie.playAnimation()
                            correctLottie.visibility = View.VISIBLE
                            getCorrectStatusText()?.let {
                                quizStatus.text = it
                            }
                        }
                    } else {
                        // A wrong tap hides any correct animation left from an earlier tap before
                        // the status text changes.
                        currentIncorrectCount++
                        correctLottie.visibility = View.GONE
                        getIncorrectStatusText()?.let {
                            quizStatus.text = it
                        }
                    }
                    // After 2000 ms the CTA comes back and the animation and status text are
                    // cleared.
                    binding?.root?.postDelayed({
                        bubblesCta.visibility = View.VISIBLE
                        correctLottie.visibility = View.GONE
                        quizStatus.text = ""
                    }, 2000)
                }
                // The answer is checked again here, only to label the event "right" or "wrong".
                storiesAnalyticsDelegate?.trackContentEngagedV2(
                    "year_in_review",
                    storyCardConfig?.segmentScreenName ?: "",
                    TextUtil.getSegmentInfo("YEAR_IN_REVIEW_2021", "buttonUiObject") ?: "",
                    TextUtil.getSegmentInfo(
                        "YEAR_IN_REVIEW_2021",
                        "yirQuizSelectEngagementUiObjectDetail"
                    ) ?: "", if (checkIfAnsIsCorrect(item.title)) "right" else "wrong", null,
                    null, null, "yearInReviewQuizBubbleClick"
                )
            }

            override fun onBubbleDeselected(item: PickerItem) {
                currentSelectionCount--
                if (checkIfAnsIsCorrect(item.customData as String?)) {
                    currentCorrectCount--
                } else {
                    currentIncorrectCount--
                }
            }
        }
    }

    internal fun checkIfAnsIsCorrect(title: String?): Boolean {
        // A null title is tested as an empty string, and a missing model or list gives false.
        return getBubblesModel()?.topCategories?.contains(title.orEmpty()) ?: false
    }

    override fun getPickerAdapter(categoriesList: List<CategoryWithTransactionAmount>): BubblePickerAdapter {
        return object : BubblePickerAdapter() {
            val enableQuiz = getBubblesModel()?.enableQuiz ?: false
            /**
             * maxSpendingAreasCount sets how many leading positions count as correct; when it is
             * missing it is 0, so no bubble gets the correct background.
             */
            val numberOfCorrect = getBubblesModel()?.maxSpendingAreasCount ?: 0
            override fun getTotalCount(): Int {
                return categoriesList.size
            }

            override fun getItem(position: Int): PickerItem {
                val item = PickerItem()
                item.title = categoriesList[position].name
                item.customData = categoriesList[position].name
                // With an amount, the selected text is the formatted whole-currency amount, a
                // newline, then the name; without one it is just the name.
                item.selectedTitle = "${
                    categoriesList[position].amount?.value?.let { CurrencyFormatUtils.formatCurrencyNoCents(it.toDouble()) + "\n" } ?: ""
                }${categoriesList[position].name}"
                item.textColor = ContextCompat.getColor(context, getPrimaryTextColor())
                item.typeface = Typeface.DEFAULT_BOLD
                item.textSize = context.resources.getDimension(R.dimen.text_size_16sp)
                item.gradientDrawable = ContextCompat.getDrawable(context, R.drawable.bubble_sphere)
                // Bubbles at the first numberOfCorrect positions get the correct background. They
                // start selected only when the quiz is off, so in quiz mode the user must find
                // them.
                if (position < numberOfCorrect) {
                    item.isSelected = !enableQuiz
                    item.backgroundImage = ContextCompat.getDrawable(context, R.drawable.bubble_correct)
                } else {
                    item.backgroundImage = ContextCompat.getDrawable(context, R.drawable.bubble_wrong)
                }
                return item
            }
        }
    }

    internal fun getCorrectStatusText(): CharSequence? {
        // For example, after two correct taps the key looked up is "quiz2CorrectSelection".
        return TextUtil.getText(storyCardConfig?.labels?.get("quiz${currentCorrectCount}CorrectSelection"), "html")
    }

    internal fun getIncorrectStatusText(): CharSequence? {
        // Counts above 2 wrap back to 1, so the third wrong tap looks up "quiz1IncorrectSelection"
        // again.
        return TextUtil.getText(storyCardConfig?.labels?.get("quiz${if (currentIncorrectCount > 2) 1 else currentIncorrectCount}IncorrectSelection"), "html")
    }

    override fun getTitleText(cardConfig: StoryCardConfig?, count: Int): CharSequence? {
        // Reads the field storyCardConfig rather than the cardConfig parameter and ignores count.
        // The format gets maxSpendingAreasCount, or "" when there is none, and a missing title
        // gives "".
        return storyCardConfig?.title?.value?.let {
            TextUtil.getText(String.format(it, getBubblesModel()?.maxSpendingAreasCount ?: ""), "html")
        } ?: ""
    }

    override fun getSnapId(): String {
        // Returns a fixed id whatever snapId was passed to bind.
        return "snap_bubbles_quiz_snap"
    }
}
