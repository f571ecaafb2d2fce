package com.intuit.uicomponents

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.intuit.uicomponents.edittext.IDSInputMaskType
import java.text.NumberFormat

/**
 * Class to handle the formatting of an edit text based on a given String of characters.
 * A format will contain special characters to be used as replacements for dynamic user input.
 * Examples: CURRENCY, PERCENT, PHONE, etc.
 */
internal class FormattingTextWatcher(editText: AppCompatEditText, format: CharSequence, maskType: IDSInputMaskType,
                                     maskText: CharSequence) :
                                                            TextWatcher {

    /**
     * EditText widget that this watcher will decorate.
     */
    private lateinit var mEditText: AppCompatEditText

    /**
     * Current pre-configured format text. This is used as a reference for special characters that
     * need formatting on specific character sequence position locations.
     */
    private var mFormatText: CharSequence = ""

    /**
     * Current text used for masking like {XX/2000}.
     */
    private var mMaskText: CharSequence = ""

    /**
     * Type of mask to be applied to the editText text.
     */
    private lateinit var mMaskType: IDSInputMaskType

    /**
     * List of characters that represent [mFormatText] formatting characters.
     * Obtained by removing [mNonFormatChar] from the format.
     */
    private var mFormattingCharacters: CharSequence = ""

    /**
     * Formatted version of the current user clear text.
     */
    private var mFormattedClearText: CharSequence = ""

    /**
     * String that represents the current pure user input.
     */
    var userInput: CharSequence = ""
        /**
         * Readable from outside, but updated only by this watcher.
         */
        private set

    /**
     * String that represents the previous formatted and masked user input.
     */
    private var mOldFormattedClearText: CharSequence = ""

    /**
     * Reference for the position where user added text to the editText.
     */
    private var mPostStart = 0

    /**
     * Text added by the user on that [TextWatcher.onTextChanged] event call.
     */
    private var mAdded: CharSequence = ""

    /**
     * EditText widget text before the latest change, used for masking purposes.
     */
    private var mBeforeText: CharSequence = ""

    /**
     * Variable to track if the user has pressed the delete key.
     * This will be used to make decisions for more specific formatting.
     */
    private var mBackspaced = false

    /**
     * Indicate if the current formatting is applying currencyFormat.
     */
    private var isCurrency = false

    /**
     * Indicate if the current formatting is applying percentFormat.
     */
    private var isPercent = false

    /**
     * Indicate if the current formatting is applying phoneFormat.
     */
    private var isPhone = false

    /**
     * Character used for no special formatting positions in the format.
     */
    private val mNonFormatChar: Char

    /**
     * Character used for masking editText characters.
     */
    private val mMaskDot: Char

    /**
     * Uses the default locale's currency format. The instance is shared, so every path sets its
     * fraction digits before formatting.
     */
    private val mNumberFormatter = NumberFormat.getCurrencyInstance()

    /**
     * Handler for delaying the masking until its removal.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Runnable used to mask the user input after a delay.
     */
    private val delayedMaskText = object : Runnable {

        // The listener is removed first because getMaskPosition calls setText, which would
        // otherwise re-enter afterTextChanged and restart the delay.
        override fun run() {
            // disabled text watcher, since setting text will trigger the TextWatcher again.
            mEditText.removeTextChangedListener(this@FormattingTextWatcher)
            val maskText = maskInput(mOldFormattedClearText)
            // getMaskPosition applies the masked text itself. The cursor offset is measured
            // against the widget length before that setText.
            val maskedCursorNewPosition = getMaskPosition(maskText)
            mEditText.setSelection(maskedCursorNewPosition)
            mEditText.addTextChangedListener(this@FormattingTextWatcher)
            // Cleared after masking. It is set again by the next afterTextChanged in left-to-right
            // layouts.
            mOldFormattedClearText = ""
        }

        /**
         * Calculates the position where the cursor should be located based on exiting clear text
         * and length of masked text.
         */
        private fun getMaskPosition(maskText: CharSequence): Int {
            // get current cursor position
            val formatPosition = formatPosition
            // calculate cursor position
            val newCursorPosition = formatPosition + (maskText.length - mEditText.length())
            // apply text
            mEditText.setText(maskText)
            // keep the cursor position within the masked text
            return Math.min(Math.max(newCursorPosition, 0), maskText.length)
        }
    }

    init {
        setupTextFormatAndMask(editText, format, maskType, maskText)
        setupIsConditions(editText, format)
        // Only the first character of the resource string is used.
        mNonFormatChar = editText.context.getString(R.string.ids_text_input_non_format_char)[0]
        // Every format character except the placeholder counts as a formatting character and is
        // stripped from user input.
        mFormattingCharacters = format
            .toString().replace(editText.context.getString(R.string.ids_text_input_non_format_char), "")
        mMaskDot = editText.context.getString(R.string.ids_text_input_mask_dot)[0]
    }

    /**
     * Return the difference between the formatted and clear version.
     */
    private val lengthAdded: Int
        get() = mFormattedClearText.length - userInput.length

    /**
     * Current cursor location.
     */
    private val formatPosition get() = mEditText.selectionStart

    /**
     * Set up for desired text for format and masking.
     */
    private fun setupTextFormatAndMask(
        editText: AppCompatEditText,
        format: CharSequence,
        maskType: IDSInputMaskType,
        maskText: CharSequence
    ) {
        this.mEditText = editText
        this.mFormatText = format
        this.mMaskText = maskText
        this.mMaskType = maskType
    }

    /**
     * Set all types of format to be executed in the [applyFormattingIfLeftToRightLayouts] if needed.
     */
    private fun setupIsConditions(editText: AppCompatEditText, format: CharSequence) {
        isCurrency = (format == editText.context.getString(R.string.ids_text_input_format_CURRENCY))
        isPercent = (format == editText.context.getString(R.string.ids_text_input_format_PERCENT))
        isPhone = (format == editText.context.getString(R.string.ids_text_input_format_PHONE))
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        mPostStart = start
        mAdded = s.subSequence(start, start + count)
        val beforeText = clearTextUpdate(userInput, s, start, before, mAdded)
        userInput = unformatInput(beforeText)
    }

    /**
     * Records whether the change is a single character deletion and keeps the text before the change
     * for the later formatting and masking.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // backspace pressed.
        mBackspaced = count == 1 && after == 0
        mBeforeText = s.toString()
    }

    override fun afterTextChanged(editable: Editable) {
        // setText calls made while formatting would fire this watcher again, so it stays detached
        // until formatting ends.
        mEditText.removeTextChangedListener(this)
        // cancel any pending delayed masking
        mHandler.removeCallbacks(delayedMaskText)
        applyFormattingIfLeftToRightLayouts(editable)
        mEditText.addTextChangedListener(this)
    }

    private fun applyFormattingIfLeftToRightLayouts(editable: Editable) {
        // formatting is only applied for left-to-right layouts
        if (mEditText.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            // A single-character backspace keeps the widget text as it is, except for currency,
            // which is always reformatted.
            if (!mBackspaced || isCurrency) {
                formatClearTextBasedOnType()
                // Re-derived from the formatted result because formatting can drop characters:
                // percent keeps three, currency trims extra decimals, and fixed formats drop input
                // beyond the placeholders.
                userInput = unformatInput(mFormattedClearText)
                // Arguments are evaluated before any setText, so formatPosition is still the
                // cursor position of the unformatted edit.
                setTextBasedOnMasking(getLengthRemoved(editable), lengthAdded, formatPosition)
            }

            // On a skipped backspace this still holds the previous formatted text, which the
            // delayed mask then uses.
            mOldFormattedClearText = mFormattedClearText
        }
    }

    /**
     * Find the size of characters removed.
     */
    private fun getLengthRemoved(editable: Editable): Int {
        // Example: widget text "(12" with clear input "12" gives 1.
        return editable.length - userInput.length
    }

    /**
     * Formats the clear user input according to the current format type.
     */
    private fun formatClearTextBasedOnType() {
        mFormattedClearText = if (isCurrency) {
            currencyFormat(userInput)
        } else if (isPercent) {
            percentFormat(userInput)
        } else {
            fixedFormat(userInput)
        }
    }

    private fun setTextBasedOnMasking(lengthRemoved: Int, lengthAdded: Int, formatPosition: Int) {
        // Apply masking if needed
        when (mMaskType) {
            // Shows the newest input unmasked now and masks everything after the delay.
            IDSInputMaskType.delayed -> setTextMaskedWithDelay(formatPosition)
            IDSInputMaskType.immediate -> {
                mFormattedClearText = maskInput(mFormattedClearText)
                setTextFormattedNoMasking(lengthRemoved, lengthAdded)
            }
            // Other mask types leave the widget text unchanged.
            IDSInputMaskType.none -> setTextFormattedNoMasking(lengthRemoved, lengthAdded)
            else -> {
            }
        }
    }

    /**
     * Mask the current user clear text input and trigger the masking after a delay.
     *
     * @see .delayedMaskText
     */
    private fun setTextMaskedWithDelay(formatPosition: Int) {
        // The length difference is taken before setText changes the widget length.
        val maskText = maskInput(mFormattedClearText)
        // difference between the formatted text size and the current edit text size
        val cursorNewPosition = mFormattedClearText.length - mEditText.length()
        // set text deleted next to last character entered
        setTextNextToLastCharacterFirst(maskText)
        // set cursor position
        mEditText.setSelection(Math.min(formatPosition + Math.max(0, cursorNewPosition), mFormattedClearText.length))
        // set a delay to apply the mMask version of the text.
        mHandler.postDelayed(delayedMaskText, 2000)
    }

    private fun setTextNextToLastCharacterFirst(maskText: CharSequence) {
        // show the latest added input unmasked within the masked text
        val unmaskText = unmaskLatestInput(maskText, mAdded, mPostStart)
        // re-set text for edit text if previous text was empty
        val newText = if (mBeforeText.isEmpty()) mFormattedClearText else unmaskText
        // If unmasking made the text longer than the masked text, use the masked text instead.
        if (unmaskText.length > maskText.length) {
            // Falls back to the fully masked text when unmasking made it longer.
            mEditText.setText(maskText)
        } else {
            mEditText.setText(newText)
        }
    }

    /**
     * Commits format to the edit text.
     */
    private fun setTextFormattedNoMasking(lengthRemoved: Int, lengthAdded: Int) {
        // find the end of the edited text, this will be the location of the cursor
        var cursorPosition = mEditText.selectionStart - lengthRemoved + lengthAdded
        // set the text formatted
        mEditText.setText(mFormattedClearText)
        var end = mFormattedClearText.length
        // do not allow cursor location to be at the end of a percent field
        if (isPercent) {
            // Keeps the cursor before the trailing '%'. For example, "12%" allows at most position
            // 2, and empty text gives 0.
            end = Math.max(0, end - 1)
        }
        // re-set cursor position [normally will be the end of the string]
        // if editText clear text and length of cursor position are the same, it locks the position
        // of user input forcing all input at the end of the string always.
        cursorPosition = Math.min(Math.max(cursorPosition, mEditText.length()), end)

        mEditText.setSelection(cursorPosition)
    }

    /**
     * Strip the input of all formatting characters and returns pure input.
     *
     * @param input
     * the user clear text characters that will be parsed.
     * @return input without formatting characters
     */
    fun unformatInput(input: CharSequence): CharSequence {
        // Remove formatting characters
        val clearUserInput = StringBuilder()
        removeFormattingAfterPrefix(input, clearUserInput)
        return clearUserInput
    }

    private fun removeFormattingAfterPrefix(
        input: CharSequence,
        clearInput: StringBuilder
    ) {
        for (i in 0 until input.length) {
            val s = input[i]
            if (!isFormattingCharacter(s)) {
                appendBasedOnPhone(clearInput, s)
            }
        }
    }

    /**
     * Append supported user characters
     */
    private fun appendBasedOnPhone(
            clearInput: StringBuilder,
            ch: Char
    ) {
        // Phone input keeps only digits and mask dots, so letters and other symbols are dropped.
        if (isPhone && (Character.isDigit(ch) || isDotCharacter(ch))) {
            // only add digits and mask dots.
            clearInput.append(ch)
        } else if (!isPhone) {
            clearInput.append(ch)
        }
    }

    private fun maskInput(formattedInput: CharSequence): CharSequence {
        val maskedText = StringBuilder()

        // Percent masking keeps '%' and every other formatting character, and replaces the rest
        // with mask dots. No mask text is used.
        if (isPercent) {
            maskPercentText(formattedInput, maskedText)
        } else {
            maskTextNormally(formattedInput, maskedText)
        }

        return maskedText
    }

    private fun maskPercentText(
        formattedInput: CharSequence,
        formattedText: StringBuilder
    ) {
        for (i in 0 until formattedInput.length) {
            if (!isFormattingCharacter(formattedInput[i])) {
                formattedText.append(mMaskDot)
            } else {
                // keep formatting characters such as the percent sign
                formattedText.append(formattedInput[i])
            }
        }
    }

    /**
     * Reads mMaskText[i] and mFormatText[i] for every index of the input, so the input must be no
     * longer than either. A mask dot in the mask text takes priority over a format position.
     */
    private fun maskTextNormally(formattedInput: CharSequence, formattedText: StringBuilder) {
        for (i in 0 until formattedInput.length) {
            // check for dot
            if (isDotCharacter(mMaskText[i])) {
                formattedText.append(mMaskDot)
            } else if (isFormatPosition(i)) {
                // apply format patter to the text if it marked with a special character
                formattedText.append(mMaskText[i])
            } else {
                // keep the formatted input character
                formattedText.append(formattedInput[i])
            }
        }
    }

    /**
     * clearStart is the widget index of the change, not a clear-text index. It must not exceed the
     * input length, or insert throws.
     */
    private fun unmaskLatestInput(formattedInput: CharSequence, clearInput: CharSequence, clearStart: Int): CharSequence {
        var unmaskText = formattedInput
        // if the size of the mFormatted match or pass the size of the mMask text do not apply more changes.
        if (formattedInput.length <= mMaskText.length) {
            // in masking any unformatted item will be masked with a dot; replace the last character.
            unmaskText = StringBuilder(formattedInput)
                    .delete(clearStart, clearStart + clearInput.length)
                    .insert(clearStart, clearInput)
        }
        return unmaskText
    }

    /**
     * Apply the formatting to the clean up text of user input.
     *
     * @param cleanInput
     * pure user input
     * @return formatted input
     */
    private fun fixedFormat(cleanInput: CharSequence): CharSequence {
        val fixedFormattedText = StringBuilder()
        // only execute it the cleanText provided has chars
        if (cleanInput.isNotEmpty()) {
            formatByCharacter(cleanInput, fixedFormattedText)
        }

        return fixedFormattedText
    }

    /**
     * Literal format positions are copied. Each placeholder takes the next clear character. Output
     * stops at the first placeholder with no input left, so with P as the placeholder, format
     * "(PPP) PPP" and input "12" give "(12".
     */
    private fun formatByCharacter(cleanInput: CharSequence, formattedText: StringBuilder) {
        var cleanIndex = 0
        for (i in 0 until mFormatText.length) {
            if (isFormatPosition(i)) {
                // apply format patter to the text if it marked with a special character
                formattedText.append(mFormatText[i])
            } else {
                // a non-formatting character in the format takes the next clear text character.
                if (!isFormattingCharacter(mFormatText[i])) {
                    // apply character in clear Text if there is any left
                    cleanIndex = appendToFormattedText(cleanInput, formattedText, cleanIndex)
                    if (cleanIndex == -1) {
                        return
                    }
                }
            }
        }
    }

    private fun appendToFormattedText(
        cleanInput: CharSequence,
        formattedText: StringBuilder,
        cleanIndex: Int
    ) : Int {
        var nextCleanIndex = cleanIndex
        if (cleanIndex < cleanInput.length) {
            formattedText.append(cleanInput[nextCleanIndex])
            nextCleanIndex++
        } else {
            // -1 signals that the clear text is exhausted.
            nextCleanIndex = -1
        }
        return nextCleanIndex
    }

    /**
     * Apply the format for percent values. Add % to the end of the text.
     *
     * @param clearInput
     * user text characters to be formatted as a percent value.
     * @return a formatted character sequence with % at the end of a discrete value.
     */
    private fun percentFormat(clearInput: CharSequence): CharSequence {
        val formattedText = StringBuilder()

        if (clearInput.isNotEmpty()) {
            // take only three digits and add percent at the end.
            val userInput = clearInput.subSequence(0, Math.min(clearInput.length, 3))
            formattedText.append(userInput).append("%")
        }

        return formattedText
    }

    /**
     * Uses the diff between [oldClearText] and [formatted] to add or remove characters from the [oldClearText].
     *
     * @param oldClearText
     * alphanumeric string representing the current clear text.
     * @param formatted
     * new text character sequence used to calculate new user clear text sequence.
     * @param start
     * index where changes have started.
     * @param length
     * characters to be added or deleted
     * @param replaceClear
     * String piece of new clear characters obtained from the formatted input.
     *
     * @return a new character sequence that will update the clear text and will be used to re-format the input.
     */
    private fun clearTextUpdate(oldClearText: CharSequence, formatted: CharSequence, start: Int, length: Int,
                                replaceClear: CharSequence): CharSequence {
        // Maps the edit in the formatted widget text back onto the clear text. For example, if
        // '(', ')' and ' ' are formatting characters, old clear text is "123" and typing "4" gives
        // "(12) 34" with start 6, the three formatting characters before index 6 give clear start
        // 3, and the result is "1234".
        val output = oldClearText.subSequence(0, oldClearText.length)
        val oldClearTextLengthOfEdit = findOldClearTextLengthOfEdit(formatted, start, length)
        val oldClearTextStart = findOldClearTextStart(oldClearText, formatted, start)

        return replaceNewText(replaceClear, deleteOldTextFirst(output, oldClearTextLengthOfEdit,
                                                                   oldClearTextStart), oldClearTextStart)
    }

    private fun findOldClearTextLengthOfEdit(formatted: CharSequence, start: Int, length: Int): Int {
        // find the clear text length of edit
        return if (isCurrency || isPercent) {
            length
        } else {
            // For fixed formats, formatting characters inside the edited range are not clear text,
            // so they are subtracted. Currency and percent use the raw length.
            length - numberFormatCharsInSubsequence(formatted, start, start + length)
        }
    }

    private fun replaceNewText(replaceClear: CharSequence, output: CharSequence,
                               clearStart: Int): CharSequence {
        var newText = output
        // add replacement text into start position
        if (replaceClear.isNotEmpty()) {
            newText = StringBuilder(output).insert(clearStart, replaceClear)
        }
        return newText
    }

    private fun deleteOldTextFirst(output: CharSequence, clearLength: Int, clearStart: Int): CharSequence {
        // remove old clear text
        var delText = output
        // Nothing is deleted when the clear start is already at the end. An end beyond the length
        // is clamped by StringBuilder.delete.
        if (clearLength >= 0 && clearStart < output.length) {
            delText = StringBuilder(output).delete(clearStart, clearStart + clearLength)
        }
        return delText
    }

    private fun findOldClearTextStart(oldClearText: CharSequence, formatted: CharSequence, start: Int): Int {
        // Counts formatting characters before start in the text after the change, and caps the
        // result at the old clear length so the later insert never lands past the end.
        return Math.min(start - numberFormatCharsInSubsequence(formatted, 0, start), oldClearText.length)
    }

    /**
     * Count of [.mFormattingCharacters] in the [cs] the length between [start]
     * and [end].
     *
     * @param cs
     * CharSequence used to find the count of format characters in it.
     * @param start
     * index of location for counting.
     * @param end
     * index of location for counting.
     * @return count of format characters between [start] and [end] in the [cs].
     */
    private fun numberFormatCharsInSubsequence(cs: CharSequence, start: Int, end: Int): Int {
        var countOfFormatChars = 0
        var k = start
        // Stops at the text end, so an end beyond the length counts only existing characters.
        while (k < end && k < cs.length) {
            if (isFormattingCharacter(cs[k])) {
                countOfFormatChars++
            }
            k++
        }
        return countOfFormatChars
    }

    private fun isDotCharacter(character: Char): Boolean {
        return character == mMaskDot
    }

    /**
     * Verify if the given [character] is contained within the formatting and specific
     * characters of the [mFormatText].
     *
     * @param character
     * the character to be verified as a formatting character.
     * @return true if the [character] is contained in formatting characters.
     */
    private fun isFormattingCharacter(character: Char): Boolean {
        // validate if the character belongs to the mask or the mFormatted string text
        for (j in 0 until mFormattingCharacters.length) {
            // Linear scan per character. A character that appears several times in the format
            // simply matches the first time.
            if (mFormattingCharacters[j] == character) {
                return true
            }
        }
        return false
    }

    /**
     * Verify if the given [column] is a position within the [mFormatText]
     * that will contain a formatted character.
     *
     * @param column
     * numeric index of the position the [mFormatText] that may be formatting.
     * @return true if the index of the [column] parameter is a formatting location in the [mFormatText].
     */
    private fun isFormatPosition(column: Int): Boolean {
        // if the character is other than non-mFormat character
        return mFormatText[column] != mNonFormatChar
    }

    /**
     * Formats the clear text as a currency value.
     *
     * @param cleanText
     * string of characters used to create currency format.
     * @return a formatted string with currency.
     */
    private fun currencyFormat(cleanText: CharSequence): CharSequence {
        // Uses the last '.' in the text as the decimal point.
        val decimal = getDecimalIndex(cleanText)
        return if (decimal == -1) {
            getNoDecimalsFormattedCleanText(cleanText)
        } else {
            getDecimalFormattedCleanText(cleanText, decimal)
        }
    }

    private fun getDecimalFormattedCleanText(formattedText: CharSequence, decimal: Int): CharSequence {
        var result = formattedText
        try {
            // Counts the characters after the point. For example, "12.345" has 3, is trimmed to
            // "12.34", and is formatted with 2 fraction digits.
            val numberOfDecimals = result.length - decimal - 1
            result = tryFormattingDouble(removeExtraMantissaNumbers(result, numberOfDecimals),
                                                 numberOfDecimals)
        } catch (nfe: Exception) {
        }
        return result
    }

    private fun tryFormattingDouble(cleanText: CharSequence, numberOfDecimals: Int): CharSequence {
        var formattedText = cleanText
        val parsed = formattedText.toString().toDouble()
        // Zero decimals means the text ends in '.', as in "12.". The dot is appended after
        // formatting so the typed separator stays visible.
        formattedText = if (numberOfDecimals == 0) {
            formatNoDecimal(parsed)
        } else {
            formatWithDecimal(numberOfDecimals, parsed)
        }
        return formattedText
    }

    private fun formatWithDecimal(numberOfDecimals: Int, parsed: Double): CharSequence {
        // Minimum equals maximum, so the typed precision is kept: "12.5" shows one fraction digit
        // instead of being padded to two.
        mNumberFormatter.maximumFractionDigits = Math.min(2, numberOfDecimals)
        mNumberFormatter.minimumFractionDigits = Math.min(2, numberOfDecimals)
        return mNumberFormatter.format(parsed)
    }

    private fun formatNoDecimal(parsed: Double): CharSequence {
        // Lowering the maximum below the minimum also lowers the minimum in NumberFormat, so
        // earlier decimal settings do not leak in.
        mNumberFormatter.maximumFractionDigits = 0
        return mNumberFormatter.format(parsed) + "."
    }

    private fun removeExtraMantissaNumbers(cleanText: CharSequence, numberOfDecimals: Int): CharSequence {
        var formattedText = cleanText
        if (numberOfDecimals > 2) {
            // Drops only one trailing digit. Any further excess is rounded by the formatter to two
            // fraction digits.
            formattedText = formattedText.subSequence(0, formattedText.length - 1)
        }
        return formattedText
    }

    private fun getNoDecimalsFormattedCleanText(formattedText: CharSequence): CharSequence {
        var result = formattedText
        try {
            val parsed = result.toString().toDouble()
            mNumberFormatter.maximumFractionDigits = 0
            result = mNumberFormatter.format(parsed)
        } catch (nfe: Exception) {
        }
        return result
    }

    private fun getDecimalIndex(cleanText: CharSequence): Int {
        var decimal = -1
        for (index in 0 until cleanText.length) {
            if (cleanText[index] == '.') {
                decimal = index
            }
        }
        return decimal
    }

    /**
     * Resets all text state to empty. Format type flags, mask type and special characters are
     * kept.
     */
    fun dispose () {
        mHandler.removeCallbacks(delayedMaskText)
        mFormatText = ""
        mMaskText = ""
        mFormattingCharacters = ""
        mFormattedClearText = ""
        userInput = ""
        mOldFormattedClearText = ""
        mAdded = ""
        mBeforeText = ""
    }

    companion object
}
