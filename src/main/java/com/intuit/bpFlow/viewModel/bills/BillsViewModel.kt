/*
 * Holds the bills of one load as an ordered list of BillViewModel items, plus an optional overview
 * card that supplies the monthly total and the title. Lookups scan the list in order and return
 * the first match, so when keys repeat the earliest-added bill wins. The list is a public mutable
 * LinkedList and is also exposed through iteration, so callers can change it without going through
 * add.
 */
package com.intuit.bpFlow.viewModel.bills

import com.intuit.bp.model.accounts.ContentAccountReference
import java.io.Serializable
import java.util.LinkedList

/**
 * Ordered collection of bill view models. Iteration, lookups and billsToNotify follow insertion
 * order.
 */
class BillsViewModel : Serializable, Iterable<BillViewModel> {

    /**
     * Selects which property getBean compares: the view model's own id, its biller configuration
     * id, or the institution id of its nested bill.
     */
    enum class BeanIdentifier : Serializable {
        BILLER_CONFIGURATION_ID,
        BILL_ID,
        INSTITUTION_ID
    }

    val billsList: LinkedList<BillViewModel> = LinkedList()
    var modularOverviewCardViewModel: ModularOverviewCardViewModel? = null

    val isEmpty: Boolean
        get() = billsList.isEmpty()

    val totalDueThisMonth: String?
        get() = modularOverviewCardViewModel?.totalDueAmountThisMonth

    val overviewTitle: String?
        get() = modularOverviewCardViewModel?.title

    fun getBeanByBillerConfigId(
            billerConfigurationRefId: String
    ): BillViewModel? {
        return getBean(billerConfigurationRefId, BeanIdentifier.BILLER_CONFIGURATION_ID)
    }

    fun getBeanByBillId(
            billId: String?
    ): BillViewModel? {
        return getBean(billId, BeanIdentifier.BILL_ID)
    }

    fun getBeanByInstitutionId(
        institutionId: String
    ): BillViewModel? {
        return getBean(institutionId, BeanIdentifier.INSTITUTION_ID)
    }

    /**
     * Compares with equals against the nested bill's content account reference; bills with no
     * nested bill never match.
     */
    fun getBeanByContentAccountReference(contentAccountReference: ContentAccountReference
    ): BillViewModel? {

        for (bill in billsList) {
            if (bill.bill?.contentAccountRef == contentAccountReference) {
                return bill
            }
        }

        return null
    }

    /**
     * A null id matches the first bill whose compared property is null; for INSTITUTION_ID that
     * includes bills with no nested bill.
     */
    fun getBean(
            id: String?,
            identifierElement: BeanIdentifier
    ): BillViewModel? {

        when (identifierElement) {

            BeanIdentifier.BILLER_CONFIGURATION_ID -> {
                for (bill in billsList) {
                    if (id == bill.billerConfigurationId) {
                        return bill
                    }
                }
                return null
            }

            BeanIdentifier.BILL_ID -> {
                for (bill in billsList) {
                    if (id == bill.id) {
                        return bill
                    }
                }
                return null
            }

            BeanIdentifier.INSTITUTION_ID -> {
                for (bill in billsList) {
                    if (id == bill.bill?.institutionId) {
                        return bill
                    }
                }
                return null
            }
        }
    }

    fun add(bean: BillViewModel) {
        billsList.add(bean)
    }

    fun size(): Int {
        return billsList.size
    }

    override fun iterator(): MutableIterator<BillViewModel> {
        return billsList.iterator()
    }

    /**
     * Builds a new list on every access, holding unpaid bills that have a due date, a nested bill
     * and a bill id.
     */
    val billsToNotify: List<BillViewModel> get() {
        return ArrayList<BillViewModel>().apply {
            for (billViewModel in billsList) {
                if (
                        billViewModel.dueDate != null
                        && billViewModel.bill != null
                        && billViewModel.billId != null
                        && !billViewModel.isPaid
                ) {
                    add(billViewModel)
                }
            }
        }
    }

    companion object {
        /**
         * Part of the Java serialization contract; changing it makes previously serialized
         * instances fail to deserialize.
         */
        private const val serialVersionUID: Long = 2
    }
}
