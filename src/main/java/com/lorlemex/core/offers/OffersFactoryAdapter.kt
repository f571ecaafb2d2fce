/*
 * Abstract RecyclerView adapter for offers lists that provides shared view holders and helpers,
 * and leaves item creation and binding to subclasses. Header and sub-header holders look up their
 * TextViews once in init; a caller then invokes one bind method, which switches between normal
 * description text and a null-state text. When the privilege flag is false, the null-state text
 * gets a bold, underlined, tappable phrase built by setClickableTextLink, which opens the credit
 * score registration screen. Each header bind method also makes the advertiser disclosure label
 * report an event and open a dialog through showDialog.
 */
package com.lorlemex.core.offers

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.lorlemex.core.R
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import org.apache.commons.lang3.StringUtils

abstract class OffersFactoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ItemViewHolder and FooterViewHolder add no behaviour; they only give subclasses separate
     * holder types.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Finds the link phrase inside the full null-state string and styles only that span. The
     * phrase must occur in the string, because the indexOf result is used directly as the span
     * start.
     */
    fun setClickableTextLink(context:Context, tvMatchesDescriptionNullState:TextView){
        val freeCreditText = context.getString(R.string.offers_free_credit_score)
        val content = SpannableString(context.getString(R.string.offers_matches_description_null_state))

        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The tap is tracked before the registration screen is launched.
                Mixpanel.trackEvent("offers_free_credit_score_click")
                val intent = Intent()
                // The target activity is given by a class-name string, so it is resolved only when
                // the intent starts.
                intent.setClassName(context, MintConstants.ACTIVITY_CREDIT_SCORE_REGISTRATION)
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The super call keeps the default link drawing; underline and the turquoise
                // colour are then forced on top of it.
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(context, R.color.turquoise_blue)
            }
        }

        /**
         * Example: if the phrase starts at index 10 and is 17 characters long, both spans below
         * cover 10 to 27.
         */
        val startIndexOfLink = content.toString().indexOf(freeCreditText)
        /**
         * With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the phrase does not pick
         * up the style.
         */
        content.setSpan(StyleSpan(android.graphics.Typeface.BOLD),startIndexOfLink, startIndexOfLink + freeCreditText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(clickable, startIndexOfLink, startIndexOfLink + freeCreditText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        /**
         * Without LinkMovementMethod, the ClickableSpan would not receive taps.
         */
        tvMatchesDescriptionNullState.movementMethod = LinkMovementMethod.getInstance()
        tvMatchesDescriptionNullState.text = content
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvOurPickHeader: TextView

        private val tvMatchesDescription: TextView
        private val tvMatchesDescriptionNullState: TextView

        private val tvAdvertiserDisclosure: TextView


        /**
         * The layout must contain all four ids as TextViews; a missing view makes the cast throw.
         */
        init {
            tvOurPickHeader = itemView.findViewById<View>(R.id.tvTopPickHeader) as TextView
            tvMatchesDescription = itemView.findViewById<View>(R.id.tvMatchesDescription) as TextView
            tvMatchesDescriptionNullState = itemView.findViewById<View>(R.id.tvMatchesDescriptionNullState) as TextView
            tvAdvertiserDisclosure = itemView.findViewById<View>(R.id.tvAdvertiserDisclosure) as TextView
        }

        /**
         * The investment and loan headers differ only in the description string, and they leave
         * every view's visibility unchanged.
         */
        fun bindInvestmentHeader() {
            tvMatchesDescription.setText(R.string.investment_header_description)
            tvAdvertiserDisclosure.setOnClickListener { v ->
                Reporter.getInstance(v.context).reportEvent(Event("offer_advertiser_disclosure_clicked"))
                showDialog(itemView.context, R.string.advice_advertiser_disclosure_action, R.string.offers_advertiser_disclosure_message)
            }
        }

        fun bindLoanHeader() {
            tvMatchesDescription.setText(R.string.loans_header_description)
            tvAdvertiserDisclosure.setOnClickListener { v ->
                Reporter.getInstance(v.context).reportEvent(Event("offer_advertiser_disclosure_clicked"))
                showDialog(itemView.context, R.string.advice_advertiser_disclosure_action, R.string.offers_advertiser_disclosure_message)
            }
        }

        /**
         * Order of precedence: a nonzero filterDescription is set first. The predictive test then
         * overrides it with the top-match text and forces both views visible. Otherwise, a false
         * privilege flag hides the description in favour of the null-state link, and a true flag
         * hides the null state and sets a nonzero description again. With a 0 description and the
         * privilege, the description stays hidden and the null-state view keeps its earlier
         * visibility.
         */
        fun bindCreditCardHeader(isPrivilageAvailable : Boolean, viewModel: CreditCardViewModel?) {
          // A null view model returns before any binding, so the disclosure listener is not set
          // either.
          if(viewModel == null) return
            // 0 is treated as having no description string resource.
            if (viewModel.defaultOffersFilter.filterDescription != 0) {
                tvMatchesDescription.setText(viewModel.defaultOffersFilter.filterDescription)
            } else {
                tvMatchesDescription.visibility = View.GONE
            }
            if (viewModel.isPredictiveOffersTest) {
                tvOurPickHeader.visibility = View.VISIBLE
                tvMatchesDescription.visibility = View.VISIBLE
                tvMatchesDescription.setText(R.string.top_match_description)
            } else {
                if(!isPrivilageAvailable){
                    tvMatchesDescription.visibility = View.GONE
                    tvMatchesDescriptionNullState.visibility = View.VISIBLE
                    setClickableTextLink(itemView.context, tvMatchesDescriptionNullState)
                } else if (viewModel.defaultOffersFilter.filterDescription != 0) {
                    tvMatchesDescriptionNullState.visibility = View.GONE
                    tvMatchesDescription.setText(viewModel.defaultOffersFilter.filterDescription)
                }
            }
            tvAdvertiserDisclosure.setOnClickListener { v ->
                Reporter.getInstance(v.context).reportEvent(Event("offer_advertiser_disclosure_clicked"))
                showDialog(itemView.context, R.string.advice_advertiser_disclosure_action, R.string.offers_advertiser_disclosure_message)
            }
        }
    }

    inner class SubHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val subHeader: TextView
        private val subHeaderDescription: TextView

        private val tvMatchesDescriptionNullState: TextView

        init {
            subHeader = itemView.findViewById<View>(R.id.offer_subheader) as TextView
            subHeaderDescription = itemView.findViewById<View>(R.id.offer_subheader_description) as TextView
            tvMatchesDescriptionNullState = itemView.findViewById<View>(R.id.tvMatchesDescriptionNullState) as TextView
        }

        /**
         * The sub-header is always shown. With the privilege, a blank subHeaderText leaves the
         * description's earlier text and visibility in place.
         */
        fun bindHeader(isPrivilageAvailable :Boolean, viewModel: CreditCardViewModel) {
            subHeader.setText(viewModel.defaultOffersFilter.subHeader)
            subHeader.visibility = View.VISIBLE
            if (!isPrivilageAvailable) {
                subHeaderDescription.visibility = View.GONE
                tvMatchesDescriptionNullState.visibility = View.VISIBLE
                setClickableTextLink(itemView.context, tvMatchesDescriptionNullState)
            } else {
                tvMatchesDescriptionNullState.visibility = View.GONE
                if (StringUtils.isNotBlank(viewModel.subHeaderText)) {
                    subHeaderDescription.text = viewModel.subHeaderText
                    subHeaderDescription.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Builds a one-button dialog whose title and message are resource ids resolved against the
     * given context; the close button only dismisses it.
     */
    fun showDialog(context: Context, titleResourceId: Int, messageResourceId: Int) {
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setPositiveButton(context.getString(R.string.close)) { dialog, _ -> dialog.dismiss() }
        builder.setTitle(context.getString(titleResourceId))
        builder.setMessage(context.getString(messageResourceId))
        builder.create().show()
    }
}
