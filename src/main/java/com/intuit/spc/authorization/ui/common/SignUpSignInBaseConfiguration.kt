package com.intuit.spc.authorization.ui.common

import android.os.Bundle
import com.intuit.spc.authorization.ui.BaseFlowConfiguration
import com.intuit.spc.authorization.ui.OneIntuitAccountUIHelper
import java.security.InvalidParameterException

abstract class SignUpSignInBaseConfiguration(
    bundle: Bundle = Bundle()
) : BaseFlowConfiguration(bundle) {
    /**
     * Display name of the application to use in the navigation title of sign up/sign in screens.
     */
    var applicationDisplayName by StringPropDelegate(ARG_ONE_INTUIT_ACCOUNT_APP_NAME)

    /**
     * Main application offering group name used in various strings used throughout the flow.
     */
    var applicationOfferingGroupDisplayName by StringPropDelegate(ARG_OFFERING_GROUP_NAME)

    /**
     * Id of the Drawable resource to use as a logo on the legacy UI.
     */
    var legacyLogoResource: Int by IntPropDelegate(ARG_LEGACY_LOGO_RESOURCE)

    /**
     * Controls whether the SignIn and SignUp flows will display with One Intuit Account
     * experience UI.
     */
    var isOneIntuitAccountExperienceEnabled: Boolean
        get() = bundle.getBoolean(ARG_ONE_INTUIT_ACCOUNT_EXPERIENCE)
        set(isEnabled) {
            bundle.putBoolean(ARG_ONE_INTUIT_ACCOUNT_EXPERIENCE, isEnabled)

            // Enabling always overwrites any logo items set earlier with the default three. Call
            // setLogoBarItems after enabling to keep custom items. Disabling leaves the stored
            // items as they are.
            if (isEnabled) {
                setDefaultLogoBarItems()
            }
        }

    /**
     * Enables or disables the One Intuit Account experience UI for SignIn and SignUp flows.
     * @note One Intuit Account experience UI is disabled by default.
     * @param value `true` for enabling One Intuit Account experience UI. Otherwise, `false`.
     * @deprecated Use [isOneIntuitAccountExperienceEnabled]
     */
    @Deprecated(
        message = "Use setOneIntuitAccountExperienceEnabled()",
        replaceWith = ReplaceWith("isOneIntuitAccountExperienceEnabled = value")
    )
    /**
     * This goes through the property setter, so it keeps the same default-logo side effect.
     */
    fun enableOneIntuitAccountExperience(value: Boolean) {
        isOneIntuitAccountExperienceEnabled = value
    }

    /**
     * Sets the logo items displayed in the navigation bar that correspond to Intuit offerings.
     * For a list of possible logo items, see [OneIntuitAccountLogoItem].
     *
     * Passing `null` or not setting will display a default set of logo items
     *
     * @param items - list of logo items for display in the logo navigation bar.
     *
     * @note Only 1 to 3 items are allowed.
     * @throws InvalidParameterException If the list is empty or contains more than 3 items.
     */
    @Throws(InvalidParameterException::class, Throwable::class)
    fun setLogoBarItems(items: Array<OneIntuitAccountLogoItem>?) {
        // A null list restores the default three items and does not throw.
        if (items == null) {
            setDefaultLogoBarItems()
        } else if (items.count() > 3 || items.count() == 0) {
            throw InvalidParameterException("Logo items list must contain 1 to 3 items only")
        } else {
            OneIntuitAccountUIHelper.putOneIntuitAccountLogoArgs(bundle, items)
        }
    }

    /**
     * The three defaults fill the maximum of 3 allowed items.
     */
    private fun setDefaultLogoBarItems() = OneIntuitAccountUIHelper.putOneIntuitAccountLogoArgs(
        bundle,
        arrayOf(
            OneIntuitAccountLogoItem.LOGO_ITEM_TURBOTAX,
            OneIntuitAccountLogoItem.LOGO_ITEM_QUICKBOOKS,
            OneIntuitAccountLogoItem.LOGO_ITEM_MINT
        )
    )

    companion object {
        const val ARG_USE_GOOGLE_SSO = "ARG_USE_GOOGLE_SSO"
        const val ARG_ONE_INTUIT_ACCOUNT_APP_NAME = "ARG_ONE_INTUIT_ACCOUNT_APP_NAME"
        const val ARG_ONE_INTUIT_ACCOUNT_EXPERIENCE = "ARG_ONE_INTUIT_ACCOUNT_EXPERIENCE"
        const val ARG_ONE_INTUIT_ACCOUNT_LOGO_ITEMS = "ARG_ONE_INTUIT_ACCOUNT_LOGO_ITEMS"
        const val ARG_OFFERING_GROUP_NAME = "ARG_OFFERING_GROUP_NAME"
        const val ARG_LEGACY_LOGO_RESOURCE = "ARG_LEGACY_LOGO_RESOURCE"
    }
}
