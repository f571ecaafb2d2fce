/*
 * Builds the button row at the bottom of a modal dialog: up to three buttons (primary, secondary,
 * dismissive) with an optional divider above them. Construction inflates the layout and reads
 * theme values for padding, margins, orientation and divider styling. Setters only record text,
 * listeners, buttons and flags. apply(dialog) then rebuilds the row from that recorded state: it
 * detaches old views, picks the orientation, styles the buttons and lets the chosen
 * ButtonOrientation constant add buttons and spacers. Clicks on any button go through one shared
 * listener that reports back with the stored dialog, so apply must run before clicks can reach it.
 */
package com.intuit.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface.CTAButtonOrientation
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface.CTAButtonType
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface.CTALayoutPaddingType

/**
 * Implements IDSModalDialogInterface so that a dialog can call apply(dialog) once its content is
 * configured; the four-argument FrameLayout constructor is used for every overload.
 */
class IDSModalDialogCTAView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr, defStyleRes
), IDSModalDialogInterface {

    /**
     * Each constant is a strategy: it supplies the per-button layout params and the rule for
     * adding buttons and spacers to mButtonLayout in its own order.
     */
    enum class ButtonOrientation {
        HORIZONTAL {
            // Zero width with weight 1 makes the buttons in a row share the width equally. For
            // example, two buttons and one spacer split whatever width the spacer leaves.
            override fun createButtonLayoutParams(): LinearLayout.LayoutParams {
                return LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
            }

            // Left-to-right order is dismissive, secondary, primary. Each helper checks the
            // current child count, so the calls must run in this order.
            override fun addView(v: IDSModalDialogCTAView) {
                addHorizontalDismissiveView(v)
                addHorizontalSecondaryView(v)
                addHorizontalPrimaryView(v)
            }

            // The primary button is added only while fewer than two views are already in the row.
            // With dismissive and secondary present there are three (button, spacer, button), so
            // primary is skipped. That case cannot occur through apply, because three buttons
            // force VERTICAL.
            private fun addHorizontalPrimaryView(v: IDSModalDialogCTAView) {
                v.mPrimaryButton?.let {
                    // A count of 1 means one button is already present, so a spacer goes before
                    // primary; a count of 0 means primary is alone and needs no spacer.
                    if (v.mButtonLayout.childCount < 2) {
                        if (v.mButtonLayout.childCount > 0) {
                            v.mButtonLayout.addView(createSpaceView(v))
                        }
                        v.mButtonLayout.addView(v.mPrimaryButton)
                    }
                }
            }

            // A spacer is inserted only when a dismissive button already sits to the left.
            private fun addHorizontalSecondaryView(v: IDSModalDialogCTAView) {
                v.mSecondaryButton?.let {
                    if (v.mButtonLayout.childCount > 0) {
                        v.mButtonLayout.addView(createSpaceView(v))
                    }
                    v.mButtonLayout.addView(v.mSecondaryButton)
                }
            }

            // Added first, so it never needs a leading spacer.
            private fun addHorizontalDismissiveView(v: IDSModalDialogCTAView) {
                v.mDismissiveButton?.let {
                    v.mButtonLayout.addView(v.mDismissiveButton)
                }
            }

            // Each call makes a fresh Space, because one view cannot be added to a parent twice;
            // its width comes from the theme's horizontal button spacing.
            private fun createSpaceView(view: IDSModalDialogCTAView): Space {
                val horizontalSpacing: Int = IDSBaseDesignData.getThemedDimension(
                    view.context,
                    R.attr.ids_action_section_button_default_spacing_horizontal
                )

                return Space(view.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        horizontalSpacing,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
        },

        /**
         * Stacks buttons full width, top to bottom.
         */
        VERTICAL {
            override fun createButtonLayoutParams(): LinearLayout.LayoutParams {
                return LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // Top-to-bottom order is primary, secondary, dismissive, the reverse of the horizontal
            // order; later helpers insert a spacer only if something is already above them.
            override fun addView(v: IDSModalDialogCTAView) {
                addVerticalPrimaryView(v)
                addVerticalSecondaryView(v)
                addVerticalDismissiveView(v)
            }

            // Placed last, so a spacer goes above it whenever primary or secondary was added.
            private fun addVerticalDismissiveView(v: IDSModalDialogCTAView) {
                v.mDismissiveButton?.let {
                    if (v.mButtonLayout.childCount > 0) {
                        v.mButtonLayout.addView(createSpaceView(v))
                    }
                    v.mButtonLayout.addView(v.mDismissiveButton)
                }
            }

            private fun addVerticalSecondaryView(v: IDSModalDialogCTAView) {
                v.mSecondaryButton?.let {
                    if (v.mButtonLayout.childCount > 0) {
                        v.mButtonLayout.addView(createSpaceView(v))
                    }
                    v.mButtonLayout.addView(v.mSecondaryButton)
                }
            }

            // Added first, so it never needs a spacer.
            private fun addVerticalPrimaryView(v: IDSModalDialogCTAView) {
                v.mPrimaryButton?.let {
                    v.mButtonLayout.addView(v.mPrimaryButton)
                }
            }

            // Full-width Space whose height is the theme's vertical button spacing; a new one is
            // made for each gap.
            private fun createSpaceView(v: IDSModalDialogCTAView): Space {
                val verticalSpacing: Int = IDSBaseDesignData.getThemedDimension(
                    v.context,
                    R.attr.ids_action_section_button_default_spacing_vertical
                )
                return Space(v.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        verticalSpacing
                    )
                }
            }
        };

        /**
         * Called before addView, so every button already carries these params when it is added.
         */
        internal abstract fun createButtonLayoutParams(): LinearLayout.LayoutParams

        /**
         * Expects mButtonLayout to be empty; updateButtonView clears it first.
         */
        internal abstract fun addView(v: IDSModalDialogCTAView)
    }

    /**
     * Found in initCTAView during construction, so these are set before any other method can run.
     */
    private lateinit var mCtaLayout: LinearLayout
    private lateinit var mButtonLayout: LinearLayout
    private lateinit var mDivider: View
    /**
     * Assigned only in apply, and passed to the click listeners.
     */
    private lateinit var mDialog: AppCompatDialog
    /**
     * Null until a setter creates or supplies the button; a null button is skipped everywhere,
     * both in setup and in layout.
     */
    private var mPrimaryButton: IDSButton? = null
    private var mSecondaryButton: IDSButton? = null
    private var mDismissiveButton: IDSButton? = null

    /**
     * Text applied to the matching button in setup*Button on each apply, overwriting whatever text
     * the button holds.
     */
    private var mPrimaryButtonText: CharSequence? = null
    private var mSecondaryButtonText: CharSequence? = null
    private var mDismissiveButtonText: CharSequence? = null

    private var mPrimaryButtonListener: IDSModalDialogInterface.OnClickListener? = null
    private var mSecondaryButtonListener: IDSModalDialogInterface.OnClickListener? = null
    private var mDismissiveButtonListener: IDSModalDialogInterface.OnClickListener? = null
    /**
     * Starts as HORIZONTAL, may be replaced by the theme value in the constructor and by
     * setButtonOrientation, and is forced to VERTICAL when all three buttons exist.
     */
    private var mButtonOrientation: ButtonOrientation = ButtonOrientation.HORIZONTAL
    /**
     * Read only in apply; changing it afterwards has no effect until the next apply.
     */
    private var mShowDivider = true
    private var mCtaLayoutPaddingType = CTALayoutPaddingType.NONE

    init {
        initCTAView()
    }

    private fun createPrimaryButton() {
        mPrimaryButton = IDSButton(context)
    }

    private fun createSecondaryButton() {
        mSecondaryButton = IDSButton(context)
    }

    private fun createDismissiveButton() {
        mDismissiveButton = IDSButton(context)
    }

    /**
     * The layout must be inflated into this view before the findViewById calls, and all three
     * lookups must succeed before the theme setup below uses them.
     */
    private fun initCTAView() {
        View.inflate(context, R.layout.ids_modal_dialog_cta_view, this)
        mCtaLayout = findViewById(R.id.modalDialogCtaLayout)
        mButtonLayout = findViewById(R.id.modalDialogCtaButtonLayout)
        mDivider = findViewById(R.id.modalDialogCtaDivider)

        initModalDialogCtaDD()
    }

    private fun initModalDialogCtaDD() {
        initCtaLayoutInsetDD()
        initActionSectionSpacingDD()
        initButtonOrientationDD()
        initDividerDD()
    }

    /**
     * Top padding is reset to 0 here; updateCtaLayoutPaddingType may later raise it.
     */
    private fun initCtaLayoutInsetDD() {
        val padStart: Int = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_action_section_button_default_padding_left
        )
        val padEnd: Int = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_action_section_button_default_padding_right
        )

        val padBottom: Int = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_action_section_button_default_padding_bottom
        )
        mCtaLayout.setPadding(padStart, 0, padEnd, padBottom)
    }

    /**
     * Uses the same theme attributes as the CTA padding, plus a top value, but applies them as
     * margins on the inner button row.
     */
    private fun initActionSectionSpacingDD() {
        val spacingStart: Int = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_action_section_button_default_padding_left
        )
        val spacingEnd: Int = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_action_section_button_default_padding_right
        )
        val spacingTop: Int = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_action_section_button_default_padding_top
        )

        val spacingBottom: Int = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_action_section_button_default_padding_bottom
        )

        // Edits the existing params object in place; this runs during construction, before the
        // first layout pass reads it.
        val params: MarginLayoutParams = mButtonLayout.layoutParams as MarginLayoutParams
        params.marginStart = spacingStart
        params.marginEnd = spacingEnd
        params.topMargin = spacingTop
        params.bottomMargin = spacingBottom
    }

    /**
     * Only the exact theme string "vertical" selects VERTICAL; any other value gives HORIZONTAL.
     */
    private fun initButtonOrientationDD() {
        val buttonOrientation = IDSBaseDesignData.getThemedString(
            context,
            R.attr.ids_action_section_button_default_orientation
        )

        mButtonOrientation =
            if (buttonOrientation == "vertical") ButtonOrientation.VERTICAL else ButtonOrientation.HORIZONTAL
    }

    private fun initDividerDD() {
        // The divider size depends on the measured width of the CTA layout, so it is set after the first layout pass
        mCtaLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Removing the listener first makes this body run only once, on the first global
            // layout, when mCtaLayout.width is known.
            override fun onGlobalLayout() {
                mCtaLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                setDividerLayoutParameters()
                setDividerColor()
                mCtaLayout.gravity = Gravity.NO_GRAVITY
            }

            // The margins combine divider padding and button spacing. For example, padding 8 and
            // spacing 8 give a start margin and an end margin of 16 each.
            private fun setDividerLayoutParameters() {
                val context: Context = this@IDSModalDialogCTAView.context

                val height: Int = IDSBaseDesignData.getThemedDimension(
                    context,
                    R.attr.ids_action_section_divider_default_height
                )
                val horizontalSpacingLeft: Int = IDSBaseDesignData.getThemedDimension(
                    context,
                    R.attr.ids_action_section_divider_default_padding_horizontal
                )
                val horizontalSpacingRight: Int = IDSBaseDesignData.getThemedDimension(
                    context,
                    R.attr.ids_action_section_divider_default_padding_horizontal
                )

                // Computed before the params are written, from the button row's margins set at
                // construction.
                val desiredWidth =
                    getDesiredWidth(horizontalSpacingLeft, horizontalSpacingRight)

                val buttonSpacing: Int = IDSBaseDesignData.getThemedDimension(
                    context,
                    R.attr.ids_action_section_button_default_spacing_horizontal
                )

                val params: MarginLayoutParams =
                    mDivider.layoutParams as MarginLayoutParams
                params.marginStart = horizontalSpacingLeft + buttonSpacing
                params.marginEnd = buttonSpacing + horizontalSpacingRight
                params.height = height
                params.width = desiredWidth
                // Reassigning layoutParams, instead of only changing the object, makes the view
                // request a new layout with the new size.
                mDivider.layoutParams = params
            }

            // Width equals the CTA layout width minus its padding, the button row's margins and
            // the divider spacing. For example, 400 − (16+16) − (16+16) − 8 − 8 = 320.
            private fun getDesiredWidth(
                horizontalSpacingLeft: Int,
                horizontalSpacingRight: Int
            ): Int {
                val params = mButtonLayout.layoutParams as MarginLayoutParams

                val dividerWidth = mCtaLayout.width -
                        (mCtaLayout.paddingStart + mCtaLayout.paddingEnd) -
                        (params.marginStart + params.marginEnd) -

                        horizontalSpacingLeft - horizontalSpacingRight
                return dividerWidth
            }

            // Color comes from the theme attribute; it is applied once, along with the size.
            private fun setDividerColor() {
                val context: Context = this@IDSModalDialogCTAView.context
                val color: Int = IDSBaseDesignData.getThemedColor(
                    context,
                    R.attr.ids_action_section_divider_default_color
                )
                mDivider.setBackgroundColor(color)
            }
        })
    }

    /**
     * Rebuilds the buttons and the divider from the recorded state, then hides the whole CTA
     * section when no button was added. mDialog is stored first so that click callbacks can pass
     * it on.
     */
    override fun apply(dialog: AppCompatDialog) {
        mDialog = dialog
        updateButtonView()
        updateDivider()
        // Checked after updateButtonView, so the child count reflects the buttons that were just
        // added.
        if (hasNoContents()) {
            mCtaLayout.visibility = View.GONE
        }
    }

    /**
     * Restores the theme padding, which also resets top padding to 0 and undoes a TOP padding type
     * until setCtaLayoutPaddingType is called again.
     */
    fun setBackgroundInset() {
        initCtaLayoutInsetDD()
    }

    /**
     * Each call creates a new IDSButton, replacing any earlier one; the text and listener take
     * effect only on the next apply.
     */
    fun setPrimaryButton(text: CharSequence, listener: IDSModalDialogInterface.OnClickListener?) {
        mPrimaryButtonText = text
        mPrimaryButtonListener = listener
        createPrimaryButton()
    }

    fun setSecondaryButton(text: CharSequence, listener: IDSModalDialogInterface.OnClickListener?) {
        mSecondaryButtonText = text
        mSecondaryButtonListener = listener
        createSecondaryButton()
    }

    fun setDismissiveButton(text: CharSequence, listener: IDSModalDialogInterface.OnClickListener?) {
        mDismissiveButtonText = text
        mDismissiveButtonListener = listener
        createDismissiveButton()
    }

    /**
     * Copies the given button's current text into mPrimaryButtonText, so that setupPrimaryButton
     * re-applies the same text rather than clearing it.
     */
    fun setPrimaryButton(button: IDSButton) {
        mPrimaryButton = button
        mPrimaryButtonText = mPrimaryButton?.text
    }

    fun setSecondaryButton(button: IDSButton) {
        mSecondaryButton = button
        mSecondaryButtonText = mSecondaryButton?.text
    }

    fun setDismissiveButton(button: IDSButton) {
        mDismissiveButton = button
        mDismissiveButtonText = mDismissiveButton?.text
    }

    /**
     * Replaces the listener only; the shared click listener reads this field at click time, so a
     * change works even after apply.
     */
    fun setPrimaryButtonOnClickListener(listener: IDSModalDialogInterface.OnClickListener?) {
        mPrimaryButtonListener = listener
    }

    fun setSecondaryButtonOnClickListener(listener: IDSModalDialogInterface.OnClickListener?) {
        mSecondaryButtonListener = listener
    }

    fun setDismissiveButtonOnClickListener(listener: IDSModalDialogInterface.OnClickListener?) {
        mDismissiveButtonListener = listener
    }

    /**
     * Maps by position, so CTAButtonOrientation must declare its constants in the same order as
     * ButtonOrientation (HORIZONTAL, VERTICAL).
     */
    fun setButtonOrientation(orientation: CTAButtonOrientation) {
        mButtonOrientation = ButtonOrientation.values()[orientation.ordinal]
    }

    fun setShowDivider(show: Boolean) {
        mShowDivider = show
    }

    /**
     * Any value other than PRIMARY or SECONDARY returns the dismissive button; the result is null
     * when that button was never set.
     */
    fun getButton(whichButton: CTAButtonType): IDSButton? {
        return if (whichButton == CTAButtonType.PRIMARY) mPrimaryButton else if (whichButton == CTAButtonType.SECONDARY) mSecondaryButton else mDismissiveButton
    }

    fun setCtaLayoutPaddingType(paddingType: CTALayoutPaddingType) {
        mCtaLayoutPaddingType = paddingType
        updateCtaLayoutPaddingType()
    }

    /**
     * True before apply and whenever no button is set, because only updateButtonView adds
     * children.
     */
    fun hasNoContents(): Boolean {
        return mButtonLayout.childCount == 0
    }

    /**
     * removeAllViews clears the spacers and any buttons from the row. Buttons supplied from
     * outside may still sit in another parent, and Android's addView throws if a child already has
     * a parent, so they are detached too.
     */
    private fun removeButtonsWithParents() {
        mButtonLayout.removeAllViews()
        mPrimaryButton?.let { button ->
            if (button.parent != null) {
                (button.parent as ViewGroup).removeView(mPrimaryButton)
            }
        }
        mSecondaryButton?.let { button ->
            if (button.parent != null) {
                (button.parent as ViewGroup).removeView(mSecondaryButton)
            }
        }
        mDismissiveButton?.let { button ->
            if (button.parent != null) {
                (button.parent as ViewGroup).removeView(mDismissiveButton)
            }
        }
    }

    /**
     * Order matters: old children are cleared, then the orientation is settled (three buttons
     * force VERTICAL), then the LinearLayout orientation is set, then the buttons are styled, then
     * params are set before the buttons are added.
     */
    private fun updateButtonView() {
        removeButtonsWithParents()
        setButtonOrientationByThreeButtonsOn()
        setLayoutOrientationByButtonOrientation()
        setupButtonView()

        setButtonLayoutParams(mButtonOrientation.createButtonLayoutParams())
        mButtonOrientation.addView(this)
    }

    private fun setLayoutOrientationByButtonOrientation() {
        mButtonLayout.orientation = if (mButtonOrientation == ButtonOrientation.HORIZONTAL)
            LinearLayout.HORIZONTAL
        else
            LinearLayout.VERTICAL
    }

    /**
     * Overrides any theme or caller choice when all three buttons exist; with two or fewer, the
     * current orientation is kept.
     */
    private fun setButtonOrientationByThreeButtonsOn() {
        if (mPrimaryButton != null && mSecondaryButton != null && mDismissiveButton != null) {
            mButtonOrientation = ButtonOrientation.VERTICAL
        }
    }

    /**
     * Makes each existing button visible, sets its stored text and attaches the shared click
     * listener.
     */
    private fun setupButtonView() {
        setupPrimaryButton()
        setupSecondaryButton()
        setupDismissiveButton()
    }

    private fun setupDismissiveButton() {
        mDismissiveButton?.apply {
            visibility = VISIBLE
            text = mDismissiveButtonText
            // Every button gets the same listener instance; mButtonOnClickListener tells them
            // apart by identity.
            InstrumentationCallbacks.setOnClickListenerCalled(this, mButtonOnClickListener)
        }
    }

    private fun setupSecondaryButton() {
        mSecondaryButton?.apply {
            visibility = VISIBLE
            text = mSecondaryButtonText
            InstrumentationCallbacks.setOnClickListenerCalled(this, mButtonOnClickListener)
        }
    }

    private fun setupPrimaryButton() {
        mPrimaryButton?.apply {
            visibility = VISIBLE
            text = mPrimaryButtonText
            InstrumentationCallbacks.setOnClickListenerCalled(this, mButtonOnClickListener)
        }
    }

    /**
     * The same params instance is assigned to every non-null button.
     */
    private fun setButtonLayoutParams(params: LinearLayout.LayoutParams) {
        mPrimaryButton?.run {
            layoutParams = params
        }
        mSecondaryButton?.run {
            layoutParams = params
        }
        mDismissiveButton?.run {
            layoutParams = params
        }
    }

    /**
     * Matches the clicked view by reference against the current button fields and calls only that
     * button's listener, with the stored dialog and its type. A button with no listener, or a view
     * that matches none, does nothing.
     */
    private val mButtonOnClickListener = View.OnClickListener { view ->
        if (view === mPrimaryButton && mPrimaryButtonListener != null) {
            mPrimaryButtonListener?.onClick(mDialog, CTAButtonType.PRIMARY)
        } else {
            if (view === mSecondaryButton && mSecondaryButtonListener != null) {
                mSecondaryButtonListener?.onClick(mDialog, CTAButtonType.SECONDARY)
            } else {
                if (view === mDismissiveButton && mDismissiveButtonListener != null) {
                    mDismissiveButtonListener?.onClick(mDialog, CTAButtonType.DISMISSIVE)
                }
            }
        }
    }

    /**
     * Only toggles visibility; the size and color are set once by the global layout listener.
     */
    private fun updateDivider() {
        if (mShowDivider) {
            mDivider.visibility = View.VISIBLE
        } else {
            mDivider.visibility = View.GONE
        }
    }

    /**
     * Keeps the current start, end and bottom padding and changes only the top. TOP sets it to the
     * theme's top spacing; NONE leaves the existing top value, which is 0 unless TOP was applied
     * earlier.
     */
    private fun updateCtaLayoutPaddingType() {
        val ctaView: View = mCtaLayout
        val startPadding = ctaView.paddingStart
        val endPadding = ctaView.paddingEnd
        var topPadding = ctaView.paddingTop
        val bottomPadding = ctaView.paddingBottom

        val spacingTop: Int = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_action_section_button_default_padding_top
        )

        if (mCtaLayoutPaddingType == CTALayoutPaddingType.TOP) {
            topPadding = spacingTop
        }

        mCtaLayout.setPadding(startPadding, topPadding, endPadding, bottomPadding)
    }
}
