/*
 * Gives an AppCompatCheckedTextView the asset font named by its authtypeface attribute, which is
 * read once in the constructor.
 */
package com.intuit.spc.authorization.custom.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger

class TypeFacedCheckedTextView(
	context: Context,
	attrs: AttributeSet?
) : AppCompatCheckedTextView(context, attrs) {

	init {
		if(!isInEditMode){
			val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AuthTypefacedTextView)
			val fontName = styledAttributes.getString(R.styleable.AuthTypefacedTextView_authtypeface)
			// The name is already held as a String, so the attribute array can be released before
			// the font loads.
			styledAttributes.recycle()
			if(fontName != null && fontName.trim { it <= ' ' }.isNotEmpty()) {
				try {
					setTypeface(Typeface.createFromAsset(context.assets, fontName))
				} catch (exception: Exception) {
					Logger.getInstance().logError(
						"There was an error attempting apply the font, $fontName, to the ${javaClass.name}.  Is it in the right place?"
					)
					// The stack trace is printed only when logging is enabled; in either case the
					// view keeps its default typeface.
					if(Logger.getInstance().isLoggingEnabled)
						exception.printStackTrace()
				}
			}
		}
	}

}
