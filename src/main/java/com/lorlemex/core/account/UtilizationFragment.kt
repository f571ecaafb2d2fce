/*
 * Shows the up to three credit cards with the highest credit utilization as rows in a fixed
 * layout. On every resume it fetches the bills view model asynchronously, keeps only bills that
 * carry a utilization value, sorts them from highest to lowest and takes the first three.
 * createRows then fills the first_cc, second_cc and third_cc slots in that order. Each filled row
 * gets the last four digits, a title and a bar colour chosen by utilization band, a progress value
 * capped at 50, the provider logo or a default icon, and a click that opens the bill details.
 */
package com.lorlemex.core.account

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.volley.toolbox.NetworkImageView
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.shared.BillRenderUtils
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.bills.billDetails.CreditCardDetailsViewModel
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.enums.LogoDimension
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseFragment
import com.lorlemex.util.VolleySingleton

import kotlin.math.abs

class UtilizationFragment : MintBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.utilization_cc, container, false)
    }

    /**
     * Refetching on each resume keeps the rows current. The callback can arrive after the fragment
     * is detached, so the isAdded check stops it from touching views or the activity then.
     */
    override fun onResume() {
        super.onResume()
        BillsViewModelService.getInstance(activity).get(object : ServiceCaller<BillsViewModel> {
            override fun success(billViewModels: BillsViewModel) {
                if (isAdded) {
                    val topUtilizedCreditCards: List<BillViewModel> =
                        getTopUtilizedCreditCards(billViewModels)
                    // For an empty list createRows is skipped, so all three slots keep whatever
                    // visibility they already had instead of being set INVISIBLE.
                    if (topUtilizedCreditCards.size > 0) {
                        createRows(topUtilizedCreditCards)
                    }
                }
            }

            override fun failure(e: Exception) {
            }
        })
    }

    /**
     * Used by match to choose a logo URL from the provider's static reference.
     */
    private val logoDimension: LogoDimension = LogoDimension.FORMAT_I

    /**
     * The default icon is shown whenever the provider, its static reference or the matched URL is
     * null. Otherwise the URL loads through the shared Volley image loader, with ic_card as the
     * error image.
     */
    fun initProviderLogo(billViewModel: BillViewModel, cardView: View) {
        val logo = cardView.findViewById<NetworkImageView>(com.intuit.bpFlow.R.id.cc_logo)
        val logoUrl = billViewModel.provider?.staticProviderRef?.let { logoDimension.match(it) }
        if (logoUrl != null) {
            logo.setErrorImageResId(com.intuit.bpFlow.R.drawable.ic_card)
            val volleySingleton: VolleySingleton = VolleySingleton.getInstance(activity)
            logo.setImageUrl(logoUrl, volleySingleton.imageLoader)
            logo.visibility = View.VISIBLE
            cardView.findViewById<ImageView>(com.intuit.bpFlow.R.id.cc_default_icon).visibility = View.GONE
        } else {
            logo.visibility = View.GONE
            cardView.findViewById<ImageView>(com.intuit.bpFlow.R.id.cc_default_icon).visibility = View.VISIBLE
        }
    }

    /**
     * Only bills with a non-null creditUtilization are kept, which is what makes the later !! on
     * that field in getCardView and getTitle hold. For example, 45, 12, 80 and 30 yield 80, 45,
     * 30.
     */
    fun getTopUtilizedCreditCards(billsViewModel: BillsViewModel): List<BillViewModel> {
        val creditCardsWithUtilizationData: MutableList<BillViewModel> = ArrayList()
        for (card in billsViewModel) {
            if (null != card.creditUtilization) {
                creditCardsWithUtilizationData.add(card)
            }
        }

        // Negating compareTo turns the ascending comparison into a descending order.
        creditCardsWithUtilizationData.sortWith { c1: BillViewModel, c2: BillViewModel ->
            -c1.creditUtilization!!.compareTo(
                c2.creditUtilization!!
            )
        }

        // For three or more cards this returns a view of the first three. A shorter list is
        // returned whole.
        return if (creditCardsWithUtilizationData.size >= 3) {
            creditCardsWithUtilizationData.subList(0, 3)
        } else creditCardsWithUtilizationData
    }

    /**
     * Each helper checks the list size on its own, so for one or two cards the unused slots become
     * INVISIBLE and still keep their space in the layout.
     */
    private fun createRows(csNotificationList: List<BillViewModel>) {
        getFirstCardView(csNotificationList)
        getSecondCardView(csNotificationList)
        getThirdCardView(csNotificationList)
    }

    private fun getFirstCardView(csNotificationList: List<BillViewModel>) {
        if (csNotificationList.size > 0) {
            val firstCCData = csNotificationList[0]
            val view: View = findViewById(R.id.first_cc)
            getCardView(firstCCData, view)
        } else {
            findViewById(R.id.first_cc).visibility = View.INVISIBLE
        }
    }

    private fun getSecondCardView(csNotificationList: List<BillViewModel>) {
        if (csNotificationList.size > 1) {
            val secondCCData = csNotificationList[1]
            val secondView: View = findViewById(R.id.second_cc)
            getCardView(secondCCData, secondView)
        } else {
            findViewById(R.id.second_cc).visibility = View.INVISIBLE
        }
    }

    private fun getThirdCardView(csNotificationList: List<BillViewModel>) {
        if (csNotificationList.size > 2) {
            val thirdCCData = csNotificationList[2]
            val thirdView: View = findViewById(R.id.third_cc)
            getCardView(thirdCCData, thirdView)
        } else {
            findViewById(R.id.third_cc).visibility = View.INVISIBLE
        }
    }

    /**
     * Binds one slot. The click listener captures this billViewModel and passes its bill id,
     * possibly null, with the source tag "utilization card".
     */
    private fun getCardView(
        billViewModel: BillViewModel, cardView: View
    ) {
        cardView.findViewById<LinearLayout>(
            com.intuit.bpFlow.R.id.cc_card_row
        ).setOnClickListener { view2: View? ->
            val intentActivity: Activity? = activity
            val myIntent = BillDetailsActivityV2.getCreationIntent(
                intentActivity, billViewModel.bill?.id, "utilization card"
            )
            context?.startActivity(myIntent)
        }

        cardView.findViewById<TextView>(com.intuit.bpFlow.R.id.cs_notification_cc_num)
            .text = billViewModel.last4
        cardView.findViewById<TextView>(com.intuit.bpFlow.R.id.cs_notification_title)
            .text = getTitle(billViewModel)
        // Utilization is truncated to an Int and then capped by getProgress. For example, 37.9
        // becomes 37 and 72 becomes 50.
        cardView.findViewById<ProgressBar>(com.intuit.bpFlow.R.id.cs_utilization_bar)
            .setProgress(getProgress(billViewModel.creditUtilization!!.toInt()))
        // The band colour tints every layer of the bar. The block below then re-tints layer 0
        // gray2, so the other layers keep the band colour. With no context, layer 0 keeps the band
        // colour too.
        cardView.findViewById<ProgressBar>(com.intuit.bpFlow.R.id.cs_utilization_bar)
            .progressDrawable.setColorFilter(
                getColor(billViewModel.creditUtilization!!),
                PorterDuff.Mode.SRC_IN
            )

        val progressDrawable =
            cardView.findViewById<ProgressBar>(com.intuit.bpFlow.R.id.cs_utilization_bar).progressDrawable as LayerDrawable

        context?.let {
            progressDrawable.getDrawable(
                0
            ).setColorFilter(ContextCompat.getColor(it, com.lorlemex.core.R.color.gray2), PorterDuff.Mode.SRC_IN)
        }
        initProviderLogo(billViewModel, cardView)
        // Making the slot visible after binding undoes an INVISIBLE set on an earlier resume that
        // had fewer cards.
        cardView.visibility = View.VISIBLE
    }

    fun getProgress(
        utilization: Int
    ): Int {
        // Only an upper cap is applied. Values below 50, including negative ones, pass through
        // unchanged.
        if (utilization > 50) return 50
        return utilization
    }

    fun getColor(utilization: Double): Int {
        // The bounds are inclusive. For example, 22.0 is green, 22.5 and 30.0 are orange, and 30.1
        // is watermelon. context!! throws if the fragment has no context.
        return if (utilization <= 22) {
            ContextCompat.getColor(context!!, com.lorlemex.core.R.color.green)
        } else if (utilization <= 30) {
            ContextCompat.getColor(context!!, com.lorlemex.core.R.color.orange)
        } else {
            ContextCompat.getColor(context!!, com.lorlemex.core.R.color.watermelon)
        }
    }

    fun getTitle(
        billViewModel: BillViewModel
    ): String? {

        // These bands differ from the colour bands. Exactly 0 gets "Use this card.", below 20 gets
        // "Keep using", 20 to 30 inclusive shows a spendable amount, and above 30 gets the
        // warning. So at 21 the amount title appears beside a green bar.
        return if (billViewModel.creditUtilization!!.compareTo(0) == 0) {
            "Use this card."
        } else if (billViewModel.creditUtilization!! < 20) {
            "Keep using this card!"
        } else if (billViewModel.creditUtilization!! <= 30) {
            "You can spend ${
                BillRenderUtils.formatAmountAsInteger(
                    getCreditToUtilize(billViewModel),
                    "$"
                )
            } on this card."
        } else {
            "This card is hurting your credit score."
        }
    }

    // Amount that can still be spent before the used credit reaches 30% of the limit.
    fun getCreditToUtilize(
        billViewModel: BillViewModel
    ): Double? {
        // Only the first details entry is read, and it is cast to CreditCardDetailsViewModel. An
        // entry of another type throws ClassCastException here.
        val detailsViewModels = billViewModel.billDetails
        val detailsViewModel = if (detailsViewModels != null && !detailsViewModels.isEmpty()) {
            detailsViewModels[0] as CreditCardDetailsViewModel
        } else null
        val creditLimit = detailsViewModel?.creditCardBillDetails?.creditLimit
        val availableCredit = detailsViewModel?.creditCardBillDetails?.availableCredit

        var creditToUtilize = 0.0
        // The result stays 0.0 when the limit or the available credit is missing, or when the
        // available credit is zero or less.
        if (creditLimit != null && availableCredit != null && availableCredit > 0) {
            val targetAvailableCredit = creditLimit * 0.3
            // This holds the limit minus the available credit, which is the amount in use. For
            // example, a limit of 1000 with 800 available gives a target of 300, 200 in use, and
            // 100 left.
            val currentAvailableCredit = creditLimit - availableCredit
            creditToUtilize = targetAvailableCredit - currentAvailableCredit
        }
        // abs returns a magnitude, so a card past the 30% target also gives a positive value. For
        // example, a limit of 1000 with 600 available gives 300 − 400 = −100, which is returned as
        // 100.
        return abs(creditToUtilize)
    }
}
