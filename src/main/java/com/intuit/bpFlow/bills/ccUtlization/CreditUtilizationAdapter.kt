/*
 * Shows one row per credit card bill with its name and last four digits, the available credit, and
 * a circular progress bar for credit utilization. Each bind reads the bill view model at that
 * position, puts the formatted amount into a string resource, and colors both the bar and its text
 * by getColor's thresholds.
 */
package com.intuit.bpFlow.bills.ccUtlization

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.intuit.bpFlow.R
import com.intuit.bpFlow.shared.BillRenderUtils
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.billDetails.CreditCardDetailsViewModel
import com.intuit.bpFlow.viewModel.bills.billDetails.DetailsViewModel
import com.lorlemex.core.MintCircularProgressBar

class CreditUtilizationAdapter(var ccUtlilizationList: List<BillViewModel>, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.overview_bills_credit_utilization_list_item, viewGroup, false)
        return ListMemberViewHolder(view)
    }

    override fun getItemCount(): Int {
        return ccUtlilizationList.size
    }

    fun getItem(position: Int): BillViewModel? {
        return ccUtlilizationList[position]
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ListMemberViewHolder
        val ccUtlilization = ccUtlilizationList[position]
        holder.creditUtilizationAccountView.text = ccUtlilization.name
        // Appends the last four digits to the name, giving text such as "Card (1234)".
        holder.creditUtilizationAccountView.text = holder.creditUtilizationAccountView.text.toString() + " (" + ccUtlilization.last4 + ")"
        // The string resource holds a # placeholder that is replaced by the available credit,
        // formatted as a whole dollar amount.
        holder.creditUtilizationAmountView.text = context.getString(R.string.mintBills_data_cc_utilization_ava_credit_limit).replace("#", BillRenderUtils.formatAmountAsInteger(getCreditToUtilize(ccUtlilization), "$"))
        // creditUtilization must be non-null here, since !! throws otherwise; the bar gets it
        // truncated to an Int, so 29.9 shows as 29 but still colors orange.
        val creditUtilization = ccUtlilization.creditUtilization!!
        holder.creditUtilizationProgressView.setProgressColor(getColor(creditUtilization))
        holder.creditUtilizationProgressView.setProgress(ccUtlilization.creditUtilization!!.toInt())
        holder.creditUtilizationProgressView.showProgressText(true)
        holder.creditUtilizationProgressView.setTextColor(getColor(creditUtilization))
    }

    /**
     * Thresholds are inclusive: up to 22 is laurel, above 22 up to 30 is orange, above 30 is
     * watermelon, so 22.5 gives orange.
     */
    fun getColor(creditUtilization: Double) : Int{
        return if (creditUtilization <= 22) {
            ContextCompat.getColor(context, R.color.laurel)
        } else if (creditUtilization <= 30) {
            ContextCompat.getColor(context, R.color.orange)
        } else {
            ContextCompat.getColor(context, R.color.watermelon)
        }
    }

    /**
     * Reads available credit from the first details entry, which must be a
     * CreditCardDetailsViewModel or the cast throws; a null or empty list gives null.
     */
    private fun getCreditToUtilize(billViewModel: BillViewModel): Double? {
        val billDetails: List<DetailsViewModel>? = billViewModel.billDetails
        val detailsViewModel: CreditCardDetailsViewModel? = if (billDetails?.isNotEmpty() == true) {
            billViewModel.billDetails?.get(0) as CreditCardDetailsViewModel
        } else null

        return detailsViewModel?.creditCardBillDetails?.availableCredit
    }

    /**
     * Holds the three row views, looked up once per inflated layout.
     */
    internal inner class ListMemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val creditUtilizationAccountView: TextView = view.findViewById(R.id.billsCreditUtilizationAccountView)
        val creditUtilizationAmountView: TextView = view.findViewById(R.id.billsCreditUtilizationAmountView)
        val creditUtilizationProgressView: MintCircularProgressBar = view.findViewById(R.id.billsCreditUtilizationProgressView)
        val billId: String? = null
    }

}
