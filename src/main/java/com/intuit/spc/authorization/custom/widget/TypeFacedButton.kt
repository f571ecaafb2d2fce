/*
 * Applies a font file named by the authtypeface XML attribute to a button at inflation time,
 * loading it from the app's assets. A missing attribute, a blank name or a failed load leaves the
 * default typeface in place.
 */
package com.intuit.spc.authorization.custom.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger

open class TypeFacedButton(
	context: Context,
	attrs: AttributeSet?
) : AppCompatButton(context, attrs) {

	init {
		if(!isInEditMode){
			val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AuthTypefacedTextView)
			val fontName = styledAttributes.getString(R.styleable.AuthTypefacedTextView_authtypeface)
			styledAttributes.recycle()
			// Trimming drops every character up to and including space, so a name such as "  "
			// counts as empty and no load is attempted.
			if(fontName != null && fontName.trim { it <= ' ' }.isNotEmpty()) {
				try {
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
