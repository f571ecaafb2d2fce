/*
 * Provides a FrameLayout that works as a bottom sheet inside a CoordinatorLayout and places caller
 * content below a grabber image. Construction inflates the shell layout, binds its two child
 * views, reads the XML attributes, attaches a BottomSheetBehavior through its own layout params,
 * queues a one-shot layout pass and applies theme colours and spacing. The deferred pass adds the
 * XML content layout and copies peek height and hideability onto the behavior. By the time that
 * pass runs, the view must be a CoordinatorLayout child.
 */
package com.intuit.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

open class IDSBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Message of the IllegalArgumentException thrown when content is added while the parent is
         * not a CoordinatorLayout.
         */
        const val BOTTOM_SHEET_NOT_IN_COORDINATOR_LAYOUT_EXCEPTION_MESSAGE =
            "The IDSBottomSheet is not a child of CoordinatorLayout. Add this into a CoordinatorLayout first."
    }

    /**
     * Created once and set as this view's layout params. A parent that adds this view with its own
     * params replaces them, which is why the bottomSheetBehavior getter recreates a missing
     * behavior.
     */
    private var bottomSheetLayoutParams: CoordinatorLayout.LayoutParams? = null

    // Properties
    private var peekHeight: Int = 0
    private var hideable: Boolean = false
    private var contentLayoutId: Int = 0

    lateinit var contentView: FrameLayout
    lateinit var grabber: ImageView

    /**
     * Throws ClassCastException unless the current layout params are CoordinatorLayout params. It
     * installs a new BottomSheetBehavior when the params carry none, so BottomSheetBehavior.from
     * finds one.
     */
    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
        get() {
            val params = this.layoutParams as CoordinatorLayout.LayoutParams
            if (params.behavior == null) {
                params.behavior = BottomSheetBehavior<FrameLayout>()
            }
            return BottomSheetBehavior.from(this)
        }

    init {
        init(attrs)
    }

    /**
     * The parent is checked first, so calling this before the view sits in a CoordinatorLayout
     * throws IllegalArgumentException.
     */
    fun addBottomSheetContentView(child: View?) {
        validateRequiredParentView()
        this.contentView.addView(child)
    }

    fun addBottomSheetContentView(@LayoutRes childLayoutResId: Int) {
        validateRequiredParentView()
        // Inflated with no root, so the layout_ attributes on the child's XML root are not applied
        // and the content view gives it default params.
        this.contentView.addView(inflate(context, childLayoutResId, null))
    }

    private fun validateRequiredParentView() {
        val parentView = this.parent
        if (parentView !is CoordinatorLayout) {
            throw IllegalArgumentException(BOTTOM_SHEET_NOT_IN_COORDINATOR_LAYOUT_EXCEPTION_MESSAGE)
        }
    }

    /**
     * Order matters: bindView must run before initDesignData, which styles the grabber, and
     * initBottomSheetBehavior sets the params that the deferred listener reads through
     * bottomSheetBehavior.
     */
    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.ids_bottom_sheet_view, this)
        bindView()
        initAttributes(attrs)
        initBottomSheetBehavior()
        initBottomSheet()
        initDesignData()
    }

    private fun bindView() {
        grabber = findViewById(R.id.idsBottomSheetGrabberImageView)
        contentView = findViewById(R.id.idsBottomSheetContentView)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, R.styleable.IDSBottomSheet, 0, 0).apply {
                // A missing attribute yields -1, while null attrs leave the field at 0; the
                // deferred pass may copy either value to the behavior.
                peekHeight = getDimensionPixelSize(R.styleable.IDSBottomSheet_peekHeight, -1)
                hideable = getBoolean(R.styleable.IDSBottomSheet_hideable, false)
                // 0 means no content layout, and the deferred pass then inflates nothing.
                contentLayoutId = getResourceId(R.styleable.IDSBottomSheet_contentLayout, 0)
                recycle()
            }
        }
    }

    private fun initBottomSheet() {
        updateBottomSheetProperties()
    }


    private fun updateBottomSheetProperties() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the pass one-shot: content is inflated and
                // properties applied only on the first layout, once the parent is known.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Add content
                if (contentLayoutId != 0) {
                    addBottomSheetContentView(contentLayoutId)
                }
                // Apply attribute values unless already set on the behavior
                if (bottomSheetBehavior.peekHeight == 0) {
                    bottomSheetBehavior.peekHeight = peekHeight
                }
                // A behavior that is already hideable stays hideable; the attribute can turn
                // hideability on but never off.
                if (!bottomSheetBehavior.isHideable) {
                    bottomSheetBehavior.isHideable = hideable
                }
            }
        })
    }

    private fun initBottomSheetBehavior() {
        setupBottomSheetBehavior()
    }


    private fun setupBottomSheetBehavior() {
        if (bottomSheetLayoutParams == null) {
            bottomSheetLayoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Any behavior already on the reused params is replaced with a new one.
        bottomSheetLayoutParams!!.behavior = BottomSheetBehavior<FrameLayout>()
        this.layoutParams = bottomSheetLayoutParams
    }

    private fun initDesignData() {
        setBackgroundColor(
            IDSBaseDesignData.getThemedColor(context, R.attr.ids_drawer_bottom_sheet_container_default_background_color)
        )
        elevation = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_drawer_container_default_elevation).toFloat()

        // Grabber elements
        (grabber.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The cast assumes the grabber's parent in the shell layout gives it margin params.
            topMargin =
                IDSBaseDesignData.getThemedDimension(context, R.attr.ids_drawer_grabber_default_spacing_top)
            bottomMargin = IDSBaseDesignData.getThemedDimension(
                context,
                R.attr.ids_drawer_grabber_default_spacing_bottom
            )
        }
    }
}
