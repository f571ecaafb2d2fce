package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.intuit.beyond.library.R

/**
 * To use this in your app, add the following to your layout XML file:
 *
 * <com.intuit.beyond.library.mortgage.views.ViewProgressIndicator
 *     android:id="@+id/progressIndicator"
 *     android:layout_width="30dp"
 *     android:layout_height="3dp"
 *     android:layout_gravity="center_horizontal"
 *     android:layout_marginStart="20dp"
 *     android:layout_marginEnd="20dp"
 *     android:gravity="center_horizontal"
 *     android:orientation="horizontal"
 *     app:layout_constraintBottom_toTopOf="@+id/itemLayout"
 *     app:layout_constraintEnd_toEndOf="parent"
 *     app:layout_constraintStart_toStartOf="parent"
 *     app:layout_constraintTop_toBottomOf="@+id/topbar"
 *     app:layout_constraintVertical_chainStyle="packed" />
 *
 * Then in your activity call:  progressIndicator.setUpProgressItems(6)  // sets up 6 progress items
 * Afterwards in your activity call:  progressIndicator.progress = 5  // sets 5th progress item
 *
 * You can also call: progressIndicator.incrementProgress() and progressIndicator.decrementProgress()
 *
 */
class ViewProgressIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var isInitialized:Boolean = false
    private var selectedChildIndex = 0
    init {
        LayoutInflater.from(context).inflate(R.layout.dashed_progress_indicator, this, true)
        gravity = Gravity.CENTER_HORIZONTAL
    }


    fun setUpProgressItems(progressCount: Int, @LayoutRes progressDrawableId: Int = R.layout.progress_list_item) {
        // This also removes the views inflated from dashed_progress_indicator in init.
        removeAllViews()
        for (i in 0 until progressCount) {
            val itemView = LayoutInflater.from(context).inflate(progressDrawableId, this, false)
            addView(itemView)
        }
        isInitialized = true
    }

    fun incrementProgress() {
        // Incrementing past the item count wraps to 0, not the last item.
        progress = selectedChildIndex + 1
    }

    fun decrementProgress() {
        // Decrementing from 1 or 0 ends at 0, so nothing is highlighted.
        progress = selectedChildIndex - 1
    }

    var progress: Int
        get() = selectedChildIndex
        set(index) {
            // Until setUpProgressItems runs, assignments are ignored and progress stays 0.
            if (isInitialized) {
                // Progress is 1-based, and child selectedChildIndex - 1 is highlighted. For
                // example, with 6 items, 5 highlights child 4. A value of 0, a negative value or 7
                // resets to 0, which highlights nothing.
                selectedChildIndex = if (index <= 0 || index > childCount) 0 else index
                for (i in 0 until childCount) {
                    val sht = getChildAt(i)
                    sht?.let {
                         sht.background = resources.getDrawable(if(i==(selectedChildIndex-1)) R.color.cta_teal else R.color.grey_2)
                    }
                }
            }
        }
}
