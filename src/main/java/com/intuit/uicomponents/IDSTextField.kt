/*
 * A text input view that derives its format string, mask, keyboard input type and an optional
 * glyph from an IDSInputFormatType, and uses picker dialogs instead of typing for date and time
 * formats. Setting inputFormatType drives a chain of steps. It loads the default glyph for date
 * and time types and resolves a format string. It writes that string through inputFormatText,
 * which derives mMaskText and rebuilds the FormattingTextWatcher. It then applies any
 * type-specific mask and re-registers listeners. Focus and click listeners open a date or time
 * picker, whose callbacks write formatted text back into the EditText and null the dialog fields.
 * A non-null dialog field is what marks a picker as open. XML attributes are read once in init,
 * and the underline stroke and color follow focus, error and warning state.
 */
package com.intuit.uicomponents

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.InputType
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TimePicker

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.uicomponents.edittext.IDSInputFormatType
import com.intuit.uicomponents.edittext.IDSInputMaskType

import java.io.FileNotFoundException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class IDSTextField @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttribute: Int = 0
) : IDSTextInputBase(context, attributeSet, defStyleAttribute) {

    // Input & Glyph
    lateinit var mGlyphView: ImageView

    /**
     * Cleared before each load and set only after the drawable was applied, so a load that throws
     * leaves it null.
     */
    private var mGlyphID: Uri? = null
    /**
     * Optional; while it is null, glyph clicks do nothing.
     */
    private var mGlyphWatcher: IDSGlyphWatcher? = null

    // Date & Time
    private var mIDSDatePickerDialog: IDSDatePickerDialog? = null

    /**
     * Same role as the date dialog field, for the time picker; nulled by clearTimeDialog.
     */
    private var mTimePickerDialog: TimePickerDialog? = null

    /**
     * The month arrives zero-based from DatePicker and is passed on unchanged, because
     * getSimpleDateFormattedString writes it into Calendar.MONTH, which is also zero-based.
     */
    val datePickerListener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
            setDateText(year, month, day)
        }
    }

    /**
     * hourOfDay is on the 0–23 scale; setTimeText uses it to choose between the AM and PM format
     * types.
     */
    val timePickerListener: TimePickerDialog.OnTimeSetListener =
        object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                setTimeText(hourOfDay, minute)
            }
        }

    /**
     * Forwards the current glyph Uri, which may be null, to the registered watcher.
     */
    private val mGlyphListener = object : OnClickListener {
        override fun onClick(v: View?) {
            mGlyphWatcher?.glyphClicked(glyph)
        }
    }

    /**
     *  A click listener for when a date or time input is clicked upon to kick off the date and time dialogs.
     */
    private val checkShowDialogListener = object : View.OnClickListener {
        // A tap on the container opens the picker only when the field already has focus and a date
        // or time format is set. Any other tap only brings up the keyboard and moves focus to the
        // EditText, and the focus listener then decides whether a picker opens.
        override fun onClick(v: View?) {

                if (hasFocus() && isDateOrTimeFormat()) {
                    showDateOrTimeDialog()
                } else {
                    showSoftKeyboard(editText)
                    editText.requestFocus()
                }
        }
    }

    /**
     * Sets the imageUri into the ImageView for the glyph. If null is passed in the glyph is removed.
     */
    var glyph: Uri?
        get() = mGlyphID
        set(value) {
            // A non-null Uri may still end with the glyph hidden, because trySettingGlyph hides
            // the view when the content cannot be opened.
            if (value != null) {
                trySettingGlyph(value)
            } else {
                mGlyphID = null
                mGlyphView.visibility = View.GONE
            }
            // Redraws the view after the glyph changes.
            invalidate()
        }

    /**
     * Returns the unformatted text.
     */
    val unformattedText: CharSequence
        get() {
            // With a watcher attached, the watcher strips its own formatting from the current
            // text. With no watcher, as for the none and password formats, the raw text is
            // returned.
            return if (mFormattingWatcher != null) {
                mFormattingWatcher!!.unformatInput(editText.text.toString())
            } else {
                editText.text.toString()
            }
        }

    /**
     * Returns the text as it is input with no masking or format changes.
     */
    val userText: CharSequence
        get() {
            // Password format returns the raw EditText content, because setEditTextInputType
            // removes the formatting watcher for that type.
            return if (mFormattingText == resources.getString(R.string.ids_text_input_format_PASSWORD)) {
                editText.text!!
            } else {
                getNonPasswordText()
            }
        }

    /**
     * Returns the text as it is formatted by the TextField.
     */
    val formattedText: CharSequence
        get() {
            // Throws if the EditText text is null.
            return editText.text!!
        }

    /**
     * Associates a matching IDSInputFormatType with a String of matching formatting.
     */
    var inputFormatType: IDSInputFormatType
        get() {
            return mFormatType
        }
        set(formatType) {
            // mFormatType must be assigned first, because setGlyphFromType, the inputFormatText
            // setter and setupListeners all read it through isDateOrTimeFormat,
            // isNumericTextFormat and isDialogFormat.
            mFormatType = formatType
            setGlyphFromType()
            val formattingFromType = setFormattingStringFromType(formatType)
            // Currency never carries a mask, matching the rule in the inputMaskType setter.
            if (formatType == IDSInputFormatType.currency) {
                mMaskType = IDSInputMaskType.none
            }

            // This assignment derives a dot mask from the format string and rebuilds the watcher.
            // The mask step that follows can replace that mask, so the order decides which mask
            // wins.
            inputFormatText = formattingFromType
            setupMaskingFromType(formatType)
            // Re-registers the focus, click and text listeners so they see the new format type.
            setupListeners()
        }

    /**
     * The formatting that is applied to text field input. Setting it also derives the mask text
     * and resets the formatting watcher.
     */
    var inputFormatText: CharSequence
        get() = mFormattingText
        set(value) {
            // Stored before deriving the mask, because setFormattingTextWatcher builds the new
            // watcher from mFormattingText.
            mFormattingText = value
            val formatString: String = value.toString()
            val nonFormatType: String = resources.getString(R.string.ids_text_input_non_format_char)
            val dot: String = resources.getString(R.string.ids_text_input_mask_dot)
            // Each occurrence of the non-format character becomes the dot character, and other
            // characters stay in place. For example, with non-format char N and dot D, the format
            // N-NN yields the mask D-DD.
            mMaskText = formatString.replace(nonFormatType, dot)
            // The watcher captures the format and mask when it is built, so it must be rebuilt
            // after either one changes.
            setFormattingTextWatcher()
        }

    /**
     * The type of masking that can be applied to input text.
     */
    var inputMaskType: IDSInputMaskType
        get() {
            return mMaskType
        }
        set(value) {
            // A currency format overrides any requested mask type with none.
            mMaskType = if (mFormatType == IDSInputFormatType.currency) IDSInputMaskType.none else value
            if (mMaskType != IDSInputMaskType.none) {
                // Any active mask switches the EditText to a monospace face.
                editText.typeface = Typeface.MONOSPACE
            }
            // Rebuilds the watcher so it uses the new mask type.
            setFormattingTextWatcher()
        }

    /**
     * The text that defines how the input text is masked.
     */
    val inputMaskText: CharSequence
        get() {
            return mMaskText
        }

    /**
     * Runs after the base constructor, so mFormatType and editText come from IDSTextInputBase
     * state.
     */
    init {

        // In the layout editor only the layout is inflated, with no listeners and no attribute
        // parsing.
        if (!isInEditMode) {
            setupListeners()
            initTextFieldAttributes(attributeSet)
        } else {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(R.layout.ids_textfield, this, true)
        }
    }

    /**
     * This initializes the picker with the current date. If the date is incorrect or missing today's date will be set.
     */
    protected fun getComponentDatePicker(): IDSDatePickerDialog {
        // The text is parsed with the current simpleDateFormat; text that is empty or fails to
        // parse yields the current date.
        val date: Calendar = getCalendarFromEditText()

        return IDSDatePickerDialog(
            context, datePickerListener,
            date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)

        ).apply {
            // Dismissing nulls mIDSDatePickerDialog, so the next focus change is not treated as
            // closing a picker.
            setOnDismissListener(datePickerDismissListener)

        }
    }

    /**
     * A new formatter is built on each access, starting from the time output format. Each date
     * type then replaces it, and since mFormatType holds one value, at most one replacement
     * applies. Locale.US keeps the output independent of the device locale.
     */
    val simpleDateFormat: SimpleDateFormat
        get() {
            // default format
            var dateFormat =
                SimpleDateFormat(resources.getString(R.string.ids_text_input_time_output_format), Locale.US)
            dateFormat =
                if (mFormatType == IDSInputFormatType.dateLittleEndian) {
                    SimpleDateFormat(resources.getString(R.string.ids_text_input_date_littleEndian_output_format), Locale.US)
                } else {
                    dateFormat
                }

            dateFormat =
                if (mFormatType == IDSInputFormatType.dateMiddleEndian) {
                    SimpleDateFormat(resources.getString(R.string.ids_text_input_date_middleEndian_output_format), Locale.US)
                } else {
                    dateFormat
                }

            dateFormat =
                if (mFormatType == IDSInputFormatType.dateBigEndian) {
                    SimpleDateFormat(resources.getString(R.string.ids_text_input_date_bigEndian_output_format), Locale.US)
                } else {
                    dateFormat
                }

            return dateFormat
        }

    /**
     * Open so subclasses can change which formats open a picker; the dialog listeners and
     * showDateOrTimeDialog all go through these checks.
     */
    protected open fun isDateOrTimeFormat(): Boolean {
        return isDateFormat() || isTimeFormat()
    }

    protected open fun isDateFormat(): Boolean {
        return (
            mFormatType == IDSInputFormatType.dateLittleEndian || mFormatType == IDSInputFormatType.dateMiddleEndian ||
                mFormatType == IDSInputFormatType.dateBigEndian
            )
    }

    protected open fun isTimeFormat(): Boolean {
        return mFormatType == IDSInputFormatType.timeAM || mFormatType == IDSInputFormatType.timePM
    }

    /**
     * Nulling the id first means that an exception from setGlyphViewFromUri leaves no stale glyph
     * id behind.
     */
    private fun setGlyphIdAndViewFromUrl(glyphId: Uri) {
        mGlyphID = null
        setGlyphViewFromUri(glyphId)
        mGlyphID = glyphId
    }

    private fun setGlyphViewFromUri(glyphId: Uri) {
        val context = getContext()
        // openInputStream throws FileNotFoundException for content it cannot open; trySettingGlyph
        // catches it.
        val inputStream: InputStream? = context.contentResolver.openInputStream(glyphId)
        // The stream is closed by use once the drawable has been decoded.
        val glyphDrawable: Drawable? = inputStream.use { Drawable.createFromStream(it, glyphId.toString()) }

        mGlyphView.visibility = View.VISIBLE
        // The glyph is held as the view background, not as its image; setupGlyph and setGlyphSize
        // later read and replace that background.
        mGlyphView.background = glyphDrawable

        InstrumentationCallbacks.setOnClickListenerCalled(mGlyphView, mGlyphListener)
    }

    /**
     * Callback for glyph taps; the text field only reports the click and does nothing else with
     * the glyph.
     */
    interface IDSGlyphWatcher {
        fun glyphClicked(glyph: Uri?)
    }

    /**
     * Sets a glyph watcher. The textfield does not manage the glyph at all, this just takes in an object the textfield can call when the glyph is clicked.
     * An object that implements the glyphWatcher interface protocol to receive glyph click notifications.
     */
    fun setGlyphWatcher(watcher: IDSGlyphWatcher) {
        mGlyphWatcher = watcher
    }

    /**
     * Applies the mask that matches the format type, if there is one.
     */
    private fun setupMaskingFromType(inputFormatType: IDSInputFormatType) {
        // An empty mask means the type has no mask of its own, and the one derived by
        // inputFormatText is kept.
        val inputMask = getMaskingForType(inputFormatType)
        if (inputMask.isNotEmpty()) {
            setInputMaskTextAndWatcher(inputMask)
        }
    }

    /**
     * Returns form type matching to inputform type.
     *
     * @return the formatString.
     */

    private fun setFormattingStringFromType(formatType: IDSInputFormatType): String {
        // Any type not listed, such as none or custom, yields an empty string, which leaves an
        // empty format and mask.
        var formatString = ""
        when (formatType) {
            IDSInputFormatType.ssn -> formatString =
                resources.getString(R.string.ids_text_input_format_SSN)
            IDSInputFormatType.sin -> formatString =
                resources.getString(R.string.ids_text_input_format_SIN)
            IDSInputFormatType.phone -> formatString =
                resources.getString(R.string.ids_text_input_format_PHONE)
            // Both little- and middle-endian dates share one input format; their output order
            // differs only in simpleDateFormat.
            IDSInputFormatType.dateLittleEndian -> formatString =
                resources.getString(R.string.ids_text_input_format_DATE)
            IDSInputFormatType.dateMiddleEndian -> formatString =
                resources.getString(R.string.ids_text_input_format_DATE)
            IDSInputFormatType.dateBigEndian -> formatString =
                resources.getString(R.string.ids_text_input_format_DATE_BIG_ENDIAN)
            // Both payment card types share one format and differ only in the mask from
            // getMaskingForType.
            IDSInputFormatType.paymentCardLastFourVisible -> formatString =
                resources.getString(R.string.ids_text_input_format_PAYMENT_CARD)
            IDSInputFormatType.paymentCard -> formatString =
                resources.getString(R.string.ids_text_input_format_PAYMENT_CARD)
            IDSInputFormatType.timeAM -> formatString =
                resources.getString(R.string.ids_text_input_format_TIME_AM)
            IDSInputFormatType.timePM -> formatString =
                resources.getString(R.string.ids_text_input_format_TIME_PM)
            IDSInputFormatType.currency -> formatString =
                resources.getString(R.string.ids_text_input_format_CURRENCY)
            IDSInputFormatType.percent -> formatString =
                resources.getString(R.string.ids_text_input_format_PERCENT)
            IDSInputFormatType.password -> formatString =
                resources.getString(R.string.ids_text_input_format_PASSWORD)

            else -> {
            }
        }
        return formatString
    }

    /**
     * Returns the mask for a specific format type, or an empty string if the type has none.
     */
    private fun getMaskingForType(type: IDSInputFormatType): String {
        // Only one type has a mask here; every other type gets the empty string.
        var maskText = ""
        if (type == IDSInputFormatType.paymentCardLastFourVisible) { // unmask the last four characters
            maskText =
                resources.getString(R.string.ids_text_input_mask_PAYMENT_CARD_LAST_FOUR_VISIBLE)
        }
        return maskText
    }

    /**
     * Allows you to reveal the last characters of an obscured format string. This only applies to the Masked format types where normally the characters are replaced.
     */
    fun unmaskLast(number: Int) {
        // Does nothing for zero or negative counts, or when there is no mask to edit.
        if (number > 0) {
            if (mMaskText.isNotEmpty()) {
                val unmaskedString = unmaskNumberOfCharacters(number)
                // Installing the edited mask rebuilds the formatting watcher.
                setInputMaskTextAndWatcher(String(unmaskedString))
            }
        }
    }

    private fun unmaskNumberOfCharacters(number: Int): CharArray {
        val maskText = resources.getString(R.string.ids_text_input_mask_dot)
        // Only the first character of the dot resource is used to find maskable positions.
        val maskTextChar = maskText[0]
        // Counts the dots as the length lost when they are removed. For example, the mask DDD-DD
        // holds 5 dots.
        val numberDotCharacters =
            mMaskText.length - mMaskText.toString().replace(maskTextChar.toString(), "").length
        val tempString = mMaskText.toString().toCharArray()
        // The count is clamped to the dots present, so unmaskLast(10) on DDD-DD changes only 5
        // positions.
        replaceFromEndDotsInString(maskTextChar, tempString, Math.min(number, numberDotCharacters))
        return tempString
    }

    private fun replaceFromEndDotsInString(
        dot: Char,
        tempString: CharArray,
        countRemaining: Int
    ) {
        // Each pass searches from the end again, and since 'X' is not the dot, the change moves
        // one dot leftward. For example, with count 3, DDD-DD becomes DDD-DX, then DDD-XX, then
        // DDX-XX.
        var counted = 0
        while (counted < countRemaining) {
            counted++
            val lastIndex = String(tempString).lastIndexOf(dot)
            if (lastIndex != -1) {
                tempString.set(lastIndex, 'X')
            }
        }
    }

    /**
     * Returns the nonpassword text.
     */
    private fun getNonPasswordText(): CharSequence {
        // Prefers the watcher's userInput over the displayed text; the !! throws if the chosen
        // value is null.
        return (
            if (mFormattingWatcher != null) mFormattingWatcher!!.userInput else editText.text
            )!!
    }

    /**
     * Returns the default glyph for date and time formats, or null otherwise.
     */
    private fun getDateOrTimeGlyphs(): Drawable? {
        var drawable: Drawable? = null
        // A theme attribute that is not defined resolves to 0, and then no drawable is loaded.
        val isDefaultGlyph =
            IDSBaseDesignData.getThemedResourceId(
                context,
                R.attr.ids_text_input_textfield_icon_default_glyph_icon
            )
        // Only date and time formats get a default glyph.
        if (isDefaultGlyph != 0 && isDateOrTimeFormat()) {
            drawable = ContextCompat.getDrawable(getContext(), isDefaultGlyph)
        }
        return drawable
    }

    /**
     * Determines if the format type is None.
     */
    private fun isFormatNone(): Boolean {
        var isNone = false
        if (mFormatType == IDSInputFormatType.none) {
            isNone = true
        }
        return isNone
    }

    /**
     * Determiones if the format type is numeric - only numbers can be used.
     */
    private fun isNumericTextFormat(): Boolean {
        // Phone is false here because setEditTextInputType gives it its own phone class; custom
        // counts as numeric. Unlisted types stay false.
        var isNumericalFormat = false
        when (mFormatType) {
            IDSInputFormatType.ssn -> isNumericalFormat = true
            IDSInputFormatType.sin -> isNumericalFormat = true
            IDSInputFormatType.phone -> isNumericalFormat = false
            IDSInputFormatType.dateLittleEndian -> isNumericalFormat = false
            IDSInputFormatType.dateMiddleEndian -> isNumericalFormat = false
            IDSInputFormatType.dateBigEndian -> isNumericalFormat = false
            IDSInputFormatType.paymentCardLastFourVisible -> isNumericalFormat = true
            IDSInputFormatType.paymentCard -> isNumericalFormat = true
            IDSInputFormatType.timeAM -> isNumericalFormat = false
            IDSInputFormatType.timePM -> isNumericalFormat = false
            IDSInputFormatType.currency -> isNumericalFormat = false
            IDSInputFormatType.percent -> isNumericalFormat = true
            IDSInputFormatType.password -> isNumericalFormat = false
            IDSInputFormatType.custom -> isNumericalFormat = true
            else -> {
            }
        }
        return isNumericalFormat
    }

    /**
     * Determines if the format type normally requires the dailog.
     */
    private fun isDialogFormat(): Boolean {
        // Date and time types are the dialog formats; unlisted types such as custom and none fall
        // through to false.
        var isDialog = false
        when (mFormatType) {
            IDSInputFormatType.ssn -> isDialog = false
            IDSInputFormatType.sin -> isDialog = false
            IDSInputFormatType.phone -> isDialog = false
            IDSInputFormatType.dateLittleEndian -> isDialog = true
            IDSInputFormatType.dateMiddleEndian -> isDialog = true
            IDSInputFormatType.dateBigEndian -> isDialog = true
            IDSInputFormatType.paymentCardLastFourVisible -> isDialog = false
            IDSInputFormatType.paymentCard -> isDialog = false
            IDSInputFormatType.timeAM -> isDialog = true
            IDSInputFormatType.timePM -> isDialog = true
            IDSInputFormatType.currency -> isDialog = false
            IDSInputFormatType.percent -> isDialog = false
            IDSInputFormatType.password -> isDialog = false
            else -> {
            }
        }
        return isDialog
    }

    /**
     * Determines if a date or time picker is currently open and therefore being closed.
     */
    private fun isDateOrTimeClosing(): Boolean {
        // Either dialog field being non-null counts as a picker that is currently open.
        return mIDSDatePickerDialog != null || mTimePickerDialog != null
    }

    /**
     * returns a calendar from a the text in the EditText.
     */
    private fun getCalendarFromEditText(): Calendar {
        val calendar = Calendar.getInstance()
        try {
            val formatter: SimpleDateFormat = simpleDateFormat
            // Empty or partial text makes parse throw, which is caught below, so the calendar
            // keeps the current time.
            var date: Date? = formatter.parse(editText.text.toString())
            if (date == null) {
                date = Calendar.getInstance().time
            }
            calendar.setTime(date)
        } catch (ignored: Exception) {
        }
        return calendar
    }

    /**
     *  Tries to set a glyph from the given Uri, hiding the glyph view if it cannot be opened.
     */
    private fun trySettingGlyph(resourceId: Uri) {
        // Only FileNotFoundException is handled. A glyph that does not decode to a BitmapDrawable
        // makes setGlyphSize throw ClassCastException, which this method does not catch.
        try {
            setGlyphIdAndViewFromUrl(resourceId)
            val glyph: Drawable = mGlyphView.background
            setupGlyph(glyph)
        } catch (fileNotFound: FileNotFoundException) {
            fileNotFound.printStackTrace()
            // mGlyphID is already null at this point, because setGlyphIdAndViewFromUrl cleared it
            // before the failed load.
            mGlyphView.visibility = View.GONE
        }
    }

    override fun bindTextInputViews() {
        // Inflates ids_textfield into this view before delegating, and then looks up the glyph
        // image view in the inflated layout.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ids_textfield, this, true)

        super.bindTextInputViews()
        mGlyphView = this.findViewById(R.id.idsGlyphImageView)
    }

    private fun setGlyphFromType() {
        // Non-date, non-time types leave the current glyph view untouched.
        getDateOrTimeGlyphs()?.let {
            setupGlyph(it)
        }
    }

    private fun setupGlyph(glyph: Drawable) {
        // Scaling replaces the background with a new drawable, so the tint must be applied after
        // it, to the new background.
        setGlyphSize(glyph)
        mGlyphView.background.setTint(IDSBaseDesignData.getThemedColor(context, R.attr.ids_text_input_textfield_icon_default_color))
        mGlyphView.visibility = View.VISIBLE

        InstrumentationCallbacks.setOnClickListenerCalled(mGlyphView, mGlyphListener)
    }

    private fun setGlyphSize(glyph: Drawable) {
        // The glyph must be a BitmapDrawable; it is rescaled with filtering to the themed icon
        // width and height.
        val bitmap = (glyph as BitmapDrawable).bitmap
        val scaleWidth = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_textfield_icon_default_width)
        val scaleHeight = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_textfield_icon_default_height)

        mGlyphView.background = BitmapDrawable(resources, Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true))
    }

    /**
     * An overridden method that is called after the input is bound. This gives us access to all the
     * indivudal inputs.
     */
    final override fun setupListeners() {
        // Called from init and from every inputFormatType assignment, so each registration must be
        // safe to repeat.
        setEditTextFocusListener()
        InstrumentationCallbacks.setOnClickListenerCalled(editText, object : OnClickListener {
            override fun onClick(v: View?) {
                // A tap on the EditText runs the same steps as a focus change, using the current
                // focus state.
                focusChanged(hasFocus())
                handleDateAndTimeOpenAndClose(hasFocus())
            }
        })
        // Removing before adding keeps exactly one registration of editTextWatcher across repeated
        // calls.
        editText.removeTextChangedListener(editTextWatcher)
        editText.addTextChangedListener(editTextWatcher)
        // The container's click goes to checkShowDialogListener, which either opens a picker or
        // moves focus to the EditText.
        InstrumentationCallbacks.setOnClickListenerCalled(this, checkShowDialogListener)
    }

    /**
     * Adds an focus listener
     */
    private fun setEditTextFocusListener() {
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(editText, object : OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                focusChanged(hasFocus)
                handleDateAndTimeOpenAndClose(hasFocus)
            }
        })
    }

    /**
     * Uses a has focus variable to determine how to open or close the date and time dialogs
     */
    private fun handleDateAndTimeOpenAndClose(hasFocus: Boolean) {
        // Toggle rule: when a picker field is set, the event closes the pickers instead of opening
        // a new one. Otherwise a focused date or time field opens the matching picker.
        if (isDateOrTimeClosing()) {
            clearDateAndTimeDialogs()
        } else if (hasFocus && isDateOrTimeFormat()) {
            showDateOrTimeDialog()
        }
    }

    /**
     * Replaces the formatting watcher to match the current format type.
     */
    private fun setFormattingTextWatcher() {
        // The old watcher is always removed first, so at most one FormattingTextWatcher is
        // attached. The none format leaves no watcher attached and the input type unchanged.
        removeFormattingWatcher()
        if (isFormatNone()) {
            return
        }
        addFormattingWatcher()
        setEditTextInputType()
    }

    private fun setEditTextInputType() {
        // Later checks override earlier ones. Numeric formats start as the number class and others
        // as TYPE_NULL. Phone gets the phone class, and picker formats are forced to TYPE_NULL
        // because the dialog supplies their text. Currency allows signed decimals. For example,
        // timeAM ends as TYPE_NULL and custom as TYPE_CLASS_NUMBER.
        var inputType = if (isNumericTextFormat()) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_NULL
        if (mFormatType == IDSInputFormatType.phone) {
            inputType = InputType.TYPE_CLASS_PHONE
        }
        if (isDialogFormat()) {
            inputType = InputType.TYPE_NULL
        }
        if (mFormatType == IDSInputFormatType.currency) {
            inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
        if (mFormatType == IDSInputFormatType.password) {
            // Password text is never formatted, so the watcher just added by
            // setFormattingTextWatcher is removed again.
            removeFormattingWatcher()
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        editText.inputType = inputType
    }

    private fun addFormattingWatcher() {

        // The watcher captures the current format, mask type and mask text, which is why each of
        // their setters rebuilds it.
        mFormattingWatcher =
            FormattingTextWatcher(editText, mFormattingText, mMaskType, mMaskText)

        editText.addTextChangedListener(mFormattingWatcher as TextWatcher)
    }

    private fun removeFormattingWatcher() {
        if (mFormattingWatcher != null) {
            editText.removeTextChangedListener(mFormattingWatcher as TextWatcher)
            mFormattingWatcher = null
        }
    }

    private fun initTextFieldAttributes(attributeSet: AttributeSet?) {

        // The styleable format type, format string and mask are applied first, and then
        // android:inputType can still switch the field to password.
        setTextInputsFromXml(attributeSet)

        setInputTypeFromXml(attributeSet)

        redrawComponent()
    }

    private fun setTextInputsFromXml(attributeSet: AttributeSet?) {
        val a =
            getContext().theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.IDSTextInput, 0, 0
            )

        setFormatTypeFromXml(a)
        setFormatStringFromXml(a)
        setInputMaskTypeFromXml(a)

        // Each TypedArray is recycled once its values have been read.
        a.recycle()
    }

    private fun setFormatTypeFromXml(a: TypedArray) {
        // A value of 0 is treated as unset. Any other value is used as an index into values(), so
        // the XML values must follow the enum order, and an index out of range throws.
        val formatTypeInt = a.getInt(R.styleable.IDSTextInput_formatType, 0)
        if (formatTypeInt != 0) {
            inputFormatType =
                IDSInputFormatType.values()[formatTypeInt]
        }
    }

    private fun setFormatStringFromXml(a: TypedArray) {
        // Applied after the format type, so an explicit formatString replaces the string derived
        // from formatType.
        val formatText = a.getString(R.styleable.IDSTextInput_formatString)
        formatText?.let {
            inputFormatText = formatText
        }
    }

    private fun setInputMaskTypeFromXml(a: TypedArray) {
        // Uses the same index rule as formatType. It runs after the format type, so a currency
        // format still forces the mask type to none.
        val maskTypeInt = a.getInt(R.styleable.IDSTextInput_maskType, 0)
        if (maskTypeInt != 0) {
            inputMaskType = IDSInputMaskType.values()[maskTypeInt]
        }
    }

    @SuppressLint("ResourceType")
    private fun setInputTypeFromXml(attributeSet: AttributeSet?) {
        val attrs = intArrayOf(android.R.attr.inputType)
        val a = getContext().theme.obtainStyledAttributes(
            attributeSet,
            attrs, 0, 0
        )
        val inputTypePassword = a.getInt(0, 0)
        // Only this exact inputType value switches the format type to password.
        if (inputTypePassword == 129) {
            inputFormatType = IDSInputFormatType.password
        }
        a.recycle()
    }

    private fun setInputMaskTextAndWatcher(inputMask: CharSequence) {
        // Changes only the mask; mFormattingText stays as it was, and the watcher is rebuilt with
        // both.
        mMaskText = inputMask
        setFormattingTextWatcher()
    }

    /**
     * Displays the appropriate date or time picker
     */
    private fun showDateOrTimeDialog() {
        if (isDateFormat()) {
            showDateDialog()
        } else if (isTimeFormat()) {
            showTimeDialog()
        }
        // The keyboard is hidden because picker formats get their text from the dialog.
        hideSoftKeyboard()
    }

    /**
     * Returns the dialog the TextField displays when a time format is expected.
     */
    private fun getComponentTimePicker(): TimePickerDialog {
        val date = getCalendarFromEditText()
        // Chooses a 12- or 24-hour picker from the device setting.
        val is24Hr = DateFormat.is24HourFormat(context)
        return TimePickerDialog(
            context, timePickerListener,
            date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), is24Hr
        ).apply {
            setOnDismissListener(timePickerDismissListener)
        }
    }

    /**
     * Presents the time picker.
     */
    private fun showTimeDialog() {
        mTimePickerDialog = getComponentTimePicker()
        mTimePickerDialog?.show()
    }

    /**
     * Sets the time text from an hour and minute
     */
    fun setTimeText(hourOfDay: Int, minute: Int) {
        val values = getCalendarHourAndMinuteToday(hourOfDay, minute)
        // Switching the type runs the full inputFormatType setter, which rebuilds the format
        // string, watcher and listeners. For example, hour 14 selects timePM and hour 9 selects
        // timeAM.
        inputFormatType =
            (if (hourOfDay >= 12) IDSInputFormatType.timePM else IDSInputFormatType.timeAM)
        val formatted: String =
            simpleDateFormat.format(values.getTime()).toLowerCase(Locale.ENGLISH)
        editText.setText(formatted)
        setFloatingLabelState(formatted.isNotEmpty())
        clearTimeDialog()
    }

    /**
     * Returns a reference date object from an hour and minute.
     */
    private fun getCalendarHourAndMinuteToday(hourOfDay: Int, minute: Int): Calendar {
        // Keeps today's date, and the seconds of the current time, under the chosen hour and
        // minute.
        val values: Calendar = Calendar.getInstance()
        values.set(Calendar.HOUR_OF_DAY, hourOfDay)
        values.set(Calendar.MINUTE, minute)
        return values
    }

    private val datePickerDismissListener = object : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            clearDateDialog()
        }
    }

    internal open fun showDateDialog() {
        mIDSDatePickerDialog = getComponentDatePicker()
        mIDSDatePickerDialog?.show()
    }

    /**
     * Sets a date from a year, month and datee.
     */
    open fun setDateText(year: Int, month: Int, dayOfMonth: Int) {
        // The month is zero-based, as DatePickerDialog supplies it and Calendar.MONTH expects.
        val dateInputString = getSimpleDateFormattedString(year, month, dayOfMonth)
        editText.setText(dateInputString)
        setFloatingLabelState(dateInputString.isNotEmpty())
        clearDateDialog()
    }

    /**
     * Returns a formatted date from a day , month and year
     */
    internal fun getSimpleDateFormattedString(year: Int, month: Int, dayOfMonth: Int): String {
        // Starts from the current time, so only the date fields come from the arguments.
        val date = Calendar.getInstance()
        date.set(Calendar.YEAR, year)
        date.set(Calendar.MONTH, month)
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val formatter: SimpleDateFormat = simpleDateFormat
        return formatter.format(date.time)
    }

    private val timePickerDismissListener = object : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            clearTimeDialog()
        }
    }

    /**
     * Called when a focus or click event arrives while a picker field is set.
     */
    private fun clearDateAndTimeDialogs() {
        clearTimeDialog()
        clearDateDialog()
    }

    /**
     * Cancels and clears the time picker dialog.
     */
    private fun clearTimeDialog() {
        // cancel() closes the dialog, and nulling the field marks the picker as closed for
        // isDateOrTimeClosing.
        if (mTimePickerDialog != null) {
            mTimePickerDialog!!.cancel()
            mTimePickerDialog = null
        }
    }

    private fun clearDateDialog() {
        if (mIDSDatePickerDialog != null) {
            mIDSDatePickerDialog!!.cancel()
            mIDSDatePickerDialog = null
        }
    }

    /**
     * Called for this view's extra drawing; here it is only the underline.
     */
    override fun initCustomViews() {
        setUnderline()
    }

    private fun setUnderline() {
        // Stroke width and color are stored in mStrokeWidth and mStrokeColor before the drawable
        // reads them.
        setBottomLineStroke()
        setBottomLineColor()
        setUnderlineDrawable()
    }

    private fun setBottomLineStroke() {
        // Error and warning widths apply only while focused; an unfocused field always uses the
        // default width.
        val stroke = if (editText.isFocused) {
            if (isError()) {
                IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_container_error_stroke)
            } else if (isWarning()) {
                IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_container_warning_stroke)
            } else {
                IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_container_active_stroke)
            }
        } else {
            IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_container_default_stroke)
        }
        mStrokeWidth = stroke
    }

    private fun setBottomLineColor() {
        var borderColor: Int
        // Unlike the width, error and warning colors apply whether or not the field is focused.
        if (isError()) {
            borderColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_text_input_container_error_border_color)
        } else if (isWarning()) {
            borderColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_text_input_container_warning_border_color)
        } else {
            val attributeToUse: Int = (
                if (editText.isFocused) R.attr.ids_text_input_container_active_border_color else
                    R.attr.ids_text_input_container_default_border_color
                )

            borderColor = IDSBaseDesignData.getThemedColor(context, attributeToUse)
        }
        mStrokeColor = borderColor
    }

    private fun setUnderlineDrawable() {
        val underlineDrawable: GradientDrawable =
            ContextCompat.getDrawable(context, R.drawable.ids_textfield_underline)?.mutate() as GradientDrawable
        setUnderlineStroke(underlineDrawable)
    }

    private fun setUnderlineStroke(underlineDrawable: GradientDrawable) {
        // An enabled field draws a solid line because dash width 0 means solid, and a disabled
        // field draws 2dp dashes with 2dp gaps.
        val dashWidth = if (isEnabled) { 0f } else { Utility.getPixelsFromDP(2f) }
        val dashGap = if (isEnabled) { 0f } else { Utility.getPixelsFromDP(2f) }
        underlineDrawable.setStroke(mStrokeWidth, mStrokeColor, dashWidth.toFloat(), dashGap.toFloat())
        ViewCompat.setBackground(findViewById(R.id.idsTextInputUnderline), underlineDrawable)
    }
}
