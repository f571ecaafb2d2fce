/*
 * Builds and handles the long-press context menu for one bill in the bills list.
 * onCreateContextMenu must run first: it stores the bill, inflates the bill menu and reports that
 * the menu opened. Only items whose title appears in the bill's secondary CTAs are shown, plus a
 * debug-only clear item. onContextItemSelected reads that stored bill and sends the choice to
 * BillMenuHelper, to the biller configuration service or to a delete confirmation, reporting
 * analytics events along the way.
 */
package com.intuit.bpFlow.bills

import android.view.ContextMenu
import android.view.MenuItem
import com.intuit.bp.services.BillerConfigurationsService
import com.intuit.bpFlow.R
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.service.ApplicationContext
import com.intuit.service.ServiceCaller
import com.lorlemex.core.BillDeleteHelper
import com.lorlemex.reports.Event
import com.lorlemex.reports.MixpanelEvent
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.nordeLio.base.NordeLioBaseActivity

class BillsListContextMenu(internal var activity: BillsActivity) {
    /**
     * Set by onCreateContextMenu and read by every later handler; it stays null until a menu has
     * been created.
     */
    internal var bill: BillViewModel? = null

    fun onCreateContextMenu(menu: ContextMenu, bill: BillViewModel) {
        // Stored before inflating because setItemVisibility reads it for each item.
        this.bill = bill
        inflateBillContextMenu(menu)
        reportContextMenuWithType("Account/Menu")
    }

    private fun inflateBillContextMenu(menu: ContextMenu) {
        val menuInflater = activity.menuInflater
        menuInflater.inflate(R.menu.bill, menu)
        val menuItemCount = menu.size()
        // Each inflated item is shown or hidden on its own, so the menu resource may hold more
        // items than any one bill uses.
        for (i in 0 until menuItemCount) {
            setItemVisibility(menu.getItem(i))
        }
    }

    private fun setItemVisibility(item: MenuItem) {
        val itemId = item.itemId
        // The clear item ignores the CTA list: it is visible only in a debug build and when the
        // bill has a biller configuration id.
        if (R.id.bill_menu_clear == itemId) {
            val applicationContext = activity.applicationContext as ApplicationContext
            item.isVisible = applicationContext.isDebugBuild && hasBillerConfiguration()
        } else {
            // Matching uses the displayed title text, so titles must equal CTA strings exactly;
            // with CTAs ["Edit"], only the item titled "Edit" shows. A null bill or null CTA list
            // hides the item.
            item.isVisible = bill?.secondaryCtas?.contains(item.title.toString()) ?: false
        }
    }

    private fun hasBillerConfiguration(): Boolean {
        return bill?.billerConfigurationId != null
    }

    fun onContextItemSelected(item: MenuItem): Boolean {
        // With no stored bill nothing runs and no engagement is tracked, yet the selection is
        // still reported as handled.
        val localBill = bill ?: return true
        val baseActivity = activity as NordeLioBaseActivity
        val menuHelper = BillMenuHelper(baseActivity, localBill)
        val itemId = item.itemId
        when (itemId) {
            R.id.bill_menu_mark_as_paid -> menuHelper.markAsPaid()
            R.id.bill_menu_unmark_payment -> menuHelper.undoMarkAsPaid()
            R.id.bill_menu_hide_bill -> menuHelper.hide()
            R.id.bill_menu_edit -> menuHelper.edit()
            R.id.bill_menu_clear -> {
                activity.showWaitDialog()
                // The !! operators rely on the visibility rule above, which shows this item only
                // when the configuration id is non-null. The wait dialog is closed in both
                // callbacks.
                BillerConfigurationsService.getInstance(activity).delete(bill!!.billerConfigurationId!!, object : ServiceCaller<Any> {
                    override fun success(o: Any) {
                        activity.hideWaitDialog()
                    }

                    override fun failure(exception: Exception) {
                        activity.showErrorMessage(exception)
                        activity.hideWaitDialog()
                    }
                })
            }
            R.id.bill_menu_delete -> {
                val providerAccount = bill!!.providerAccount
                // This start event is sent before the confirmation is shown, so it is reported
                // whatever the outcome.
                val accountEvent = MixpanelEvent("account delete/start")
                accountEvent.addProp("source", "bills list")
                accountEvent.addProp("type", providerAccount?.type)
                accountEvent.addProp("name", providerAccount?.name)
                Reporter.getInstance(activity).reportEvent(accountEvent)
                val deleteHelper = BillDeleteHelper(activity, bill!!.provider)
                deleteHelper.showDeleteConfirmation(object: ServiceCaller<Any>{
                    override fun success(o: Any) {
                        (activity.applicationContext as com.nordeLio.ApplicationContext).insightRefresh()
                        val mixpanelEvent = MixpanelEvent("account delete/submit")
                        mixpanelEvent.addProp("source", "bills list")
                        mixpanelEvent.addProp("type", providerAccount?.type)
                        mixpanelEvent.addProp("name", providerAccount?.name)
                        mixpanelEvent.addProp("error", false)
                        Reporter.getInstance(activity).reportEvent(mixpanelEvent)
                    }

                    override fun failure(exception: Exception) {
                        val mixpanelEvent = MixpanelEvent("account delete/submit")
                        mixpanelEvent.addProp("source", "bills list")
                        mixpanelEvent.addProp("type", providerAccount?.type)
                        mixpanelEvent.addProp("name", providerAccount?.name)
                        mixpanelEvent.addProp("error", exception.message)
                        Reporter.getInstance(activity).reportEvent(mixpanelEvent)
                    }
                })
            }
        }
        // Tracked for every handled selection, including ids not matched above, with the item
        // title after "goto|".
        SegmentInOnePlace.trackContentEngagedV3(activity, "bills", "all_bills", "tile", "goto|" + item.title, null)
        return true
    }

    protected fun reportContextMenuWithType(eventName: String) {
        val event = getContextMenuEvent(eventName)
        event.addProp("type", bill?.type?.name)
        Reporter.getInstance(activity).reportEvent(event)
        // A second event whose name is built from the screen name; for the screen "Bills" it
        // becomes "A-Bills-Account/Menu".
        Reporter.getInstance(activity).reportEvent(Event("A-" + activity.screenName + "-" + eventName))
    }

    protected fun getContextMenuEvent(eventName: String): MixpanelEvent {
        // Base event shared by menu reports: source is always "bills list" and the account name is
        // the bill's name, or null when there is no bill.
        val event = MixpanelEvent(eventName)
        event.addProp("source", "bills list")
        event.addProp("account name", bill?.name)
        return event
    }
}
