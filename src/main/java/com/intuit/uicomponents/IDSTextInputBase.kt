/*
 * A RelativeLayout-based text input that binds child views by id (edit text, floating label, label
 * anchor, placeholder, helper text and an inline validation message) and keeps them in step. Text,
 * state and focus changes all lead to redrawComponent, which re-reads themed dimensions, reapplies
 * typography to each child and then sets the helper, validation and placeholder text and
 * visibility. Focus changes call setFloatingLabelState, which after a 100 ms delay animates the
 * label up to the anchor's y position or back down, changing its size and color. Subclasses must
 * override initCustomViews, because the base version throws and every redraw calls it. In edit
 * mode the constructor fills the views with fixed mock values instead of reading theme attributes.
 */
package com.intuit.uicomponents

import android.animation.ArgbEvaluator
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.uicomponents.IDSBaseDesignData.Companion.getThemedColor
import com.intuit.uicomponents.IDSBaseDesignData.Companion.getThemedDimension
import com.intuit.uicomponents.IDSBaseDesignData.Companion.getThemedInteger
import com.intuit.uicomponents.IDSBaseDesignData.Companion.setTypography
import com.intuit.uicomponents.IDSInlineValidationMessage.InlineValidationType
import com.intuit.uicomponents.Utility.getDPFromPixels
import com.intuit.uicomponents.Utility.getFloatDimen
import com.intuit.uicomponents.edittext.IDSInputFormatType
import com.intuit.uicomponents.edittext.IDSInputMaskType

import java.util.Objects

/**
 * The child views are bound before any attributes are read, because the property setters used
 * while reading XML call redrawComponent, and that touches every bound view.
 */
abstract class IDSTextInputBase constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var editText: AppCompatEditText
    lateinit var mHelperTextView: AppCompatTextView
    lateinit var mErrorTextView: AppCompatTextView
    /**
     * Every assignment triggers a full redraw; an empty string hides the helper view.
     */
    var helperText: String = ""
        set(value) {
            field = value
            redrawComponent()
        }
    /**
     * A non-empty errorText outranks warningText for both the label color and the shown message.
     * For example, errorText "Required" with warningText "Check" shows "Required" in error style.
     */
    var errorText: String = ""
        set(value) {
            field = value
            redrawComponent()
        }
    var warningText: String = ""
        set(value) {
            field = value
            redrawComponent()
        }
    /**
     * Stored only in the placeholder view and does not redraw; whether it shows is decided by the
     * label state and whether the input is empty.
     */
    var placeholder: String
        get() = mPlaceholderTextView.text.toString()
        set(value) {
            mPlaceholderTextView.text = value
        }
    lateinit var mErrorInlineValidation: IDSInlineValidationMessage
    var mFormattingText: CharSequence = ""
    /**
     * Released and cleared by dispose.
     */
    internal var mFormattingWatcher: FormattingTextWatcher? = null
    protected lateinit var mFloatingLabelTextView: AppCompatTextView
    protected lateinit var mLabelAnchorTextView: AppCompatTextView
    protected lateinit var mPlaceholderTextView: AppCompatTextView
    internal var mStrokeColor = 0
    internal var mStrokeWidth = 0
    /**
     * Last height passed to initHeight; onMeasure uses it as the measured height.
     */
    private var mHeight = 0
    internal var mFormatType = IDSInputFormatType.none
    internal var mMaskText: CharSequence = ""
    internal var mMaskType = IDSInputMaskType.none
    /**
     * Percent of the offered width the component takes; stays 0 until initDimensions reads it from
     * the theme.
     */
    private var mWidthPercent = 0
    /**
     * Written to both views so the anchor, whose y is the target of the raised label, carries the
     * same text.
     */
    var labelText: String
        get()  { return mFloatingLabelTextView.text.toString() }
        set(value) {
            mFloatingLabelTextView.text = value
            mLabelAnchorTextView.text = value
        }
    /**
     * When true, a focused edit text gives the label the active, error or warning color; otherwise
     * the label keeps the default color. Read from XML, defaulting to false.
     */
    var colorFloatingLabel = false
    /**
     * Forces error or warning styling even when errorText and warningText are empty.
     */
    var inputState = InputState.normal
        set(value) {
            field = value
            redrawComponent()
        }
    /**
     * Changed by the delayed label runnable, not at the moment setFloatingLabelState is called.
     */
    var isLabelUp = false
        internal set
    internal var textWatcher: IDSTextWatcher? = null

    /**
     * Throws NullPointerException if the edit text has no Editable.
     */
    val inputText: CharSequence
        get() = Objects.requireNonNull<Editable>(editText.text)
    fun setInputText(inputText: String?) {
        editText.setText(inputText)
    }

    interface IDSTextWatcher {
        fun onTextChanged(text: String?)
    }

    /**
     * Kept as one instance so setupListeners can remove it and add it again without stacking
     * duplicates. Each text change is forwarded to the external watcher and then triggers a
     * redraw.
     */
    internal var editTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (textWatcher != null) {
                textWatcher?.onTextChanged(charSequence.toString())
            }
            redrawComponent()
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * isInEditMode is true in the layout preview, where themed attributes are not read and mock
     * views are set up instead.
     */
    init {
        bindTextInputViews()
        if (!isInEditMode) {
            initTextInputAttributes(attrs)
        } else {
            initDimensions()
            setupMockViews(attrs)
        }
    }

    protected fun isError() = errorText.isNotEmpty() || inputState == InputState.error
    /**
     * For example, errorText "" with warningText "Low" gives true, while a non-empty errorText
     * gives false unless inputState is warning.
     */
    protected fun isWarning() = (errorText.isEmpty() && warningText.isNotEmpty()) || inputState == InputState.warning

    /**
     * Returns an attribute id rather than a color, because setTypography resolves the color
     * itself.
     */
    private val focusFloatingLabelColorAttr: Int get() {
        return if (editText.hasFocus() && colorFloatingLabel) R.attr.ids_text_input_label_active_color
        else R.attr.ids_text_input_label_default_color
    }

    /**
     * Only a focused edit text with colorFloatingLabel set gets the modifier color; all other
     * cases resolve the default label color.
     */
    @get:ColorInt
    private val floatingLabelColor: Int
        get() {
            if (colorFloatingLabel) {
                if (editText.hasFocus()) {
                    return colorForModifier
                }
            }
            return getThemedColor(context, R.attr.ids_text_input_label_default_color)
        }

    /**
     * Precedence is error, then warning, then active, each judged from the text or from
     * inputState.
     */
    private val colorForModifier: Int
        get() {
            var color = getThemedColor(context, R.attr.ids_text_input_label_active_color)
            if (errorText.isNotEmpty() || inputState == InputState.error) {
                color = getThemedColor(context, R.attr.ids_text_input_label_error_color)
            } else if (warningText.isNotEmpty() || inputState == InputState.warning) {
                color = getThemedColor(context, R.attr.ids_text_input_label_warning_color)
            }
            return color
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isInEditMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // The width is always forced EXACTLY to the themed percent of the offered size, e.g. 1080
        // px at 90 gives 972 px.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val newWidth = (widthSize * (mWidthPercent.toFloat() / 100)).toInt()
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The height mode is kept, but its size comes from mHeight after initHeight, which
        // subclasses may override to adjust it.
        initHeight(height)
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.getMode(heightMeasureSpec)))
    }

    /**
     * Holds a single watcher; a new call replaces the previous one, and null removes it.
     */
    fun addIDSTextWatcher(textWatcher: IDSTextWatcher?) {
        this.textWatcher = textWatcher
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        //set opacity
        alpha = if (enabled) 1f else getThemedInteger(context, R.attr.ids_text_input_container_disabled_opacity) / 100f

        //set text enabled states
        editText.isEnabled = enabled
        editText.isFocusable = enabled
        editText.isFocusableInTouchMode = enabled
        // Re-evaluates the label position: existing text raises it, and empty text lowers it.
        setFloatingLabelState(Objects.requireNonNull(editText.text).toString().isNotEmpty())

        // Enabling reattaches the focus, text and click listeners. Disabling detaches only the
        // text watcher, so text changes stop causing redraws.
        if (enabled) {
            setupListeners()
        } else {
            editText.removeTextChangedListener(editTextWatcher)
        }
        redrawComponent()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The raise animation moves the label to the anchor's y, which is only set by layout, so
        // any existing text re-raises the label after each layout pass.
        if ((editText.text ?: "").isNotEmpty()) {
            setFloatingLabelState(true)
        }
    }

    fun dispose() {
        mFormattingWatcher?.dispose()
        mFormattingWatcher = null
    }

    /**
     * mErrorTextView is the inline message's own text view, so styling mErrorTextView styles the
     * validation message.
     */
    protected open fun bindTextInputViews() {
        editText = findViewById(R.id.idsTextInputEditText)
        mHelperTextView = findViewById(R.id.idsTextInputHelpText)
        mErrorInlineValidation = findViewById<IDSInlineValidationMessage>(R.id.idsTextInputErrorText)
                    .apply { mErrorTextView = inlineMessageTextView }
        mFloatingLabelTextView = findViewById(R.id.idsTextInputFloatingLabel)
        mLabelAnchorTextView = findViewById(R.id.idsTextInputSmallLabelAnchor)
        mPlaceholderTextView = findViewById(R.id.idsTextInputPlaceholder)
    }

    /* ====================================================================================================
                                        Text Change Listeners
       ====================================================================================================
    */
    @SuppressLint("ClickableViewAccessibility")
    open fun setupListeners() {
        // The text watcher is removed first so that repeated calls, e.g. several setEnabled(true),
        // leave exactly one watcher attached.
        setFocusChangeListener()
        editText.removeTextChangedListener(editTextWatcher)
        editText.addTextChangedListener(editTextWatcher)
        setEntireViewClickListener()
    }

    private fun setFocusChangeListener() {
        // Registered through InstrumentationCallbacks on the inner edit text, replacing any focus
        // listener set on it before.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(editText, object : OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                focusChanged(hasFocus)
            }
        })
    }

    private fun setEntireViewClickListener() {
        // A click anywhere on the container moves focus to the edit text and asks for the
        // keyboard.
        InstrumentationCallbacks.setOnClickListenerCalled(this, object : OnClickListener {
            override fun onClick(view: View) {
                showSoftKeyboard(editText)
                editText.requestFocus()
            }
        })
    }

    internal fun focusChanged(isActive: Boolean) {
        // The label only moves while the edit text is enabled, but the component redraws either
        // way.
        if (editText.isEnabled) {
            setFloatingLabelState(isActive)
        }
        redrawComponent()
    }

    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        // The container keeps the listener, and the inner edit text's internal focus listener is
        // replaced by one that calls both the given listener and focusChanged.
        super.setOnFocusChangeListener(onFocusChangeListener)
        // forward focus changes of the inner edit text to the given listener as well
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(editText, object : OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                onFocusChangeListener.onFocusChange(v, hasFocus)
                focusChanged(hasFocus)
            }
        })
    }

    internal fun showSoftKeyboard(view: View) {
        // Posted so it runs after the current UI pass; the keyboard is requested only when the
        // focus request succeeds.
        post {
            if (view.requestFocus()) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Posted as well, and uses the edit text's window token.
     */
    internal fun hideSoftKeyboard() {
        post {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    /* ====================================================================================================
                                         Label animations
       ====================================================================================================
    */
    internal fun setFloatingLabelState(isActive: Boolean) {
        // The duration is 0 when the label is already in the requested state, otherwise the dimen
        // value in seconds times 1000; a value of 0.5 would give 500 ms.
        val animationDuration = if (isActive == isLabelUp) 0f
                            else getFloatDimen(context, R.dimen.time_duration_0_2)
        animateFloatingLabelState(isActive, floatingLabelColor,
                (animationDuration * 1000).toLong())
    }

    /**
     * The Handler is bound to the calling thread's looper, and the work runs 100 ms later.
     * textColor is captured when the call is made, not when the runnable runs.
     */
    private fun animateFloatingLabelState(isActive: Boolean, textColor: Int, animationDuration: Long) {
        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (isActive) {
                    animateFloatingLabelTextSizeAndColor()
                } else {
                    // Losing focus with text present keeps the label raised and only sets the
                    // flag.
                    if (Objects.requireNonNull(editText.text).toString().isEmpty()) {
                        animateLabelTextSizeAndColor()
                    } else {
                        isLabelUp = true
                    }
                }
                redrawComponent()
            }

            // Moves the label to the anchor's absolute y and shrinks it to the floating font size.
            // The placeholder is shown only while the input is empty.
            private fun animateFloatingLabelTextSizeAndColor() {
                isLabelUp = true
                mFloatingLabelTextView.animate().setDuration(animationDuration)
                        .y(mLabelAnchorTextView.y)
                val dpFromPixels: Float = getDPFromPixels(getThemedDimension(context, R.attr.ids_text_input_label_floating_font_size)).toFloat()

                animateFontSize(mFloatingLabelTextView, dpFromPixels,
                        animationDuration)
                animateTextViewColor(mFloatingLabelTextView, textColor)
                mPlaceholderTextView.visibility = if (Objects.requireNonNull(editText.text).toString().isEmpty()) View.VISIBLE else View.INVISIBLE
            }

            // translationY 0 returns the label to its laid-out position. The placeholder is hidden
            // and the size and color go back to the defaults.
            private fun animateLabelTextSizeAndColor() {
                isLabelUp = false
                mPlaceholderTextView.visibility = View.INVISIBLE
                mFloatingLabelTextView.animate().setDuration(animationDuration)
                        .translationY(0f)
                val dpFromPixels: Float = getDPFromPixels(getThemedDimension(context, R.attr.ids_text_input_input_default_font_size)).toFloat()
                animateFontSize(mFloatingLabelTextView, dpFromPixels, animationDuration)
                val labelColor = getThemedColor(context, R.attr.ids_text_input_label_default_color)
                animateTextViewColor(mFloatingLabelTextView, labelColor)
            }
        }, 100)
    }

    /**
     * The order matters: dimensions first, then styles, then text and visibility, which reads
     * isLabelUp and the current texts.
     */
    protected fun redrawComponent() {
        initDimensions()
        initColorsAndTextStyles()
        setTextAndVisibilityOfSubcomponents()
    }

    private fun initDimensions() {
        mWidthPercent = getThemedInteger(context, R.attr.ids_text_input_container_default_width_percent)
        // Re-applies the stored height so that a subclass override of initHeight runs again on
        // each redraw.
        initHeight(mHeight)
    }

    open fun initHeight(height: Int) {
        mHeight = height
    }

    /**
     * Updating colors and text styles
     */
    private fun initColorsAndTextStyles() {
        // The error or warning style is applied last, on top of the other styles.
        initCursorColor()
        initCustomViews()
        initLabelTextStyle()
        initHelperTextStyle()
        initInputEditTextStyle()
        initPlaceholderTextStyle()
        initErrorOrWarningText()
    }

    private fun setTextAndVisibilityOfSubcomponents() {
        mHelperTextView.text = helperText
        val helpTextExists = helperText.isNotEmpty()
        mHelperTextView.visibility = if (helpTextExists) View.VISIBLE else View.GONE
        // isError picks which text is shown. The validation view is visible whenever either text
        // is non-empty, whatever inputState is.
        mErrorTextView.text = if (isError()) errorText else warningText
        val validationTextExists = errorText.isNotEmpty() || warningText.isNotEmpty()
        mErrorInlineValidation.visibility = if (validationTextExists) View.VISIBLE else View.GONE
        // The placeholder shows only when the input is empty and the label is raised, so it never
        // overlaps a lowered label.
        mPlaceholderTextView.visibility = if (Objects.requireNonNull(editText.text).toString().isEmpty() && isLabelUp) View.VISIBLE else View.INVISIBLE
    }

    private fun initCursorColor() {
        // Applies the style to the context's theme with force set to true, which affects later
        // theme lookups through this context.
        context.theme.applyStyle(R.style.idsTextInputEditTextNormal, true)
    }

    private fun initLabelTextStyle() {
        if (!isLabelUp) initNonFloatingLabelTextStyle(mFloatingLabelTextView) else initFloatingLabelTextStyle(mFloatingLabelTextView)
    }

    /**
     * Uses a focus-dependent color attribute and the floating size and line height.
     */
    private fun initFloatingLabelTextStyle(tv: AppCompatTextView) =
        IDSBaseDesignData.setTypography(tv, focusFloatingLabelColorAttr,
                    R.attr.ids_text_input_label_default_font,
                    R.attr.ids_text_input_label_default_font_style,
                    R.attr.ids_text_input_label_floating_font_size,
                    R.attr.ids_text_input_label_default_font_weight,
                    R.attr.ids_text_input_label_floating_line_height)

    private fun initNonFloatingLabelTextStyle(tv: AppCompatTextView) =
            IDSBaseDesignData.setTypography(tv, R.attr.ids_text_input_label_default_color,
            R.attr.ids_text_input_label_default_font,
            R.attr.ids_text_input_input_default_font_style,
            R.attr.ids_text_input_label_default_font_size,
            R.attr.ids_text_input_label_default_font_weight,
            R.attr.ids_text_input_label_default_line_height)

    private fun initPlaceholderTextStyle() =
            IDSBaseDesignData.setTypography(mPlaceholderTextView, R.attr.ids_text_input_placeholder_default_color,
                    R.attr.ids_text_input_input_default_font,
                    R.attr.ids_text_input_input_default_font_style,
                    R.attr.ids_text_input_input_default_font_size,
                    R.attr.ids_text_input_input_default_font_weight,
                    R.attr.ids_text_input_input_default_line_height)

    private fun initInputEditTextStyle() =
            IDSBaseDesignData.setTypography(editText, R.attr.ids_text_input_input_default_color,
                    R.attr.ids_text_input_input_default_font,
                    R.attr.ids_text_input_input_default_font_style,
                    R.attr.ids_text_input_input_default_font_size,
                    R.attr.ids_text_input_input_default_font_weight,
                    R.attr.ids_text_input_input_default_line_height)

    private fun initHelperTextStyle() =
            IDSBaseDesignData.setTypography(mHelperTextView, R.attr.ids_text_input_helper_text_default_color,
                    R.attr.ids_text_input_helper_text_default_font,
                    R.attr.ids_text_input_helper_text_default_font_style,
                    R.attr.ids_text_input_helper_text_default_font_size,
                    R.attr.ids_text_input_helper_text_default_font_weight,
                    R.attr.ids_text_input_helper_text_default_line_height)

    private fun initErrorOrWarningText() {
        when {
            // When both texts are empty, the inline message keeps its last type and style, but
            // setTextAndVisibilityOfSubcomponents hides it.
            errorText.isNotEmpty() -> setupErrorTextStyle(mErrorTextView)
            warningText.isNotEmpty() -> setupWarningTextStyle(mErrorTextView)
            else -> {
            }
        }
    }

    private fun setupErrorTextStyle(tv: AppCompatTextView) {
        // Sets the validation type before styling the text to match.
        mErrorInlineValidation.setType(InlineValidationType.error)
        IDSBaseDesignData.setTypography(tv, R.attr.ids_text_input_helper_text_error_color, R.attr.ids_text_input_helper_text_default_font,
                R.attr.ids_text_input_helper_text_default_font_style,
                R.attr.ids_text_input_helper_text_default_font_size,
                R.attr.ids_text_input_helper_text_default_font_weight,
                R.attr.ids_text_input_helper_text_default_line_height)
    }

    private fun setupWarningTextStyle(tv: AppCompatTextView) {
        mErrorInlineValidation.setType(InlineValidationType.warning)
        IDSBaseDesignData.setTypography(tv, R.attr.ids_text_input_helper_text_warning_color, R.attr.ids_text_input_helper_text_default_font,
                R.attr.ids_text_input_helper_text_default_font_style,
                R.attr.ids_text_input_helper_text_default_font_size,
                R.attr.ids_text_input_helper_text_default_font_weight,
                R.attr.ids_text_input_helper_text_default_line_height)
    }

    /**
     * Every redraw calls this, so a subclass override must not call the base version.
     */
    open fun initCustomViews() {
        throw UnsupportedOperationException("Extending from IDSTextInputBase requires overriding initCustomViews().")
    }

    /**
     * Reading attributes from XML
     */
    private fun initTextInputAttributes(attributeSet: AttributeSet?) {
        // With no default style given, only the XML attributes and the theme supply the values.
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.IDSTextInput, 0, 0)
        colorFloatingLabel = typedArray.getBoolean(R.styleable.IDSTextInput_floatingLabelColoring, false)
        setAllTextFromXml(typedArray)
        typedArray.recycle()
        setEnabledFromXml(attributeSet)
    }

    /**
     * Each setter here triggers a redraw. The input text is set before setEnabledFromXml attaches
     * the text watcher, so this initial text does not reach the external watcher.
     */
    private fun setAllTextFromXml(ta: TypedArray) {
        helperText = ta.getString(R.styleable.IDSTextInput_helperText) ?: ""
        setInputText(ta.getString(R.styleable.IDSTextInput_inputText) ?: "")
        errorText = ta.getString(R.styleable.IDSTextInput_errorText) ?: ""
        warningText = ta.getString(R.styleable.IDSTextInput_warningText) ?: ""
        labelText = ta.getString(R.styleable.IDSTextInput_labelText) ?: ""
        placeholder = ta.getString(R.styleable.IDSTextInput_placeholder) ?: ""
    }

    private fun setEnabledFromXml(attributeSet: AttributeSet?) {
        val attrs = intArrayOf(android.R.attr.enabled)
        val ta = context.theme.obtainStyledAttributes(attributeSet, attrs, 0, 0)
        // Defaults to enabled. Calling setEnabled here is what attaches the listeners on first
        // construction.
        setEnabled(ta.getBoolean(0, true))
        ta.recycle()
    }

    /**
     * animations
     */
    internal fun animateTextViewColor(textView: AppCompatTextView, endColor: Int) {
        if (textView.currentTextColor != endColor) {
            val labelTextColorAnimator = ObjectAnimator.ofInt(textView, "textColor",
                    textView.currentTextColor, endColor)
            labelTextColorAnimator.setEvaluator(ArgbEvaluator())
            val animDuration: Long = (1000 * getFloatDimen(context, R.dimen.time_duration_0_2)).toLong()
            labelTextColorAnimator.duration = animDuration
            labelTextColorAnimator.start()
        }
    }

    internal fun animateFontSize(textView: AppCompatTextView, endSize: Float, duration: Long) {
        // The start size is converted from pixels with getDPFromPixels so it can be compared with
        // endSize in the same unit; equal sizes skip the animation.
        val startSize: Float = getDPFromPixels(textView.textSize).toFloat()
        if (startSize != endSize) {
            animateTextSize(textView, endSize, startSize, duration)
        }
    }

    private fun animateTextSize(textView: AppCompatTextView, endSize: Float, startSize: Float, duration: Long) {
        // Animates through the "textSize" property setter, from the start size to the end size.
        val fontSizeAnimator = ObjectAnimator.ofFloat(textView, "textSize", startSize, endSize)
        fontSizeAnimator.setEvaluator(FloatEvaluator())
        fontSizeAnimator.duration = duration
        fontSizeAnimator.start()
    }

    enum class InputState {
        normal, error, warning
    }

    @VisibleForTesting
    fun setupMockViews(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.IDSTextInput, 0, 0)

        mFloatingLabelTextView.text = typedArray.getString(R.styleable.IDSTextInput_labelText)
        mockHelperView(typedArray.getString(R.styleable.IDSTextInput_helperText))
        mockValidationView(
                typedArray.getString(R.styleable.IDSTextInput_errorText),
                typedArray.getString(R.styleable.IDSTextInput_warningText))

        typedArray.recycle()
    }

    @VisibleForTesting
    fun mockHelperView(helperText: String?) {
        // A null helper text leaves the helper view's visibility unchanged.
        if (helperText != null) {
            mHelperTextView.visibility = View.VISIBLE
            mHelperTextView.text = helperText
            mHelperTextView.setTextColor(Color.parseColor("#8D9096"))
        }
    }

    @VisibleForTesting
    fun mockValidationView(errorText: String?, warningText: String?) {
        // Blank or null texts show nothing. When both are present, the error text wins and gets
        // the error color.
        if (errorText.isNullOrBlank() && warningText.isNullOrBlank()) {
            return
        }

        val mockError = !errorText.isNullOrBlank()
        val validationText = if (mockError) errorText else warningText
        @ColorInt val color = Color.parseColor(if (mockError) "#D52B1E" else "#F95700")

        mockValidationLayout()
        mockValidationIcon(color, mockError)
        mockValidationText(color, validationText)
    }

    @VisibleForTesting
    fun mockValidationLayout() {
        // Uses fixed pixel sizes for the icon spacing and padding in the preview.
        mErrorInlineValidation.visibility = View.VISIBLE
        mErrorInlineValidation.iconSpacingRight.layoutParams.width = 20
        mErrorInlineValidation.iconImageView.setPadding(4, 6, 4, 6)
    }

    @VisibleForTesting
    fun mockValidationIcon(@ColorInt color: Int, mockError: Boolean) {
        // The background is tinted with the given color and the white mark is layered on top;
        // errors use the circle background and warnings the triangle.
        val iconDrawable = ContextCompat.getDrawable(context, R.drawable.ids_badge_critical_mark_ids)
        iconDrawable?.setTint(Color.WHITE)

        val backgroundDrawable = ContextCompat.getDrawable(context,
                if (mockError) R.drawable.ids_badge_circle_bg else R.drawable.ids_badge_triangle_bg)
        backgroundDrawable?.setTint(color)

        mErrorInlineValidation.iconImageView.setImageDrawable(
                LayerDrawable(arrayOf(backgroundDrawable, iconDrawable)))
    }

    @VisibleForTesting
    fun mockValidationText(@ColorInt color: Int, text: String?) {
        // Sets the message and its color directly, without the themed typography used at runtime.
        mErrorInlineValidation.inlineMessageTextView.text = text
        mErrorInlineValidation.inlineMessageTextView.setTextColor(color)
    }
}
