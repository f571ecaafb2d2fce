/*
 * Holds the parts shared by every broken-account row. It looks up all optional views once, when
 * the holder is built, and on each bind it sets which action containers show, whether the logo or
 * the provider name shows, and the last-updated text. Subclasses call super.bind first and may
 * override setLogo or getLastUpdatedString.
 */
package com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.NetworkImageView
import com.lorlemex.appServices.models.enums.LogoDimension
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.util.VolleySingleton

/**
 * Silences warnings about safe calls on values the compiler already treats as non-null.
 */
@Suppress("UNNECESSARY_SAFE_CALL")
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set on each bind so subclasses can reach the current model later; it is null before the
     * first bind.
     */
    protected var brokenAccountModel: BrokenAccountModel? = null
    /**
     * findViewById returns null when the inflated layout lacks the id, so every view reference is
     * nullable and used through a safe call.
     */
    protected var primaryActionContainer: FrameLayout? =
        itemView.findViewById(R.id.primaryActionContainer)
    protected var secondaryActionContainer: FrameLayout? =
        itemView.findViewById(R.id.secondaryActionContainer)
    protected var primaryAction: Button? = itemView.findViewById(R.id.primaryAction)
    protected var secondaryAction: TextView? = itemView.findViewById(R.id.secondaryAction)
    protected var secondaryAlternateAction: TextView? =
        itemView.findViewById(R.id.secondaryAlternateAction)
    protected var primaryAlternateAction: Button? =
        itemView.findViewById(R.id.primaryAlternateAction)
    protected var description: TextView? = itemView.findViewById(R.id.description)
    protected var lastUpdated: TextView? = itemView.findViewById(R.id.lastUpdated)
    protected var logo: NetworkImageView? = itemView.findViewById(R.id.logo)
    protected var provider: TextView? = itemView.findViewById(R.id.provider)
    protected var accountType: TextView? = itemView.findViewById(R.id.accountType)

    open fun bind(brokenAccountModel: BrokenAccountModel) {
        this.brokenAccountModel = brokenAccountModel
        accountType?.visibility = View.GONE
        // Comparing with true turns a null userActionable into false, so both action containers
        // are hidden unless the flag is explicitly true.
        val isUserActionable = brokenAccountModel.userActionable == true
        primaryActionContainer?.isVisible = isUserActionable
        secondaryActionContainer?.isVisible = isUserActionable

        setLogo(brokenAccountModel)

        lastUpdated?.text = getLastUpdatedString(brokenAccountModel)
    }

    protected open fun setLogo(brokenAccountModel: BrokenAccountModel) {
        val logoUrl =
            brokenAccountModel.providerViewModel?.getLogo(LogoDimension.FORMAT_G)

        // With a logo URL, the image loads through Volley's shared ImageLoader and the provider
        // label is hidden, even though AccountViewHolder sets its text afterwards. Without a URL,
        // the logo is hidden and the provider name is shown instead.
        logoUrl?.let {
            logo?.setImageUrl(
                it,
                VolleySingleton.getInstance(logo?.context).imageLoader
            )
            logo?.isVisible = true
            provider?.isVisible = false
        } ?: kotlin.run {
            logo?.isVisible = false
            provider?.isVisible = true
            provider?.text = brokenAccountModel.providerViewModel?.provider?.name
        }
    }

    /**
     * Returns null for a null or empty value, which clears the label; otherwise a value such as "3
     * hours ago" becomes "Updated", a line break, then "3 hours ago".
     */
    open fun getLastUpdatedString(brokenAccountModel: BrokenAccountModel): String? {
        val lastUpdatedString = brokenAccountModel.providerViewModel?.lastUpdated

        return if (lastUpdatedString.isNullOrEmpty()) {
            null
        } else {
            "Updated\n${lastUpdatedString}"
        }
    }
}
