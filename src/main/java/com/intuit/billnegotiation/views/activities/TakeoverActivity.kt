/*
 * Shows a promotional bill-negotiation screen whose text comes from the negotiation section of a
 * shared config response, and logs view, dismiss and CTA-click events. onCreate inflates the
 * layout, styles the toolbar, fills the views from config, sets up the example-math toggle and
 * both buttons, and then hides decorative sections if the launching intent asks for the condensed
 * layout. Callers launch it through the companion's startActivity, which writes the boolean extra
 * that onCreate reads back. Parts of the headline and the quote are colored by adding spans over
 * substrings listed in config.
 */
package com.intuit.billnegotiation.views.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.lorlemex.config.models.NegotiationData
import com.lorlemex.config.models.Testimonial
import com.lorlemex.config.modules.BillNegotiationCaasConfig
import com.lorlemex.util.getTAG
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity
import kotlin.jvm.JvmStatic
import timber.log.Timber

class TakeoverActivity : NordeLioBaseActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_takeover)

		NavigationLayoutWrapper(null).updateToolbarStyle(this, false, false, true)

		// Set up initial views with data from config.
		val config = BillNegotiationCaasConfig.response.negotiation
		setupViewsWithData(config)
		BillNegotiationUiUtils.setupExampleMathToggleSection(this)
		setupNavigation()
		// The flag falls back to false both when the extra is absent and when the intent has no
		// extras at all, so a plain launch shows the full layout.
		setupCondensedLayoutVersion(intent.extras?.getBoolean(CONDENSED_LAYOUT_VERSION_KEY, false) ?: false)
		// Report that the takeover screen was viewed.
		BeaconingUtil.handleEvent(this, "BillNegotiationTakeoverHook.View")
	}

	private fun setupNavigation() {
		findViewById<AppCompatImageButton>(R.id.bill_negotiation_takeover_dismiss).setOnClickListener {
			BeaconingUtil.handleEvent(this, "BillNegotiationTakeoverHook.Dismiss")
			finish()
		}

		findViewById<Button>(R.id.bill_negotiation_takeover_cta).setOnClickListener {
			BeaconingUtil.handleEvent(this, "BillNegotiationTakeoverHook.Click")

			Timber.tag(getTAG(this)).i("Takeover Screen CTA clicked!")
			// This screen is not finished here, so going back from the billers list returns to the
			// takeover.
			BillersListActivity.startActivity(this)
		}
	}

	private fun setupCondensedLayoutVersion(shouldShowCondensed: Boolean) {
		// A true flag maps to GONE, so the condensed mode removes the hero image, value props,
		// sticky bottom section, shadow and CTA spacing together, because all five share this one
		// value.
		val shouldShowCondensedValue = if (shouldShowCondensed) View.GONE else View.VISIBLE
		findViewById<AppCompatImageView>(R.id.bill_negotiation_takeover_hero_image).visibility =
			shouldShowCondensedValue
		findViewById<ConstraintLayout>(R.id.bill_negotiation_value_prop_root).visibility = shouldShowCondensedValue
		findViewById<LinearLayout>(R.id.bill_negotiation_takeover_sticky_bottom_section).visibility =
			shouldShowCondensedValue
		findViewById<View>(R.id.bill_negotiation_takeover_shadow_view).visibility = shouldShowCondensedValue
		findViewById<View>(R.id.bill_negotiation_takeover_cta_spacing).visibility = shouldShowCondensedValue

	}

	private fun setupViewsWithData(config: NegotiationData?) {
		findViewById<TextView>(R.id.bill_negotiation_takeover_headline).text =
			setupColorHighlights(
				this,
				config?.takeoverPageTitle,
				config?.takeoverPageHighlights,
				R.color.mercury_green_04
			)

		// Value props, testimonials and disclosures are read by fixed position, and any null along
		// the safe-call chain leaves that view's text null.
		findViewById<TextView>(R.id.bill_negotiation_value_prop1_value).text =
			config?.valueProps?.get(0)?.value
		findViewById<TextView>(R.id.bill_negotiation_value_prop1_desc).text =
			config?.valueProps?.get(0)?.label
		findViewById<TextView>(R.id.bill_negotiation_value_prop2_value).text =
			config?.valueProps?.get(1)?.value
		findViewById<TextView>(R.id.bill_negotiation_value_prop2_desc).text =
			config?.valueProps?.get(1)?.label

		// The average rating and the review count are substituted into the format string in that
		// order.
		findViewById<TextView>(R.id.bill_negotiation_verified_reviews_label).text = String.format(
			getString(R.string.bill_negotiation_takeover_reviews_number),
			config?.averageRating,
			config?.numReviews
		)

		val quote: Testimonial? = config?.takeoverPageTestimonials?.get(0)
		findViewById<TextView>(R.id.bill_negotiation_mega_quote_text).text =
			setupColorHighlights(this, quote?.quote, quote?.quoteHighlights, R.color.mercury_green_02)
		findViewById<TextView>(R.id.bill_negotiation_mega_quote_author).text =
			getString(R.string.bill_negotiation_takeover_quote_speaker, quote?.speaker)

		findViewById<TextView>(R.id.bill_negotiation_takeover_footer_1).text =
			config?.takeoverPageDisclosures?.get(0)
		findViewById<TextView>(R.id.bill_negotiation_takeover_footer_2).text =
			config?.takeoverPageDisclosures?.get(1)
		findViewById<TextView>(R.id.bill_negotiation_takeover_footer_3).text =
			config?.takeoverPageDisclosures?.get(2)

		findViewById<Button>(R.id.bill_negotiation_takeover_cta).text =
			config?.takeoverCtaText
	}

	private fun setupColorHighlights(
		context: Context,
		baseString: String?,
		highlights: List<String>?,
		@ColorRes
		highlightColor: Int
	): SpannableStringBuilder? = baseString?.run {
		// Spans are set on the builder using indices found in the base string, which works because
		// both hold the same text. For example, in "Save $100 today" the highlight "$100" starts
		// at 5 and ends at 9. Only the first occurrence of each highlight is colored, an empty
		// highlight yields a zero-length span at 0, and a null base string makes the whole result
		// null.
		val sb = SpannableStringBuilder(this)
		highlights?.forEach { highlight ->
			val startIndex = indexOf(highlight)
			// Highlights that don't occur in the text are skipped
			if (startIndex >= 0) {
				val endIndex = startIndex + highlight.length
				// SPAN_EXCLUSIVE_INCLUSIVE makes the color extend over text inserted right after
				// the highlight but not over text inserted before it.
				sb.setSpan(
					ForegroundColorSpan(ContextCompat.getColor(context, highlightColor)),
					startIndex, endIndex,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE
				)
			}
		}
		sb
	}

	override fun getTrackingScreenName(): String = "Bill_Negotiation_Takeover_Activity"

	companion object {
		private const val CONDENSED_LAYOUT_VERSION_KEY = "condensedLayoutVersion"

		@JvmStatic
		fun startActivity(context: Context, condensedLayout: Boolean = false) {
			val intent = Intent(context, TakeoverActivity::class.java)
			intent.putExtra(CONDENSED_LAYOUT_VERSION_KEY, condensedLayout)
			context.startActivity(intent)
		}
	}
}
