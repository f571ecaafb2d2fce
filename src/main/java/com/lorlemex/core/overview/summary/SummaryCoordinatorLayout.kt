/*
 * Coordinator layout that holds a scroll view, a header image and a draggable bottom sheet, and
 * lets the user drag the expanded sheet only by its header. Call initialize once the child views
 * exist and before any touch arrives; until then the lateinit fields are unset and touch
 * interception throws. While the sheet is expanded, each intercepted touch either turns dragging
 * on and claims the gesture, or turns dragging off so the nested content scrolls.
 */
package com.lorlemex.core.overview.summary

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.intuit.shared.view.fragment.DraggableBottomSheetBehavior
import com.lorlemex.core.R
import com.lorlemex.core.comp.MintScrollView

class SummaryCoordinatorLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleRes: Int = 0
) : CoordinatorLayout(context, attrs, defStyleRes) {

    private lateinit var nestedScrollView: MintScrollView
    private lateinit var header : ImageView
    private lateinit var bottomSheetBehavior : DraggableBottomSheetBehavior<ConstraintLayout>

    /**
     * Looks up the children by id, so the inflated layout must contain scroller,
     * bottom_sheet_header and bottom_sheet_container.
     */
    fun initialize(){
        nestedScrollView = findViewById(R.id.scroller)
        header = findViewById(R.id.bottom_sheet_header)
        bottomSheetBehavior = DraggableBottomSheetBehavior.from(findViewById(R.id.bottom_sheet_container))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // This prevents the nested scroll from handling the event before the bottom sheet can
        // see it, so the user can "grab" the sheet by touching the header
        if(bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED){
            val view: View = nestedScrollView
            var onHeader = false
            // The header counts only when the content is already scrolled to its top.
            if(!view.canScrollVertically(-1)){
                // A null event maps to Float.MAX_VALUE, so it never counts as a header touch.
                val y = ev?.y ?: Float.MAX_VALUE
                // Compares the touch y with the header height, e.g. with a 48 px header, a touch
                // at y = 30 grabs the sheet.
                onHeader = (y < header.height)
            }
            if (onHeader) {
                bottomSheetBehavior.setDraggable(true)
                bottomSheetBehavior.setAllowDragging(true)
                // Returning true takes the gesture away from the children, so the bottom sheet
                // gets it.
                return true
            } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                // Locking the sheet lets the drag scroll the nested content instead of moving the
                // sheet.
                bottomSheetBehavior.setDraggable(false)
                bottomSheetBehavior.setAllowDragging(false)
            }
        }
        return super.onInterceptTouchEvent(ev)

    }
}
