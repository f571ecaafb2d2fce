/*
 * A vertical layout holding a start and an end date text field, each of which limits its date
 * dialog by the other's current value. Construction builds both fields with a middle-endian
 * format, default labels and a calendar glyph, then applies the XML attributes for format and
 * labels onto them. When a field opens its dialog, it parses the other field's text with that
 * field's formatter and, on success, bounds the picker. A picked date outside that bound is
 * dropped instead of written. A value of -1 marks a missing or unparsable bound.
 */
package com.intuit.uicomponents

import android.content.Context
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.intuit.uicomponents.edittext.IDSInputFormatType
import java.text.SimpleDateFormat
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * A dateRangePicker is responsible for providing user start and end date selection.
 *
 * It can be used in the layout XML, or instantiated from Java.
 * You can access all of the underlying methods available in the IDSTextField.
 */
open class IDSDateRangePicker @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    // Views
    lateinit var startDateTextField: IDSTextField
    lateinit var endDateTextField: IDSTextField

    /**
     * Both fields must exist before initAttributes runs, because the attribute values are written
     * onto them. In edit mode the glyph is set directly as a drawable instead of through the
     * resource Uri.
     */
    init {
        initDateRangePicker(context)
        initAttributes(attrs)
        if (isInEditMode) {
            val dateRangeGlyph = ContextCompat.getDrawable(context, R.drawable.ids_date_range)
            startDateTextField.mGlyphView.setImageDrawable(dateRangeGlyph)
            endDateTextField.mGlyphView.setImageDrawable(dateRangeGlyph)
        }
    }

    private fun initDateRangePicker(context: Context) {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addStartAndEndDateFields(context)
        if (!isInEditMode) {
            setDateRangeGlyph()
        }
    }

    private fun addStartAndEndDateFields(context: Context) {
        setupStartDateTextField(context)
        addView(startDateTextField)
        setupEndDateTextField(context)
        addView(endDateTextField)
    }

    private fun setupStartDateTextField(context: Context) {
        startDateTextField = IDSStartField(context)
        startDateTextField.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        startDateTextField.labelText = context.getString(R.string.ids_date_range_picker_start_date)
        // This is only the default format; setDateFormatTypeFromXml replaces it with the value
        // from XML.
        startDateTextField.inputFormatType = IDSInputFormatType.dateMiddleEndian
    }

    private fun setupEndDateTextField(context: Context) {
        endDateTextField = IDSEndField(context)
        endDateTextField.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        endDateTextField.labelText = context.getString(R.string.ids_date_range_picker_end_date)
        endDateTextField.inputFormatType = IDSInputFormatType.dateMiddleEndian
    }

    private fun setDateRangeGlyph() {
        val dateRangeGlyph = Uri.parse("android.resource://"
                + resources.getResourcePackageName(R.drawable.ids_date_range)
                + '/' + "drawable" + '/'
                + "ids_date_range")
        startDateTextField.glyph = dateRangeGlyph
        endDateTextField.glyph = dateRangeGlyph
        // The glyphs take neither clicks nor focus, so taps and focus go to the field rather than
        // the icon.
        startDateTextField.mGlyphView.isClickable = false
        startDateTextField.mGlyphView.isFocusable = false
        endDateTextField.mGlyphView.isClickable = false
        endDateTextField.mGlyphView.isFocusable = false
    }

    /**
     * Parse the inputed text from the specified textField.
     * Returns -1 if the text can't be parsed.
     */
    private fun parseDate(date: CharSequence, sdf: SimpleDateFormat): Long {
        // This returns the number of milliseconds since January 1, 1970, 00:00:00 GMT
        var dateInLong: Long? = null
        try {
            // parse yields a Date, and time is its milliseconds since the epoch. Any thrown
            // exception, such as a ParseException on empty text, leaves the value null, so the
            // method returns -1.
            dateInLong = sdf.parse(date.toString())?.time
        } catch (parseException: Exception) {
        }

        return dateInLong ?: -1L
    }

    /**
     * Initialize the attributes. First get the context and create a TypedArray from the styleable
     * that we defined in the attr.xml file, then set all of the custom properties of the
     * date range picker view. Finally, we recycle the TypedArray (this is IMPORTANT).
     */
    private fun initAttributes(attributeSet: AttributeSet?) {
        val context = this.context
        // Both default style arguments are 0, so values come only from the XML attributes and the
        // theme.
        var styledAttributes = context.theme.obtainStyledAttributes(attributeSet, R.styleable.IDSDateRangePicker, 0, 0)

        setDateFormatTypeFromXml(styledAttributes)
        if (!isInEditMode) setDateRangeGlyph()
        setStartDateLabelFromXml(styledAttributes)
        setEndDateLabelFromXml(styledAttributes)

        // Recycle only after every read, because the TypedArray must not be used once it is
        // recycled.
        styledAttributes.recycle()
    }

    private fun setDateFormatTypeFromXml(typedArray: TypedArray) {
        // If the attribute is absent, 1 is used, which maps to middle-endian below.
        var rawFormatType = typedArray.getInt(R.styleable.IDSDateRangePicker_dateFormatType, 1)
        val inputType = getInputFormatType(rawFormatType)
        startDateTextField.inputFormatType = inputType
        endDateTextField.inputFormatType = inputType
    }

    private fun getInputFormatType(format:Int): IDSInputFormatType {
        // For example, 0 gives little-endian and 2 gives big-endian, while 1 or any unknown number
        // gives middle-endian.
        return when(format) {
            0-> IDSInputFormatType.dateLittleEndian
            2-> IDSInputFormatType.dateBigEndian
            else-> IDSInputFormatType.dateMiddleEndian
        }
    }

    private fun setStartDateLabelFromXml(typedArray: TypedArray) {
        val startDateLabelText = typedArray.getString(R.styleable.IDSDateRangePicker_startDateLabel)
        // getString returns null when the attribute is absent, which keeps the default label from
        // the string resource.
        if (startDateLabelText != null) {
            startDateTextField.labelText = startDateLabelText
        }
    }

    private fun setEndDateLabelFromXml(typedArray: TypedArray) {
        val endDateLabelText = typedArray.getString(R.styleable.IDSDateRangePicker_endDateLabel)
        if (endDateLabelText != null) {
            endDateTextField.labelText = endDateLabelText
        }
    }

    /**
     * Start date field
     */
    inner class IDSStartField(context: Context) : IDSTextField(context) {
        @JvmField
        var maxDate:Long = -1
        lateinit private var mDatePicker: IDSDatePickerDialog

        /**
         * The limit is recomputed from the end field's text on every open, so clearing the end
         * field removes the limit for the next pick.
         */
        public override fun showDateDialog() {
            mDatePicker = getComponentDatePicker()
            setMaximumDate()
            mDatePicker.show()
        }

        private fun setMaximumDate() {
            val inputText = endDateTextField.inputText
            // The end field's own formatter is used, because its text is written in that field's
            // format.
            maxDate = parseDate(inputText, endDateTextField.simpleDateFormat)
            if (maxDate != -1L) {
                mDatePicker.datePicker.maxDate = maxDate
            }
        }

        override fun setDateText(year: Int, month: Int, dayOfMonth: Int) {
            var newDateString = getSimpleDateFormattedString(year, month, dayOfMonth)

            // The picked date is formatted, parsed back with this field's formatter and compared
            // with maxDate. For example, if maxDate is 1,000 and the pick parses to 2,000, the
            // text is left unchanged. A failed reparse yields -1, which passes the check.
            if (maxDate == -1L || maxDate >= parseDate(newDateString, simpleDateFormat)) {
                editText.setText(newDateString)
                // The label floats only when the new text is non-empty.
                setFloatingLabelState(newDateString.isNotEmpty())
            }
        }
    }

    /**
     * End date field
     */
    inner class IDSEndField(context: Context) : IDSTextField(context) {
        /**
         * A value of -1 means no lower limit, and it is recomputed on each open from the start
         * field's text.
         */
        @JvmField
        var minDate:Long = -1
        lateinit private var mDatePicker: IDSDatePickerDialog

        public override fun showDateDialog() {
            mDatePicker = getComponentDatePicker()
            setMinimumDate()
            mDatePicker.show()
        }

        private fun setMinimumDate() {
            val inputText = startDateTextField.inputText
            // The start field's formatter is used to read the start field's text.
            minDate = parseDate(inputText, startDateTextField.simpleDateFormat)
            if (minDate != -1L) {
                mDatePicker.datePicker.minDate = minDate
            }
        }

        override fun setDateText(year: Int, month: Int, dayOfMonth: Int) {
            val newDate = getSimpleDateFormattedString(year, month, dayOfMonth)

            // An equal date is accepted. A failed reparse returns -1, which is rejected whenever a
            // minimum is set.
            if (minDate == -1L || minDate <= parseDate(newDate, simpleDateFormat)) {
                editText.setText(newDate)
                setFloatingLabelState(newDate.isNotEmpty())
            }
        }
    }
}
