/*
 * A horizontal bubble selector that builds one TextView per serialized option, lays them out in a
 * spread chain over a background view, and anchors a bubble image under the selected one. Options
 * arrive through newInstance as Bundle arguments and are read in onViewCreated, which also fills
 * textViewList, so that list's indexes match the options array. Touches drag the bubble within the
 * background and highlight the nearest option. Lifting the finger reports that option to
 * onSelectListener and snaps the bubble onto it. selectOption moves the bubble from code, and both
 * paths recolor the texts through focusOption.
 */
package com.lorlemex.herographs.timeselector.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lorlemex.herographs.R
import com.lorlemex.herographs.utility.HeroGraphUtils
import java.io.Serializable
import kotlin.math.abs

class MercuryTimeSelectorView : Fragment(R.layout.bubble_selector_layout) {

    /**
     * Assigned only in onViewCreated when arguments exist; with no arguments these stay
     * uninitialized and textViewList stays empty.
     */
    lateinit var options: Array<MercuryTimeSelectorOption>
    val textViewList = mutableListOf<TextView>()
    lateinit var selected: MercuryTimeSelectorOption

    companion object {
        const val ALL_OPTIONS = "all_options"
        const val SELECTED_OPTION = "selected_option"
        const val COLOR_CHANGE_DURATION = 100L

        /**
         * The selection defaults to the first option, so an empty list with no selection makes
         * first() throw. The options go into the Bundle as an array because onViewCreated casts
         * them back to Array.
         */
        fun newInstance(options: List<MercuryTimeSelectorOption>, selected: MercuryTimeSelectorOption? = null): MercuryTimeSelectorView {
            val fragment = MercuryTimeSelectorView()
            val bundle = Bundle()
            bundle.putSerializable(ALL_OPTIONS, options.toTypedArray())
            bundle.putSerializable(SELECTED_OPTION, selected ?: options.first())
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starts as a no-op so ACTION_UP can always call it, even when no caller has set a listener.
     */
    var onSelectListener: OnSelectListener = object : OnSelectListener {
        override fun onClick(selected: MercuryTimeSelectorOption) {}
    }

    /**
     * Matching is by displayed title, not by key, so the first TextView with that title wins, and
     * an unknown title leaves the bubble and colors unchanged.
     */
    fun selectOption(selectedOption: MercuryTimeSelectorOption) {
        textViewList.firstOrNull { it.text.toString() == selectedOption.title }?.let {
            moveBubbleView(it)
        }
    }

    /**
     * Clones the layout's current constraints and pins all four sides of the bubble to the
     * TextView, which centers it over the text. It returns early when the view or bubble is
     * absent.
     */
    private fun moveBubbleView(textView: TextView) {
        val root = view?.findViewById<ConstraintLayout>(R.id.bubble_selector_root)
        val bubbleView = view?.findViewById<ImageView>(R.id.bubble_selector_bubble) ?: return
        val cs = ConstraintSet()

        cs.clone(root)
        cs.connect(bubbleView.id, ConstraintSet.START, textView.id, ConstraintSet.START)
        cs.connect(bubbleView.id, ConstraintSet.END, textView.id, ConstraintSet.END)
        cs.connect(bubbleView.id, ConstraintSet.TOP, textView.id, ConstraintSet.TOP)
        cs.connect(bubbleView.id, ConstraintSet.BOTTOM, textView.id, ConstraintSet.BOTTOM)
        cs.applyTo(root)

        focusOption(textView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view.findViewById<ConstraintLayout>(R.id.bubble_selector_root)
        val bubbleView = view.findViewById<ImageView>(R.id.bubble_selector_bubble)

        // Without arguments nothing is built: no TextViews, no constraints and no touch listener.
        if (arguments == null) {
            return
        }

        options = arguments!!.getSerializable(ALL_OPTIONS) as Array<MercuryTimeSelectorOption>
        selected = arguments!!.getSerializable(SELECTED_OPTION) as MercuryTimeSelectorOption

        // Clearing prevents TextViews left over from an earlier view from mixing with the new ones
        // and shifting indexes.
        textViewList.clear()
        // A TextView is added only while context is non-null, which keeps textViewList aligned
        // one-to-one with options.
        options.forEach {
            context?.let { ctx ->
                TextView(ctx).also { tv ->
                    tv.text = it.title
                    tv.setTextColor(Color.WHITE)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    tv.id = View.generateViewId()
                    tv.setPadding(10, 10, 10, 10)
                    root.addView(tv)
                    textViewList.add(tv)
                }
            }
        }

        val cs = ConstraintSet()
        cs.clone(root)
        textViewList.forEachIndexed { index, tv ->
            tv.isClickable = false
            cs.connect(tv.id, ConstraintSet.TOP, R.id.selector_background, ConstraintSet.TOP)
            cs.connect(tv.id, ConstraintSet.BOTTOM, R.id.selector_background, ConstraintSet.BOTTOM)

            val option = options[index]
            // The initial selection is matched by key, so the bubble is anchored here and that
            // text starts green rather than white.
            if (option.key == selected.key) {
                cs.connect(R.id.bubble_selector_bubble, ConstraintSet.START, tv.id, ConstraintSet.START)
                cs.connect(R.id.bubble_selector_bubble, ConstraintSet.END, tv.id, ConstraintSet.END)
                cs.connect(R.id.bubble_selector_bubble, ConstraintSet.TOP, tv.id, ConstraintSet.TOP)
                cs.connect(R.id.bubble_selector_bubble, ConstraintSet.BOTTOM, tv.id, ConstraintSet.BOTTOM)
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.hero_graph_green3))
            }
            // Raises each text above the bubble so the label stays visible over it.
            tv.bringToFront()
            // With three options, index 0 starts at the background and ends at text 1, index 1
            // sits between its neighbours, and index 2 follows text 1, ends at the background, and
            // then builds a spread chain and applies everything. A single option hits the index 0
            // branch first, so it is pinned to both background edges without a chain.
            when (index) {
                0 -> {
                    cs.connect(tv.id, ConstraintSet.START, R.id.selector_background, ConstraintSet.START)
                    if (index == textViewList.lastIndex) {
                        cs.connect(tv.id, ConstraintSet.END, R.id.selector_background, ConstraintSet.END)
                        cs.applyTo(root)
                    } else {
                        cs.connect(tv.id, ConstraintSet.END, textViewList[index + 1].id, ConstraintSet.START)
                    }
                }
                textViewList.lastIndex -> {
                    cs.connect(tv.id, ConstraintSet.START, textViewList[index - 1].id, ConstraintSet.END)
                    cs.connect(tv.id, ConstraintSet.END, R.id.selector_background, ConstraintSet.END)
                    cs.createHorizontalChain(
                        ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                        ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                        textViewList.map { tv -> tv.id }.toIntArray(),
                        null, ConstraintSet.CHAIN_SPREAD
                    )
                    cs.applyTo(root)
                }
                else -> {
                    cs.connect(tv.id, ConstraintSet.END, textViewList[index + 1].id, ConstraintSet.START)
                    cs.connect(tv.id, ConstraintSet.START, textViewList[index - 1].id, ConstraintSet.END)
                }
            }
        }

        // Returning true on every event consumes the gesture, so MOVE and UP keep arriving after
        // DOWN.
        view.setOnTouchListener { _, motionEvent ->
            view.performClick()
            // Pick the option whose nearer edge is closest to the touch position
            val tv = textViewList.reduceOrNull { acc, textView ->
                val currDistance = motionEvent.x.toInt().let {
                    // Distance to the text's nearer edge: a touch at x=150 against a text at x=0
                    // with width 100 gives min(150, 50) = 50.
                    abs(it - textView.x).coerceAtMost(abs(it - textView.x - textView.width))
                }
                val minDistance = motionEvent.x.toInt().let {
                    abs(it - acc.x).coerceAtMost(abs(it - acc.x - acc.width))
                }
                // On a tie the earlier option is kept.
                if (minDistance <= currDistance) acc else textView
            } ?: return@setOnTouchListener true

            when (motionEvent.action) {
                // The bubble follows the finger, and an option is highlighted only while the
                // bubble overlaps it.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    moveBubbleWithinBounds(motionEvent, bubbleView)
                    if (HeroGraphUtils.viewsAreOverlapping(bubbleView, tv)) focusOption(tv)
                }
                // The cs captured from setup still holds the chain, so applying it with the bubble
                // reanchored to the chosen text restores the layout and snaps the bubble into
                // place.
                MotionEvent.ACTION_UP -> {
                    onSelectListener.onClick(options[textViewList.indexOf(tv)])
                    cs.connect(bubbleView.id, ConstraintSet.START, tv.id, ConstraintSet.START)
                    cs.connect(bubbleView.id, ConstraintSet.END, tv.id, ConstraintSet.END)
                    cs.connect(bubbleView.id, ConstraintSet.TOP, tv.id, ConstraintSet.TOP)
                    cs.connect(bubbleView.id, ConstraintSet.BOTTOM, tv.id, ConstraintSet.BOTTOM)
                    cs.applyTo(root)
                    focusOption(tv)
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * Each text animates to white over COLOR_CHANGE_DURATION milliseconds, and the chosen one to
     * green. ArgbEvaluator blends each color channel instead of interpolating the packed int.
     */
    fun focusOption(option: TextView) {
        textViewList.forEach {
            val colorAnimation =
                ObjectAnimator.ofArgb(it, "textColor", it.currentTextColor, Color.WHITE)
            colorAnimation.duration = COLOR_CHANGE_DURATION
            colorAnimation.setEvaluator(ArgbEvaluator())
            colorAnimation.start()
        }
        val colorAnimation =
            ObjectAnimator.ofArgb(
                option,
                "textColor",
                option.currentTextColor,
                ContextCompat.getColor(option.context, R.color.hero_graph_green3)
            )
        colorAnimation.duration = COLOR_CHANGE_DURATION
        colorAnimation.setEvaluator(ArgbEvaluator())
        colorAnimation.start()
    }

    fun moveBubbleWithinBounds(event: MotionEvent, bubbleView: ImageView) {
        val backgroundView = view?.findViewById<View>(R.id.selector_background) ?: return
        // This centers the bubble on the touch, then clamps it to the background. With the
        // background at x=20 and width 300 and a bubble 80 wide, a touch at 30 gives -10 and
        // clamps to 20. A touch at 300 gives 260, and because 340 ≥ 320 the bubble goes to 240.
        val xPos = event.x - bubbleView.measuredWidth / 2

        val newX = when {
            xPos <= backgroundView.x -> backgroundView.x
            xPos + bubbleView.measuredWidth >= backgroundView.let { it.x + it.measuredWidth } -> {
                backgroundView.x + backgroundView.measuredWidth - bubbleView.measuredWidth
            }
            else -> xPos
        }
        bubbleView.x = newX
    }

    fun interface OnSelectListener {
        fun onClick(selected: MercuryTimeSelectorView.MercuryTimeSelectorOption)
    }

    /**
     * Serializable so instances can travel in the Bundle arguments. The key drives the initial
     * selection and the title drives display and selectOption.
     */
    class MercuryTimeSelectorOption(val title: String, val key: String) : Serializable
}
