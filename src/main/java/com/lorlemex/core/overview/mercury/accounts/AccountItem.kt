/*
 * Wraps an AccountDto as a list row. At construction it picks the error or good item type from
 * hasIssues and builds a detail line from the institution name plus the number's last characters.
 * Two helpers derive a square logo URL and a one-letter fallback.
 */
package com.lorlemex.core.overview.mercury.accounts

import android.text.TextUtils
import com.lorlemex.appServices.models.Logo
import com.lorlemex.core.account.AccountListAdapter
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.mm.dto.AccountDto

class AccountItem(var accountDto: AccountDto) : AccountListAdapter.ListItem() {
    private var lastFourDigits = ""
    var accountDetail: String? = null
    var hasError = false

    init {
        accountDetail = accountDto.fiName
        hasError = accountDto.hasIssues()
        itemType = if (hasError) AccountsListAdapter.ItemType.ITEM_TYPE_ACCOUNT_ERROR.ordinal
        else AccountsListAdapter.ItemType.ITEM_TYPE_ACCOUNT_GOOD.ordinal

        // Keep at most the last NUM_OF_LAST_DIGITS characters of the account number
        val length = accountDto.accountNumber?.length ?: 0
        // For "123456789", length 9 gives digitCount 4 and subSequence(5, 9) yields "6789"; a null
        // number gives an empty string.
        val digitCount = Math.min(length, NUM_OF_LAST_DIGITS)
        lastFourDigits = accountDto.accountNumber?.subSequence(length - digitCount, length)?.toString() ?: ""
        // A blank result or the literal "null" leaves only the institution name.
        if (!lastFourDigits.isNullOrBlank() && lastFourDigits != "null")  accountDetail += " • $lastFourDigits"
    }

    fun getLogoUrl(): String {
        var logo: Logo? = null
        val logos = accountDto.provider?.staticProviderRef?.logos
        logos?.logo?.let { logoList ->
            logo = logoList.firstOrNull { it.width == it.height }
        }
        val uri = logo?.uri ?: ""
        // Uses the first square logo, or an empty URL if there is none; URIs starting with "http"
        // are returned as they are, and others such as "a.png" get the FI image prefix.
        return if (TextUtils.isEmpty(uri) || uri.startsWith("http")) uri
        else MintUtils.getFIImagePrefix().toString() + uri
    }

    fun getAccountFirstLetter(): String {
        return accountDto.accountName.let {
            // Falls back to fiName's first character, and to an empty string when both names are
            // null or empty.
            if (it.isNullOrEmpty()) {
                (accountDto.fiName.let { name -> if (name.isNullOrEmpty()) "" else name[0].toString() } )
            } else it[0].toString()
        }
    }
    companion object {
        const val NUM_OF_LAST_DIGITS = 4
    }
}
