/*
 * Shows accounts in a RecyclerView. Tapping a row toggles that account's isSelected flag, swaps
 * the row background and passes the account to the accountChecked callback. The results list in
 * Accounts is shared state: the click listener, bindViews and selectAllAccounts all read and write
 * isSelected on its items. onBindViewHolder and getItemCount require results to be non-null.
 * Balances are shown as currency, using the app locale when its currency matches the account's
 * code and otherwise a locale found for that code.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.Account
import com.intuit.fdxcore.corecomponents.authprovider.models.Accounts
import com.intuit.fdxcore.corecomponents.utils.AppManager
import java.text.NumberFormat
import java.util.Locale

/**
 * backgroundDrawable is only the starting background given to a new holder. Binding and clicks
 * replace it with the selected or unselected drawable.
 */
open class AccountAdapter(
    private val accountDetails: Accounts,
    private val isOAuthProvider: Boolean,
    private val backgroundDrawable: Int = R.drawable.idx_list_selected_background,
    private val accountChecked: (account: Account) -> Unit
) : RecyclerView.Adapter<AccountAdapter.ViewHolder>() {

    /**
     * variable contains the account item selected
     */
    protected var selectedPosition: Int? = null

    /**
     * Create new view holders
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Create a new view holder which inflates account_item view
        val v = LayoutInflater.from(parent.context).inflate(R.layout.idx_layout_account_item, parent, false)
        val viewHolder = ViewHolder(v)

        // click listener for the item views
        viewHolder.linearLayout.setBackgroundResource(backgroundDrawable)

        // The listener reads adapterPosition when the click happens instead of keeping a fixed
        // position, so it still points at the right account after the holder is recycled for
        // another row.
        InstrumentationCallbacks.setOnClickListenerCalled(viewHolder.linearLayout, object : View.OnClickListener {
            override fun onClick(v: View) {
                // If account already selected, change the background on click

                if (accountDetails.results?.get(viewHolder.adapterPosition)?.isSelected == true) {
                    viewHolder.linearLayout.setBackgroundResource(R.drawable.idx_list_unselected_background)
                    accountDetails.results!![viewHolder.adapterPosition].isSelected = false
                } else {
                    viewHolder.linearLayout.setBackgroundResource(R.drawable.idx_list_selected_background)
                    accountDetails.results?.get(viewHolder.adapterPosition)?.isSelected = true
                }

                // The callback fires on both select and deselect, so the receiver has to read
                // isSelected to tell which one happened.
                accountDetails.results?.get(viewHolder.adapterPosition)?.let {
                    accountChecked(it)
                }
            }
        })
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindViews(accountDetails.results!![position], position)
    }

    /**
     * Return the size of your accounts
     */
    override fun getItemCount(): Int {
        // Throws when results is null, so an Accounts with no results cannot be shown.
        return accountDetails.results!!.size
    }

    /**
     * @param balance: the account balance to be formatted
     * @param currencyCode: the currency code associated with the account
     * @return the formatted balance string
     */
    internal fun getAccountBalanceFormatted(balance: Double = 0.0, currencyCode: String = "USD"): String {
        // Locale(String) treats the whole app locale string as a language, so the currency of nf
        // depends on that string. If it doesn't match currencyCode, the else branch picks another
        // locale.
        val locale = Locale(AppManager.getInstance()!!.locale)
        val nf = NumberFormat.getCurrencyInstance(locale)
        if (currencyCode.equals(nf.currency?.currencyCode)) {
            return nf.format(balance)
        } else {
            // USD goes straight to Locale.US and skips the locale scan. For example, an account in
            // EUR under an app locale whose currency is USD scans for a locale that uses EUR.
            val locale = if (currencyCode == "USD") {
                Locale.US
            } else {
                getLocaleFromCurrencyCode(currencyCode)
            }
            val currencyNf = NumberFormat.getCurrencyInstance(locale)
            return currencyNf.format(balance)
        }
    }

    /**
     * Returns the first available locale whose currency code matches, ignoring case. If none
     * matches it falls back to Locale.US, so an unknown code such as "ABC" is formatted in US
     * dollars.
     */
    private fun getLocaleFromCurrencyCode(currencyCode: String): Locale {
        val locales = NumberFormat.getAvailableLocales()
        var locale = Locale.US
        for (availableLocale in locales) {
            val nf = NumberFormat.getCurrencyInstance(availableLocale)
            // Skip locales without a currency code
            val currencyCode1 = nf.currency?.currencyCode ?: continue
            if (currencyCode1.equals(currencyCode, ignoreCase = true)) {
                locale = availableLocale
                break
            }
        }
        return locale
    }

    /**
     * Marks every account selected before reporting any of them, so each callback already sees the
     * full set as selected. Rows on screen keep their old background until they are rebound.
     */
    internal fun selectAllAccounts() {
        accountDetails.results?.forEach {
            it.isSelected = true
        }
        accountDetails.results?.forEach { accountChecked(it) }
    }

    /**
     * Inner class ViewHolder
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // Initialising view elements
        private val accountNickName: TextView = view.findViewById(R.id.idx_account_nickname)
        private val accountNumber: TextView = view.findViewById(R.id.idx_account_number)
        private val accountBalance: TextView = view.findViewById(R.id.idx_account_balance)
        /**
         * Internal because the adapter's click listener changes this layout's background directly.
         */
        internal val linearLayout: LinearLayout = view.findViewById(R.id.list_main_layout)

        /**
         * Bind your views to real items
         */
        fun bindViews(data: Account, position: Int) {
            if (selectedPosition != null && position != selectedPosition) {
                accountDetails.results!![position].isSelected = false
                linearLayout.setBackgroundResource(R.drawable.idx_list_unselected_background)
            } else {
                linearLayout.setBackgroundResource(
                    if (data.isSelected == true) R.drawable.idx_list_selected_background
                    else R.drawable.idx_list_unselected_background
                )
            }
            accountNickName.text = data.nickName
            // Shows four bullets and then the last four characters, so "123456789" becomes
            // "••••6789". Masks of four characters or fewer are shown as given.
            accountNumber.text = data.accountNumberMasked?.let { mask ->
                if (mask.length > 4) {
                    "••••" + mask.substring(mask.length - 4)
                } else mask
            }
            if (!data.currentBalance.isNullOrEmpty()) {
                val balance = data.currentBalance!!.toDouble()
                // For OAuth providers a zero balance counts as unavailable and gets the same text
                // and color as a missing balance.
                if (isOAuthProvider && balance == 0.0) {
                    accountBalance.text =
                        accountNumber.context.getString(R.string.idx_current_unavailable_balance)
                    accountBalance.setTextColor(
                        ContextCompat.getColor(accountBalance.context, R.color.idxAccBalTextColor)
                    )
                } else {
                    // An account without a currency code is formatted with the USD default.
                    val accBalance = data.currencyCode?.let {
                        getAccountBalanceFormatted(balance, it)
                    } ?: getAccountBalanceFormatted(balance)
                    accountBalance.text = accBalance
                }
            } else {
                accountBalance.text =
                    accountNumber.context.getString(R.string.idx_current_unavailable_balance)
                accountBalance.setTextColor(
                    ContextCompat.getColor(accountBalance.context, R.color.idxAccBalTextColor)
                )
            }
        }
    }
}
