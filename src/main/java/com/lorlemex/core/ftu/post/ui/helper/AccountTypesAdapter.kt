/*
 * Renders one tile row per AccountTypes entry, with an icon, a label and a subtitle counting
 * matching connected accounts. The row count comes only from accountTypes. The provider models
 * passed to setProviderInfo only change the subtitle counts, so rows bound before that call show
 * zero. Tapping a row hands its AccountTypes to the listener.
 */
package com.lorlemex.core.ftu.post.ui.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.R
import com.lorlemex.core.comp.TileView
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.ftu.AccountTypes

import java.util.ArrayList

class AccountTypesAdapter(
    private val accountTypes: List<AccountTypes>?,
    private val listener: IListItemClickListener?
) : RecyclerView.Adapter<AccountTypesAdapter.AccountTypesViewHolder>() {
    /**
     * Starts empty, so every count is 0 until setProviderInfo supplies models.
     */
    private var models: List<ProviderViewModel> = ArrayList<ProviderViewModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountTypesViewHolder {
        return AccountTypesViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ftu_intent_row_item,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        // A null list yields no rows rather than a crash.
        return accountTypes?.size ?: 0
    }

    override fun onBindViewHolder(holder: AccountTypesViewHolder, position: Int) {
        accountTypes?.get(position)?.let { holder.setup(it) }
    }

    fun setProviderInfo(models: List<ProviderViewModel>) {
        this.models = models
        // Every row's count may change, so all rows are rebound.
        notifyDataSetChanged()
    }

    // Counts accounts across all providers matching the bank account type and one of the given account types
    private fun getAccountCount(bankAccountType: String?, accountType: Array<String>?): Int {
        // Example: with two models holding three accounts, two of which share the bank type and
        // have an accountType name in the array, the result is 2. A null array always gives 0.
        var i = 0
        for (model in models) {
            for (account in model.accounts) {
                if (bankAccountType == account.bankAccountType && accountType != null && accountType.contains(
                        account.accountType.name
                    )
                ) {
                    i++
                }
            }
        }
        return i
    }

    inner class AccountTypesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setup(data: AccountTypes) {
            itemView.findViewById<TileView>(R.id.tileView)
                .setIcon(MintUtils.iconResolver(data.icon))
            itemView.findViewById<TileView>(R.id.tileView).setLabel(data.label)
            itemView.findViewById<TextView>(R.id.subTitleView).visibility = View.VISIBLE
            // The count is inserted into the account_connected string resource, for example 2
            // giving that text with 2 filled in.
            itemView.findViewById<TextView>(R.id.subTitleView).text = String.format(
                itemView.context
                    .getString(R.string.account_connected), getAccountCount(
                    data.bankAccountType,
                    data.accountType
                )
            )
            // With a null listener, taps do nothing.
            itemView.setOnClickListener { listener?.onItemClick(data) }
        }
    }

    interface IListItemClickListener {
        /**
         * The parameter is typed Any, so receivers must cast it back to AccountTypes.
         */
        fun onItemClick(data: Any)
    }
}
