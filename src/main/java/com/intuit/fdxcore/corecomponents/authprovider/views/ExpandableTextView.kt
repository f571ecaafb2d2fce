package com.intuit.fdxcore.corecomponents.authprovider.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.intuit.fdxcore.R

/**
 * An extension of [FrameLayout] that facilitates the expand /collapse behavior for its TextViews. This class
 * expect all the color to be resolved and pass the same to setTitleColor method.
 */
internal class ExpandableTextView(context: Context, attributeSet: AttributeSet) :
      FrameLayout(context, attributeSet) {

      /**
       * These lookups resolve on first use, so they only work after init has inflated the layout.
       */
      private val titleTV: TextView by lazy { findViewById(R.id.titleTV) }
      private val detailsTV: TextView by lazy { findViewById(R.id.detailsTV) }
      private val splitterView: View by lazy { findViewById(R.id.splitterView) }
      /**
       * Property initializers run before init, so the tint is ready when init applies it.
       */
      private var drawableTint: Int = ContextCompat.getColor(context, R.color.idx_color_gray_03)

      init {
            inflate(context, R.layout.expandable_textview_layout, this)

            // If an attribute is missing from XML, the text is empty and the splitter stays
            // visible.
            val typedArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableTextView)
            titleTV.text = typedArray.getString(R.styleable.ExpandableTextView_titleText) ?: ""
            detailsTV.text = typedArray.getString(R.styleable.ExpandableTextView_detailsText) ?: ""
            splitterView.visibility =
                  if (typedArray.getBoolean(R.styleable.ExpandableTextView_showSplitter, true)) View.VISIBLE
                  else View.GONE
            // The array is released here and must not be read afterwards.
            typedArray.recycle()

            // Index 0 is the start (left) drawable. It is skipped when the title has none.
            titleTV.compoundDrawables[0]?.setTint(drawableTint)
            invalidate()

            setClickListener()
      }

      private fun setClickListener() {
            // Tapping anywhere in the frame toggles the details. The starting state comes from the
            // layout's visibility.
            this.setOnClickListener {
                  if (detailsTV.isVisible) {
                        detailsTV.visibility = View.GONE
                        titleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_expand_more_24, 0, 0, 0)
                  } else {
                        detailsTV.visibility = View.VISIBLE
                        titleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_expand_less_24, 0, 0, 0)
                  }
                  titleTV.compoundDrawables[0]?.setTint(drawableTint)
            }
      }

      /**
       * Sets the color for the TextView used for showing the title.
       */
      internal fun setTitleColor(@ColorInt color: Int) {
            titleTV.setTextColor(color)
      }

      /**
       * Sets the text shown in the details TextView.
       */
      internal fun setDetailsText(details: String) {
            detailsTV.text = details
      }

      /**
       * Sets the text shown as the title text view.
       */
      internal fun setTitleText(title: String) {
            titleTV.text = title
      }
}
