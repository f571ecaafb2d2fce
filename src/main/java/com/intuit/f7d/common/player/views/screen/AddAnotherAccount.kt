package com.intuit.f7d.common.player.views.screen

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.AddAnotherAccountAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

/**
 * Renders the add-another-account screen from its asset fields; every field is optional.
 */
class AddAnotherAccount(assetContext: AssetContext) : AddAnotherAccountAsset(assetContext) {
    private val addAnotherAccountAsset: AddAnotherAccount = this

    override fun initView(): View {
        // With a null root, the layout_* attributes on the XML root element are ignored.
        return View.inflate(context, R.layout.add_another_account_view, null)
    }

    override fun View.hydrate() {
        addAnotherAccountAsset.header?.render(R.style.FTU_InsightTitle).into(findViewById<LinearLayout>(R.id.header))

        addAnotherAccountAsset.subtitle?.render(R.style.FTU_InsightSubtitle).into(findViewById<LinearLayout>(R.id.subtitle))

        val imageView = addAnotherAccountAsset.image?.render()

        // With an image, the scroll container and its inner ConstraintLayout are stretched to fill
        // the screen. Replacing their LayoutParams drops any margins set in XML.
        imageView?.let {
            it.into(findViewById<FrameLayout>(R.id.image))

            // Set the container layout params to MATCH_PARENT for both width and height
            findViewById<NestedScrollView>(R.id.container).layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // fillViewport makes short content stretch to the viewport height instead of wrapping.
            findViewById<NestedScrollView>(R.id.container).setFillViewport(true)

            findViewById<ConstraintLayout>(R.id.constraintContainer).layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Without an image, the slot is GONE so it takes no space.
        if (imageView == null) {
            findViewById<FrameLayout>(R.id.image).visibility = View.GONE
        }

        addAnotherAccountAsset.addAccountButton?.render(R.style.FTU_PrimaryAction).into(findViewById<FrameLayout>(R.id.addAccountButton))

        addAnotherAccountAsset.startButton?.render(R.style.FTU_SecondaryAction).into(findViewById<FrameLayout>(R.id.startButton))

        val vantageLabel = addAnotherAccountAsset.vantageLabel
        vantageLabel?.let {
            // Constraint set for applying changes programmatically
            val constraintSet = ConstraintSet()
            // Cloning first keeps every existing constraint; only the connection below is then
            // changed.
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.constraintContainer)) // Clone the current constraints

            // Create a constraint between addAccountButton and cs_bar
            constraintSet.connect(
                R.id.addAccountButton, ConstraintSet.TOP, // Add account button's top
                R.id.cs_bar, ConstraintSet.BOTTOM, // To the bottom of cs_bar
                CS_BAR_BUTTON_MARGIN
            )

            // Apply the updated constraints to the layout
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.constraintContainer))

            // Render the vantage label
            it.render(R.style.FTU_CreditScoreTransUnionLabel)
                .into(findViewById<LinearLayout>(R.id.vantageLabel))
        }

        addAnotherAccountAsset.transUnionImage?.render().into(findViewById<FrameLayout>(R.id.transUnionImage))

        addAnotherAccountAsset.creditScorePill?.render().into(findViewById<LinearLayout>(R.id.cs_bar))

        addAnotherAccountAsset.creditScoreDetailIcon?.render()
            .into(findViewById<FrameLayout>(R.id.credit_score_detail_icon))

        // The label's text must be a plain integer, or toInt() in startCountAnimation throws
        // NumberFormatException.
        addAnotherAccountAsset.creditScoreLabel?.render(R.style.FTU_CreditScoreLabel)?.also { view ->
            // Count the score up from the start number
            startCountAnimation(view as TextView)
        }.into(findViewById<FrameLayout>(R.id.cs_label))

        addAnotherAccountAsset.creditScoreDetailLabel?.let { label ->
            findViewById<TextView>(R.id.credit_score_detail_label).text = label
            addAnotherAccountAsset.creditScoreDetailFontColor?.let {
                // parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color and throws
                // IllegalArgumentException otherwise. The color is applied only when a detail
                // label exists.
                findViewById<TextView>(R.id.credit_score_detail_label).setTextColor(Color.parseColor(it))
            }
        }
    }

    /**
     * Counts from 400 to the score over 3000 ms, slowing near the end. For a score of 750, the
     * text starts at 400 and reaches 750 at 3 s. A score below 400 counts down.
     */
    private fun startCountAnimation(creditScoreTextView: TextView) {
        // Define the animator with a start value of 400 and the end value based on creditScoreTextView.text
        val animator = ValueAnimator.ofInt(CREDIT_SCORE_START_NUMBER, creditScoreTextView.text.toString().toInt())

        animator.duration = ANIMATION_DURATION // Set duration of the animation
        animator.interpolator = DecelerateInterpolator() // Set interpolator

        // Update the TextView's text as the animation progresses
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue.toString() // Get the current animated value
            // animatedValue is an Int, so the text always shows a whole number.
            creditScoreTextView.text = value // Set the new value to the TextView
        }

        // Start the animation on the main thread
        Handler(Looper.getMainLooper()).post {
            // Posting delays the start until after hydrate returns, and keeps both the start and
            // the text updates on the main thread.
            animator.start()
        }
    }

    companion object {
        const val CREDIT_SCORE_START_NUMBER = 400
        const val ANIMATION_DURATION = 3000L
        const val CS_BAR_BUTTON_MARGIN = 200
    }
}
