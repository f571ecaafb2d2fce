package com.intuit.spc.authorization.custom.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.autofill.AutofillValue
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.intuit.spc.authorization.util.CommonUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger

/**
 * Custom [EditText] with own implementation allowing a user to load a specific font from the
 * assets of the app.
 *
 */
class TypeFacedEditText(
		context: Context,
		attrs: AttributeSet?
) : TextInputEditText(context, attrs) {

	var isTextChangedViaSetText: Boolean = false
		private set

	private var listener: OnFocusOutTextChangedListener? = null
	private var textChanged = false
	private var currentText: CharSequence? = null
	private var wasAutoFilled = false

	/**
	 * True only when the text changed since the last focus change and no non-blank setText is
	 * still pending a focus-loss report.
	 */
	val isTextChangedByUser: Boolean
		get() = textChanged && !isTextChangedViaSetText

	init {
		if (!isInEditMode) {
			val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AuthTypefacedTextView)
			val fontName = styledAttributes.getString(R.styleable.AuthTypefacedTextView_authtypeface)
			styledAttributes.recycle()
			if (fontName != null && fontName.trim { it <= ' ' }.isNotEmpty()) {
				try {
					typeface = Typeface.createFromAsset(context.assets, fontName)
				} catch (exception: Exception) {
					Logger.getInstance().logError(
							"There was an error attempting apply the font, $fontName, to the ${javaClass.name}.  Is it in the right place?"
					)
					if (Logger.getInstance().isLoggingEnabled)
						exception.printStackTrace()
				}

			}
		}
	}
	/**
	 *
	 * @return TRUE if the text in this is not null or empty.
	 */
	fun hasText(): Boolean = CommonUtil.notNullOrEmpty(text?.toString())

	/**
	 * Sets a listener which will be triggered when this view loses its focus, only if the text
	 * changed during its focus or was set via [EditText.setText]
	 *
	 * @param listener the OnFocusOutTextChangedListener
	 */
	fun setOnFocusOutTextChangedListener(listener: OnFocusOutTextChangedListener?) {
		this.listener = listener
	}

	override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect)
		// Fires only on losing focus. isTextChangedViaSetText is cleared only here, so a setText
		// while unfocused is still reported at the next focus loss.
		if (!focused && (textChanged || isTextChangedViaSetText)) {
			listener?.onFocusOutTextChanged(this, currentText, wasAutoFilled)
			isTextChangedViaSetText = false
		}
		// Both flags reset on every focus change, gaining focus included, so edits made before
		// focus arrives are not reported.
		wasAutoFilled = false
		textChanged = false
	}

	override fun autofill(value: AutofillValue) {
		super.autofill(value)
		// Cleared on the next focus change, so it reaches the listener only when that change is a
		// focus loss.
		wasAutoFilled = true
	}

	override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter)
		currentText = text
		textChanged = true
	}

	override fun setText(text: CharSequence?, type: TextView.BufferType) {
		// Null or blank text does not mark the change as programmatic, so clearing the field
		// counts toward isTextChangedByUser unless a non-blank setText is still pending.
		if(text != null && text.isNotBlank())
			isTextChangedViaSetText = true
		super.setText(text, type)
	}

	/**
	 * An object to allow for subscription to [EditText] focus change and text having changed during
	 * the focus or via [EditText.setText].
	 */
	fun interface OnFocusOutTextChangedListener {

		fun onFocusOutTextChanged(view: EditText?, text: CharSequence?, wasAutoFilled: Boolean)

	}

}
