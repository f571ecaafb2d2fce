/*
 * Adapts the biller carousel to subscription cancellation. It lets the parent bind each row first,
 * then replaces the section-header text, the card button label and the status area. The status
 * area is driven by a cancellation status instead of a negotiation status. The biller's status
 * string is converted into a CancellationStatus, and its label and colour go on the progress
 * button. Per-state helpers then choose which of subtitle, progress and card action appear. Taps
 * on a card are forwarded to the IBillerListener to start a cancellation.
 */
package com.intuit.billnegotiation.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.presentation.model.CancellationStatus
import com.intuit.subscriptioncancellation.presentation.utils.SubscriptionCancellationUtils
import com.intuit.subscriptioncancellation.presentation.view.interfaces.IBillerListener

@Suppress("MagicNumber", "unused")
class SubCancellationCarouselAdapter(
    mList: List<Biller>,
    private val listener: IBillerListener
): CarouselBillersAdapter(mList) {

    /**
     * The parent binds first, so the texts set here overwrite whatever it put on a section header
     * or a card button.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val context = holder.itemView.context
        val visualBrakeTypeId = TYPE_VISUAL_BREAK
        val itemViewType: Int = getItemViewType(position)

        if (itemViewType == visualBrakeTypeId) {
            val visualBreakViewHolder = holder as VisualBreakViewHolder
            // A header at position 0 heads the whole list, and any later header gets the
            // other-subscriptions text.
            if (position != 0) {
                visualBreakViewHolder.visualBreakText.text =
                    context.getString(R.string.sc_other_subscription_you_may_have)
            } else {
                visualBreakViewHolder.visualBreakText.text =
                    context.getString(R.string.sc_subscription_you_may_have)
            }
            // Section headers have no card button, so binding stops here for them.
            return
        }

        //set text on button
        val viewHolder = holder as ViewHolder
        val buttonText = viewHolder.cardButton
        buttonText.text = context.getString(R.string.sc_carousel_cancel_subscription)
    }

    override fun setInfoText(holder: ViewHolder, context: Context, data: Biller?) {
        val statusString = data?.cancellationStatus?.displayStatus
        // A null biller or a missing status reaches the converter as a null string, and the
        // resulting status supplies both the label and the colour below.
        val status = SubscriptionCancellationUtils.getCancellationStatusFromString(statusString)
        //set on button top text
        holder.progressButton?.text = holder.itemView.context.getString(status.displayString)

        //set color of button top text
        holder.progressButton?.setTextColor(holder.itemView.context.getColor(status.displayColor))

        //clear custome view progress bar if needed
        clearProgressBar(holder)
        // Only NOT_STARTED shows the subtitle and hides the progress area. NOT_STARTED and
        // MISSING_DATA are the only states that set a card action.
        when (status) {
            CancellationStatus.NOT_STARTED -> {
                //status not started savings text further to set now
                toggleSubTitleAndProgress(holder, true)
                //set subtitle
                setCardSubtitle(holder, context, data)
                setCardAction(holder, context, data)
            }
            CancellationStatus.REQUESTED -> {
                //savings text should hidden now
                toggleSubTitleAndProgress(holder, false)
                setRequested(holder)
            }
            CancellationStatus.IN_PROGRESS -> {
                //savings text should hidden now
                toggleSubTitleAndProgress(holder, false)
                setInProgress(holder)
            }
            CancellationStatus.MISSING_DATA -> {
                //savings text should hidden now
                toggleSubTitleAndProgress(holder, false)
                setInfoNeeded(holder)
                setCardAction(holder, context, data)
            }
            CancellationStatus.COMPLETED_SUCCESSFUL -> {
                //savings text should hidden now
                toggleSubTitleAndProgress(holder, false)
                setProgressComplete(holder)
            }
            CancellationStatus.CANCELLED -> {
                //savings text should hidden now
                toggleSubTitleAndProgress(holder, false)
                // Cancelled and unsuccessful cancellations share the same progress rendering.
                setProgressCancelledUnsuccessful(holder)
            }
            CancellationStatus.COMPLETED_UNSUCCESSFUL -> {
                //savings text should hidden now
                toggleSubTitleAndProgress(holder, false)
                setProgressCancelledUnsuccessful(holder)
            }
            else -> {}
        }
    }

    /**
     * The not-started-without-savings check uses the subscription rule from BillNegotiationUtils.
     */
    override fun isNotStartedBillerWithoutSavingsAmount(biller : Biller) = BillNegotiationUtils.isNotStartedSubscriptionWithoutSavingsAmount(biller)
    override fun onBillerSelected(biller: Biller, context: Context, buttonText: String) {
        // The listener receives the biller and the tapped button's text, and the context is not
        // used.
        listener.startCancellation(biller, buttonText)
    }
}
