/*
 * Shows a progress bar that users can't move, with a text bubble that follows the thumb. hydrate
 * fills the labels and turns off touch on the seek bar. It then picks a left-aligned or
 * right-aligned thumb layout, depending on whether the current value is at most half of the max. A
 * progress listener moves the thumb container with calculateRelativeX each time the progress
 * changes. The progress is set only once the view has measured widths, either at once or on the
 * next layout pass.
 */
package com.intuit.beyond.library.qlmortgage.purchase.views.seekbar

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.ViewCompat
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.ProgressBarAsset
import com.intuit.player.android.AssetContext
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.PixelUtils

class PurchaseSeekBar(assetContext: AssetContext) : ProgressBarAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.purchase_seek_bar, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun View.hydrate() {
        val seekBar = findViewById<AppCompatSeekBar>(R.id.asset_alloc_progress)
        // Returning true consumes every touch event, so the progress can change only from code.
        seekBar.setOnTouchListener { view, motionEvent ->
            // Return true to consume the touch event and prevent the thumb from being moved
            true
        }
        seekBar.setOnClickListener {
            // Do nothing
        }
        findViewById<TextView>(R.id.progress_bar_label).let {
            it.text = label?.processedValue
        }
        findViewById<TextView>(R.id.progress_bar_max_value).let {
            it.text = maxValueLabel?.processedValue
        }
        safeLet(currentValue, maxValue) { currentValueValue, maxValueValue ->
            val thumbContainer = findViewById<FrameLayout>(
                R.id.asset_alloc_thumb_container
            )
            // For example, 40 of 100 gives 0.4, which picks the left-aligned layout, and 60 of 100
            // picks the right-aligned one; exactly half counts as left. With max 0 the float
            // division gives Infinity or NaN, and either one picks the right-aligned layout.
            val isLeftAligned = (currentValueValue.toFloat() / maxValueValue.toFloat()) <= 0.5
            val currentValueLayout = if (isLeftAligned) {
                View.inflate(
                    context,
                    R.layout.purchase_seek_bar_left_aligned_thumb,
                    null
                )
            } else {
                View.inflate(
                    context,
                    R.layout.purchase_seek_bar_right_aligned_thumb,
                    null
                )
            }
            // The label views are found after this add, through this view's findViewById, so only
            // the ids of the variant that was inflated exist in the hierarchy.
            thumbContainer.addView(currentValueLayout)
            if (isLeftAligned) {
                findViewById<TextView>(R.id.purchase_left_aligned_thumb_primary_label).let {
                    it.text = currentValueLabel?.processedValue
                }
                findViewById<TextView>(R.id.purchase_left_aligned_thumb_additional_label).let {
                    it.text = currentValueAdditionalLabel?.processedValue
                }
            } else {
                findViewById<TextView>(R.id.purchase_right_aligned_thumb_primary_label).let {
                    it.text = currentValueLabel?.processedValue
                }
                findViewById<TextView>(R.id.purchase_right_aligned_thumb_additional_label).let {
                    it.text = currentValueAdditionalLabel?.processedValue
                }
            }
            // Setting max from maxValue keeps the progress in the same units as currentValue.
            seekBar?.max = maxValueValue

            seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // This repeats the 0.5 split used to choose the layout, so the positioning
                    // mode matches the inflated variant.
                    if (progress.toFloat() / seekBar.max <= 0.5f) {
                        thumbContainer?.x = calculateRelativeX(seekBar, progress, thumbContainer.measuredWidth)
                    } else {
                        thumbContainer?.x = calculateRelativeX(seekBar, progress, thumbContainer.measuredWidth, false)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
            // measuredWidth is only meaningful after layout. If layout hasn't happened yet, the
            // one-shot listener below waits for it and removes itself after its first call.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // Resetting to 0 first makes the next assignment a real change. SeekBar doesn't
                // call onProgressChanged when the progress is set to the value it already has.
                seekBar.progress = 0
                seekBar.progress = currentValueValue
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        view.removeOnLayoutChangeListener(this)
                        seekBar.progress = 0
                        seekBar.progress = currentValueValue
                    }
                })
            }
        }
    }

    /**
     * This returns the x of the thumb container. Take seekBar.x 0, width 300, max 100 and a 32px
     * icon. Left-aligned at progress 40 gives 120 − 16 = 104. Right-aligned at progress 80 with
     * itemWidth 120 gives 240 − 120 + 16 = 136.
     */
    private fun calculateRelativeX(seekBar: SeekBar, progressValue: Int, itemWidth: Int, leftAligned: Boolean = true, iconWidth: Float = PixelUtils.dpToPixels(context, 16f)): Float {
        val relativeX = if (leftAligned) {
            seekBar.x + (progressValue.toFloat() / seekBar.max) * seekBar.measuredWidth - iconWidth / 2
        } else {
            seekBar.x + (progressValue.toFloat() / seekBar.max) * seekBar.measuredWidth - itemWidth + iconWidth / 2
        }

        // The result is clamped between iconWidth/2 and the seek bar's right end minus itemWidth.
        // Left-aligned at progress 0 gives −16, which becomes 16. Right-aligned at progress 100
        // gives 196, which becomes 180.
        val paddedRelativeX = if (relativeX < iconWidth / 2) {
            iconWidth / 2
        } else if (relativeX > seekBar.x + seekBar.measuredWidth - itemWidth) {
            seekBar.x + seekBar.measuredWidth - itemWidth
        } else {
            relativeX
        }
        return paddedRelativeX
    }
}
