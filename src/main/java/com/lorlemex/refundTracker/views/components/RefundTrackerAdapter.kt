/*
 * Fills one row per ReturnModel in the list it was given. Each row shows a heading naming the tax
 * authority and an amount, gray for a balance due or green for a refund. It also shows a status
 * header and body whose text, color and visibility depend on the TaxReturnStatus. The item count
 * always follows the list's size, and the context supplies every string and color used in binding.
 */
package com.lorlemex.refundTracker.views.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.intuit.shared.model.TaxReturnStatus
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.models.ReturnModel

/**
 * Adapter to display a list of returns
 * @constructor
 *
 * @param returns the list of Return objects that will be displayed
 * @param context context which the returns will be displayed in
 */
class RefundTrackerAdapter(private val returns: List<ReturnModel>, private val context: Context) : RecyclerView.Adapter<RefundTrackerAdapter.ViewHolder>() {
    /**
     * Looks the row views up once per holder. Each field is nullable, so binding silently skips
     * any view the row layout lacks.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView?
        val amount: TextView?
        val type: TextView?
        val statusHeader: TextView?
        val statusBody: TextView?

        init {
            icon = itemView.findViewById(R.id.icon)
            amount = itemView.findViewById(R.id.amount)
            type = itemView.findViewById(R.id.type)
            statusHeader = itemView.findViewById(R.id.statusHeader)
            statusBody = itemView.findViewById(R.id.statusBody)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing the parent gives the row proper layout params, while false leaves attaching the
        // view to RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.refund_tracker_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return returns.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position must lie in 0 until returns.size, which getItemCount guarantees.
        val returnModel = returns[position]
        val status = returnModel.status
        // Printed returns use the print heading whatever isFederal says. Otherwise only isFederal
        // == true picks the federal heading, so null falls to the state heading.
        if (status == TaxReturnStatus.FILED_PRINT) {
            holder.type?.text =
                context.getString(R.string.refund_row_type_header_print, returnModel.taxAuthority)
        } else {
            holder.type?.text = if (returnModel.isFederal == true) {
                context.getString(R.string.refund_row_type_header, returnModel.taxAuthority)
            } else {
                context.getString(R.string.refund_row_type_header_state, returnModel.taxAuthority)
            }
        }

        // Both amount blocks run in order, so when both values are present the refund block,
        // running second, overwrites the text and colors. For example, a balance due of 50.0 and a
        // refund of 200.0 shows "200" formatted, in green.
        if (returnModel.balanceDueAmount != null) {
            holder.amount?.text = context.getString(
                R.string.refund_row_amount,
                returnModel.balanceDueAmount?.let { getRefundAmount(it) }
            )
            holder.amount?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.refund_tracker_gray_2
                )
            )
            holder.statusHeader?.text = context.getString(R.string.refund_row_status_header_balance_due)
            holder.statusHeader?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.refund_tracker_gray_2
                )
            )
        }

        if (returnModel.refundAmount != null) {
            holder.amount?.text = context.getString(
                R.string.refund_row_amount,
                returnModel.refundAmount?.let { getRefundAmount(it) }
            )
            holder.amount?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.refund_tracker_green_1
                )
            )
            holder.statusHeader?.text = context.getString(R.string.refund_row_status_header_refund)
            holder.statusHeader?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.refund_tracker_green_1
                )
            )
        }

        // Visibility is set in both branches because holders are reused; a row hidden for an
        // earlier item would otherwise stay hidden.
        if (returnModel.refundAmount == null && returnModel.balanceDueAmount == null) {
            holder.amount?.visibility = View.GONE
        } else {
            holder.amount?.visibility = View.VISIBLE
        }

        // Pending and printed statuses replace the header chosen by the amount blocks. Every other
        // status keeps that header and shows the body, whose text is not set in this method.
        when (status) {
            TaxReturnStatus.EFILED_PENDING -> {
                holder.statusHeader?.text =
                    context.getString(R.string.refund_row_status_header_pending)
                holder.statusHeader?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.refund_tracker_gray_2
                    )
                )
                // Pending rows show only the header, with no body line.
                holder.statusBody?.visibility = View.GONE
            }
            TaxReturnStatus.FILED_PRINT -> {
                holder.statusHeader?.text =
                    context.getString(R.string.refund_row_status_header_ready_to_mail)
                holder.statusHeader?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.refund_tracker_gray_2
                    )
                )

                holder.statusBody?.visibility = View.GONE
            }
            else -> {
                holder.statusBody?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.refund_tracker_gray_7
                    )
                )
                holder.statusBody?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * toInt truncates toward zero and clamps to the Int range, so 1234.99 gives "1,234" and -5.7
     * gives "-5". The grouping separator follows the default locale.
     */
    private fun getRefundAmount(amount: Double): String {
        return String.format("%,d", amount.toInt())
    }
}
