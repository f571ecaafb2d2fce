/*
 * Shows each transaction of a DiscretionarySpendingData as a card in a RecyclerView-based stack.
 * The adapter inflates one card layout per position and hands the matching TransactionModel to its
 * holder. The holder fills in the merchant, category and formatted amount, and it asks
 * TransactionsViewModel for an icon drawable based on the category id. The card count follows the
 * nullable transactions list.
 */
package com.lorlemex.transactions.spending.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.transactions.R
import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData
import com.lorlemex.transactions.spending.data.model.TransactionModel
import com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel
import com.nordeLio.Util.CurrencyFormatUtils

class TransactionStackAdapter(
    private val data: DiscretionarySpendingData,
    private val viewModel: TransactionsViewModel,
) :
    RecyclerView.Adapter<TransactionStackAdapter.TransactionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TransactionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.disc_spending_transaction_card_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(viewHolder: TransactionViewHolder, position: Int) {
        // Positions come from getItemCount, so they stay in range. A null list or a null element
        // binds nothing to the holder.
        data.transactions?.get(position)?.let { viewHolder.bind(it, viewModel) }
    }

    /**
     * A null transactions list gives zero cards rather than failing.
     */
    override fun getItemCount() = data.transactions?.size ?: 0

    class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val root: CardView = itemView.findViewById(R.id.txn_card_root)
        private val iconIv: ImageView = itemView.findViewById(R.id.txn_icon)
        private val merchantTv: TextView = itemView.findViewById(R.id.txn_merchant)
        private val categoryTv: TextView = itemView.findViewById(R.id.txn_category)
        private val amountTv: TextView = itemView.findViewById(R.id.txn_amount)

        // Bind data of TransactionModel to the views
        fun bind(
            data: TransactionModel?,
            viewModel: TransactionsViewModel,
        ) {
            data?.let {
                // Every card that is bound is drawn at half opacity.
                root.alpha = 0.5f
                // The icon is looked up only when categoryId is non-null. The id is turned into a
                // Long for the view model lookup.
                it.categoryId?.let { categoryId -> iconIv.setImageResource(
                    viewModel.getCategoryIconResource(
                        itemView.context,
                        categoryId.toLong()
                    )
                ) }
                merchantTv.text = it.merchant
                categoryTv.text = it.category
                // The amount text comes entirely from CurrencyFormatUtils.formatFullCurrency.
                amountTv.text = CurrencyFormatUtils.formatFullCurrency(it.amount)

            }
        }
    }
}
