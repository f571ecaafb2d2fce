/*
 * Switches the material bottom sheet's touch handling on and off. While allowDragging is false,
 * both onInterceptTouchEvent and onTouchEvent answer false without calling the superclass, so the
 * sheet neither intercepts nor drags and the touches reach its content. The static from() reads
 * the behavior from a view's CoordinatorLayout params and returns it with the caller's type.
 */
package com.intuit.shared.view.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet behavior whose touch dragging can be switched off (setAllowDragging(false))
 * while the sheet's own content handles the touches.
 */
class DraggableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    /**
     * Starts true, so a new behavior drags like the plain bottom sheet until
     * setAllowDragging(false) is called.
     */
    private var allowDragging = true

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setAllowDragging(allowDragging: Boolean) {
        this.allowDragging = allowDragging
    }

    /**
     * The && short-circuits, so when dragging is off the superclass is not called for the event at
     * all.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        allowDragging && super.onInterceptTouchEvent(parent, child, event)

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        allowDragging && super.onTouchEvent(parent, child, event)

    companion object {
        @JvmStatic
        fun <V : View> from(view: V): DraggableBottomSheetBehavior<V> {
            val behavior = (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
            // A view outside a CoordinatorLayout, or with another behavior, fails here with
            // IllegalArgumentException.
            require(behavior is DraggableBottomSheetBehavior<*>) { "The view has no DraggableBottomSheetBehavior" }
            // The check above can only test the erased class, so the cast takes the caller's V as
            // given.
            @Suppress("UNCHECKED_CAST")
            return behavior as DraggableBottomSheetBehavior<V>
        }
    }
}
