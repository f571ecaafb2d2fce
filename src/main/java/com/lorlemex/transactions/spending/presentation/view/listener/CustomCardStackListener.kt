/*
 * Turns card stack swipe events into ring animations and categorization callbacks. While a card is
 * dragged left or right, the matching ring grows with the drag ratio. On a swipe, that ring
 * cross-fades to a filled colour, and the position is reported as essential (left) or want
 * (right). onCardSwiped reports the position last stored by onCardDisappeared. When that position
 * was the final item, both rings are reset and onStackFinished is called. Each newly appearing
 * card clears the previous colour.
 */
package com.lorlemex.transactions.spending.presentation.view.listener

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.lorlemex.transactions.R
import com.lorlemex.util.safeLet
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import kotlin.math.min

class CustomCardStackListener(
        context: Context,
        private val leftRing: ImageView,
        private val rightRing: ImageView,
        private val totalItemCount: Int,
        private val onCardStackActions: OnCardStackActions) : CardStackListener {

    companion object {
        /**
         * Caps ring growth. A drag ratio of 0.3 gives scale 1.3, while 0.6 is clamped to 1.4.
         */
        const val MAX_SCALE_FACTOR = 1.4f
    }

    private var lastSwipedPosition = 0
    /**
     * Set to true when the card that disappeared is at position totalItemCount - 1, e.g. position
     * 4 with 5 items.
     */
    private var isFinalCardDismissed = false
    private var leftRingTransition: TransitionDrawable? = null
    private var rightRingTransition: TransitionDrawable? = null

    /**
     * The transition fields are nullable, and every later use of them goes through a safe call.
     */
    init {
        leftRingTransition = leftRing.getTransitionDrawable(
                AppCompatResources.getDrawable(context, R.drawable.background_circle_filled_blue))
        rightRingTransition = rightRing.getTransitionDrawable(
                AppCompatResources.getDrawable(context, R.drawable.background_circle_filled_purple))
    }

    /**
     * Only left and right drags scale a ring. A null or other direction returns without animating.
     */
    override fun onCardDragging(direction: Direction?, ratio: Float) {
        when(direction) {
            Direction.Left -> {
                leftRing.animate().applyScalingAnimation(ratio).start()
            }
            Direction.Right -> {
                rightRing.animate().applyScalingAnimation(ratio).start()
            }
            else -> return
        }
    }

    override fun onCardSwiped(direction: Direction?) {
        // Shrinks both rings back to scale 1 before the colour change.
        resetRingScalingAnimations()
        when(direction) {
            Direction.Left -> {
                // Cross-fades from the original drawable to the filled one over 100 ms.
                leftRingTransition?.startTransition(100)
                onCardStackActions.onCategorizeAsEssential(lastSwipedPosition)
            }
            Direction.Right -> {
                rightRingTransition?.startTransition(100)
                onCardStackActions.onCategorizeAsWant(lastSwipedPosition)
            }
            else -> {}
        }

        if (isFinalCardDismissed) {
            leftRingTransition?.resetTransition()
            rightRingTransition?.resetTransition()
            onCardStackActions.onStackFinished()
        }
    }

    /**
     * A cancelled drag just returns the rings to normal size.
     */
    override fun onCardCanceled() {
        resetRingScalingAnimations()
    }

    override fun onCardRewound() = Unit

    /**
     * Clears the previous swipe's colour and restores full opacity on the card view before
     * reporting the new position.
     */
    override fun onCardAppeared(view: View?, position: Int) {
        leftRingTransition?.resetTransition()
        rightRingTransition?.resetTransition()
        view?.alpha = 1f
        onCardStackActions.onNewItemShown(position)
    }

    override fun onCardDisappeared(view: View?, position: Int) {
        lastSwipedPosition = position
        isFinalCardDismissed = position == totalItemCount - 1
    }

    private fun resetRingScalingAnimations() {
        leftRing.animate().applyScalingAnimation(0f).start()
        rightRing.animate().applyScalingAnimation(0f).start()
    }

    /**
     * Animates both axes to 1 + ratio, capped at MAX_SCALE_FACTOR, over 50 ms. A ratio of 0
     * restores natural size. It returns the same animator so the caller can start it.
     */
    private fun ViewPropertyAnimator.applyScalingAnimation(ratio: Float): ViewPropertyAnimator {
        scaleX(min(1+ratio, MAX_SCALE_FACTOR))
        scaleY(min(1+ratio, MAX_SCALE_FACTOR))
        duration = 50
        return this
    }

    /**
     * Builds a two-layer drawable (current, then new) and installs it on the ImageView. Cross-fade
     * is enabled so the first layer fades out as the second fades in. The drawable is returned so
     * later calls can start or reset the transition.
     */
    private fun ImageView.getTransitionDrawable(newDrawable: Drawable?): TransitionDrawable? {
        return this.drawable.safeLet(newDrawable) { originalDrawable, finalDrawable ->
            TransitionDrawable(arrayOf(originalDrawable, finalDrawable))
                    .also {
                        this.setImageDrawable(it)
                        it.isCrossFadeEnabled = true
                    }

        }
    }
}
