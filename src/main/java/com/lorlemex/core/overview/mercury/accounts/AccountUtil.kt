/*
 * Fills one account row's logo area. It picks an error or normal ring image from the account's
 * hasError flag. It then shows either the image at the account's logo URL, loaded with rounded
 * corners, or the account's first letter when that URL is empty.
 */
package com.lorlemex.core.overview.mercury.accounts

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorlemex.core.R
import com.lorlemex.util.ui.UiUtils

fun setAccountLogo(account: AccountItem, view: View, context: Context) {
    val listItemLogoRating = view.findViewById<ImageView>(R.id.list_item_logo_circle)
    val listItemLogo = view.findViewById<ImageView>(R.id.list_item_logo)
    val logoText = view.findViewById<TextView>(R.id.logo_text)
    if (account.hasError) {
        listItemLogoRating.setImageDrawable(
            ContextCompat.getDrawable(
                view.context,
                R.drawable.ic_account_error_logo_ring
            )
        )
    } else {
        listItemLogoRating.setImageDrawable(
            ContextCompat.getDrawable(
                view.context,
                R.drawable.ic_account_logo_ring
            )
        )
    }
    var accountLogoSrc = account.getLogoUrl()
    // Without a logo URL, show the account's first letter instead of an image
    if (accountLogoSrc.isEmpty()) {
        logoText.visibility = View.VISIBLE
        logoText.text = account.getAccountFirstLetter()
        // Clearing the drawable stops an image set earlier on this view from showing behind the
        // letter.
        listItemLogo.setImageDrawable(null)
    } else {
        // GONE removes the letter from the layout, so the loaded image is the only logo content.
        logoText.visibility = View.GONE
        UiUtils.loadNonSVGImageRoundedCorner(context, accountLogoSrc, listItemLogo)
    }

}
