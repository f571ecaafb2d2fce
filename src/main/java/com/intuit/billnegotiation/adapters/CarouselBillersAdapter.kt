/*
 * Shows a list of Biller records as carousel cards in a RecyclerView, with one of three layouts
 * per position: a visual break, the other-biller card, or the standard biller card. Binding clears
 * what a recycled holder still carries, sets the logo and title, then setInfoText turns the
 * biller's negotiation status into either a yearly-savings subtitle or a three-step progress bar.
 * Each progress helper paints only the steps it reaches, so it relies on clearProgressBar having
 * reset all steps to gray first. Subclasses supply onBillerSelected, which a card's click listener
 * calls only when the status is not started or missing data.
 */
package com.intuit.billnegotiation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.intuit.shared.model.Biller

/**
 * mList drives the item count, the view type and the binding, so every position below getItemCount
 * must be readable for all three.
 */
abstract class CarouselBillersAdapter(private var mList: List<Biller>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_BILLER = 1
    private val TYPE_OTHER_BILLER = 2
    /**
     * These are the only values getItemViewType returns and onCreateViewHolder accepts; any other
     * value makes onCreateViewHolder throw.
     */
    val TYPE_VISUAL_BREAK = 3

    /**
     * Called from the listener set in setCardAction; buttonText is the card button's text when the
     * user clicks, not when the card was bound.
     */
    abstract fun onBillerSelected(biller: Biller, context: Context, buttonText: String)

    /**
     * Both biller layouts share this holder, so views that one layout may lack are read with safe
     * calls elsewhere.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardIcon = itemView.findViewById<AppCompatImageView>(R.id.bn_carousel_card_icon)
        val cardIconLogo = itemView.findViewById<TextView>(R.id.bn_carousel_card_icon_text)
        val cardTitleText = itemView.findViewById<TextView>(R.id.bn_carousel_card_title)
        val cardSubTitleText = itemView.findViewById<TextView>(R.id.bn_carousel_card_subtitle)
        val cardButton = itemView.findViewById<TextView>(R.id.bn_carousel_card_button)
        val subTitleHolder = itemView.findViewById<LinearLayout>(R.id.bn_carousel_subtitle_holder)
        val progressViewHolder = itemView.findViewById<LinearLayout>(R.id.bn_carousel_progress_holder)
        val progressButton = itemView.findViewById<TextView>(R.id.bn_carousel_progress_button)
        val progressView = itemView.findViewById<View>(R.id.bn_carousel_progress_view)
        // The dots and bars are looked up inside progressView; if it is absent, all five are null
        // and every progress helper does nothing.
        val dot1 : AppCompatImageView? = progressView?.findViewById(R.id.dot_img1)
        val dot2 : AppCompatImageView? = progressView?.findViewById(R.id.dot_img2)
        val dot3 : AppCompatImageView? = progressView?.findViewById(R.id.dot_img3)
        val bar1 : AppCompatImageView? = progressView?.findViewById(R.id.bar_img1)
        val bar2 : AppCompatImageView? = progressView?.findViewById(R.id.bar_img2)

    }
    internal class VisualBreakViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val visualBreakText : TextView = itemView.findViewById(R.id.visual_break_text)
     }

    /**
     * Layouts are inflated with attachToRoot false because RecyclerView attaches the item view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BILLER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.bn_carousel_item, parent, false)
                ViewHolder(view)
            }
            TYPE_OTHER_BILLER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.carousel_other_biller_item, parent, false)
                ViewHolder(view)
            }
            TYPE_VISUAL_BREAK -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.billers_carousel_visual_break, parent, false)
                VisualBreakViewHolder(view)
            }
            else -> {
                throw IllegalArgumentException("Invalid type")
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The Biller is read even for a visual break. The cast below holds because onCreateViewHolder
     * builds a ViewHolder for both biller view types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: Biller = mList[position]
        val context = holder.itemView.context

        if (getItemViewType(position) == TYPE_VISUAL_BREAK) {
            //no Op
        } else {
            (holder as ViewHolder).apply {
                // Runs first because setCardAction adds a click listener only for some statuses;
                // without this, a recycled card could keep a listener from the biller it showed
                // before.
                clearRecycledViewHolderData(this)
                BillNegotiationUiUtils.setBillerLogo(cardIcon.context, data, cardIcon, cardIconLogo)
                cardTitleText.text = data.aeName
                cardButton.setBackgroundColor(ContextCompat.getColor(context, R.color.mercury_white))
                setInfoText(this, context, data)
            }
        }
    }

    private fun clearRecycledViewHolderData(holder: ViewHolder) {
        holder.itemView.setOnClickListener(null)
        holder.cardSubTitleText?.text = null
    }

    /**
     * Open so subclasses can replace the status display. A null biller passes a null status string
     * to the lookup. Example: REQUESTED hides the subtitle, shows the progress bar, fills only
     * dot1 and sets no click listener.
     */
    open fun setInfoText(holder: ViewHolder, context: Context, data : Biller?) {
        val billerStatus = BillNegotiationUtils.getBillerStatusFromString(data?.negotiationStatus?.displayStatus )
        holder.progressButton?.text = holder.itemView.context.getString(billerStatus.displayString)
        holder.progressButton?.setTextColor(holder.itemView.context.getColor(billerStatus.displayColor))
        // Resets every step before the branch paints, so a recycled holder keeps no stage from an
        // earlier biller.
        clearProgressBar(holder)

        // Only NOT_STARTED and MISSING_DATA set a click action; CANCELLED and
        // COMPLETED_UNSUCCESSFUL share one progress look.
        when (billerStatus){
            NegotiationStatus.NOT_STARTED -> {
                toggleSubTitleAndProgress(holder, true)
                setCardSubtitle(holder,context,data)
                setCardAction(holder,context,data)
            }
            NegotiationStatus.REQUESTED -> {
                toggleSubTitleAndProgress(holder, false)
                setRequested(holder)
            }
            NegotiationStatus.IN_PROGRESS -> {
                toggleSubTitleAndProgress(holder, false)
                setInProgress(holder)
            }
            NegotiationStatus.MISSING_DATA -> {
                toggleSubTitleAndProgress(holder, false)
                setInfoNeeded(holder)
                setCardAction(holder,context,data)
            }
            NegotiationStatus.COMPLETED_SUCCESSFUL -> {
                toggleSubTitleAndProgress(holder, false)
                setProgressComplete(holder)
            }
            NegotiationStatus.CANCELLED -> {
                toggleSubTitleAndProgress(holder, false)
                setProgressCancelledUnsuccessful(holder)
            }
            NegotiationStatus.COMPLETED_UNSUCCESSFUL -> {
                toggleSubTitleAndProgress(holder,false)
                setProgressCancelledUnsuccessful(holder)
            }
            else -> {
            }
        }

    }
    /**
     * Gray dots and plain bars form the base state that each stage helper below paints over.
     */
    internal fun clearProgressBar(holder: ViewHolder) {
        holder.dot1?.setImageResource(R.drawable.bn_carousel_progress_complete_gray)
        holder.bar1?.setImageResource(R.drawable.bn_carousel_status_bar)
        holder.dot2?.setImageResource(R.drawable.bn_carousel_progress_complete_gray)
        holder.bar2?.setImageResource(R.drawable.bn_carousel_status_bar)
        holder.dot3?.setImageResource(R.drawable.bn_carousel_progress_complete_gray)
    }

    internal fun setRequested(holder: ViewHolder) {
        holder.dot1?.setImageResource(R.drawable.bn_carousel_progress_complete)
    }

    /**
     * For example, IN_PROGRESS ends with dot1 complete, bar1 blue and dot2 mini-complete, while
     * bar2 and dot3 stay gray from clearProgressBar.
     */
    internal fun setInProgress(holder: ViewHolder) {
        holder.dot1?.setImageResource(R.drawable.bn_carousel_progress_complete)
        holder.bar1?.setImageResource(R.drawable.bn_carousel_status_bar_blue)
        holder.dot2?.setImageResource(R.drawable.bn_carousel_progress_mini_complete)

    }

    /**
     * A pink bar and an info marker on the second step show that the negotiation needs input from
     * the user.
     */
    internal fun setInfoNeeded(holder: ViewHolder) {
        holder.dot1?.setImageResource(R.drawable.bn_carousel_progress_complete)
        holder.bar1?.setImageResource(R.drawable.bn_carousel_status_bar_pink)
        holder.dot2?.setImageResource(R.drawable.bn_carousel_status_indicator_info)
    }

    internal fun setProgressComplete(holder: ViewHolder) {
        holder.dot1?.setImageResource(R.drawable.bn_carousel_progress_complete)
        holder.bar1?.setImageResource(R.drawable.bn_carousel_status_bar_blue)
        holder.dot2?.setImageResource(R.drawable.bn_carousel_progress_complete)
        holder.bar2?.setImageResource(R.drawable.bn_carousel_status_bar_blue)
        holder.dot3?.setImageResource(R.drawable.bn_carousel_progress_complete)
    }

    /**
     * All three steps are reached, but bar2 is pink and dot3 shows the info marker instead of a
     * completed dot.
     */
    internal fun setProgressCancelledUnsuccessful(holder: ViewHolder) {
        holder.dot1?.setImageResource(R.drawable.bn_carousel_progress_complete)
        holder.bar1?.setImageResource(R.drawable.bn_carousel_status_bar_blue)
        holder.dot2?.setImageResource(R.drawable.bn_carousel_progress_complete)
        holder.bar2?.setImageResource(R.drawable.bn_carousel_status_bar_pink)
        holder.dot3?.setImageResource(R.drawable.bn_carousel_status_indicator_info)
    }


    /**
     * The savings text comes from the biller's average monthly amount. An empty string makes the
     * subtitle INVISIBLE, not GONE, so it still takes up its space in the card.
     */
    internal fun setCardSubtitle(holder: ViewHolder, context: Context, data : Biller?) {
        val yearlySavingsString = BillNegotiationUtils.getYearlySavingsString(
            context,
            data?.averageMonthlyAmount
        )
        if (yearlySavingsString.isEmpty()) {
            holder.cardSubTitleText?.visibility = View.INVISIBLE
        } else {
            holder.cardSubTitleText?.text = yearlySavingsString
        }
    }

    internal fun setCardAction(holder: ViewHolder, context: Context, data :Biller?){

        // With no biller there is nothing to pass to onBillerSelected, so no listener is set.
        data?:return
        holder.itemView.setOnClickListener {
            onBillerSelected(data, context, holder.cardButton.text.toString())
        }

    }

    /**
     * hideProgress true shows the subtitle holder and removes the progress holder from layout;
     * false does the reverse.
     */
    internal fun toggleSubTitleAndProgress(holder: ViewHolder, hideProgress: Boolean) {

        if (hideProgress) {
            holder.subTitleHolder?.visibility = View.VISIBLE
            holder.progressViewHolder?.visibility = View.GONE
        } else {
            holder.subTitleHolder?.visibility = View.GONE
            holder.progressViewHolder?.visibility = View.VISIBLE
        }
    }

    /**
     * The visual-break check comes first, so break items never reach the savings check.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            mList[position].isVisualBreak -> TYPE_VISUAL_BREAK
            isNotStartedBillerWithoutSavingsAmount(mList[position]) -> TYPE_OTHER_BILLER
            else -> TYPE_BILLER
        }
    }

    /**
     * Open so subclasses can change which billers get the other-biller layout; by default it calls
     * the shared utility.
     */
    open fun isNotStartedBillerWithoutSavingsAmount(biller: Biller): Boolean{
        return BillNegotiationUtils.isNotStartedBillerWithoutSavingsAmount(biller)
    }
}
