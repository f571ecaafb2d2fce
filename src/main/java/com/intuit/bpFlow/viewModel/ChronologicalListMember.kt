package com.intuit.bpFlow.viewModel

import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.lorlemex.appServices.models.Provider
import java.util.Date

/**
 * Every member is nullable, so an implementer may leave any of them unset, and callers must handle
 * null for each value, including the sorting date.
 */
interface ChronologicalListMember {
    val section: String?

    val sortingDate: Date?

    val status: BillViewModel.Status?

    /**
     * Status description text
     */
    val statusDescription: String?

    /**
     * Bill message displayed to the user
     */
    val message: String?

    /**
     * Color used to display the message
     */
    val messageColor: Int?

    /**
     * Date displayed on the bill tile
     */
    val displayDate: Date?

    /**
     * Amount displayed on the bill tile
     */
    val displayAmount: Double?

    /**
     * Call to action
     */
    val cta: String?

    /**
     * Color used to display text on the bill tile
     */
    val textColor: Int?

    val provider: Provider?

    val id: String?

    val billId: String?

    val last4: String?

    val providerName: String?

    val name: String?
}
