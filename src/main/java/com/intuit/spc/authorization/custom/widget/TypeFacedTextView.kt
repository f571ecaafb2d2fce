/*
 * Reads the authtypeface attribute in the constructor and, when it names a non-blank asset path,
 * loads that font and sets it on the text view.
 */
package com.intuit.spc.authorization.custom.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger

/**
 * Custom [TextView] with own implementation allowing a user to load a specific font from the
 * assets of the app.
 *
 */
class TypeFacedTextView(
	context: Context,
	attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

	init {
		// Skipped in layout previews, where isInEditMode is true.
		if(!isInEditMode){
			val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AuthTypefacedTextView)
			val fontName = styledAttributes.getString(R.styleable.AuthTypefacedTextView_authtypeface)
			styledAttributes.recycle()
			if(fontName != null && fontName.trim { it <= ' ' }.isNotEmpty()) {
				try {
					// createFromAsset throws when the asset cannot be found, and the catch below
					// turns that into a logged error so inflation continues with the default
					// typeface.
					setTypeface(Typeface.createFromAsset(context.assets, fontName))
				} catch (exception: Exception) {
					Logger.getInstance().logError(
						"There was an error attempting apply the font, $fontName, to the ${javaClass.name}.  Is it in the right place?"
					)
					if(Logger.getInstance().isLoggingEnabled)
						exception.printStackTrace()
				}
			}
		}
	}

}
