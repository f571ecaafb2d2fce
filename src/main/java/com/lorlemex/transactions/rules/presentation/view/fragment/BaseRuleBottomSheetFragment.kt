/*
 * Gives rule bottom sheets a shared base: it answers the transaction-detail callbacks with no-ops
 * or fixed values, swaps a loader with the rules sheet, opens the feedback sheet, and sends
 * analytics events about rule creation. This class does not implement the two IClickItemListener
 * callbacks, so concrete subclasses must.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lorlemex.bottomSheets.BaseBottomSheetDialogFragment
import com.lorlemex.core.txn.OnTxnChangedListener
import com.lorlemex.core.txn.TxnDetailListener
import com.lorlemex.data.mm.dto.TagDto
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.transactions.R
import com.lorlemex.transactions.rules.presentation.view.adapter.IClickItemListener
import java.util.Date

abstract class BaseRuleBottomSheetFragment: BaseBottomSheetDialogFragment(), OnTxnChangedListener,
    TxnDetailListener,IClickItemListener {

    override fun getFragment(): Fragment = this

    override fun getOnTxnChangedListener(): OnTxnChangedListener = this

    /**
     * This setter and the refresh hooks below ignore their input, so the sheet keeps no
     * transaction detail state.
     */
    override fun setDatePosted(time: Date?) {
    }

    override fun setNotes(notes: String?) {
    }

    override fun setTagIds(tagIds: LongArray?) {
    }

    override fun setTags(tagList: MutableList<TagDto>?) {
    }

    override fun backgroundQueryAndUpdate(showProgress: Boolean) {
    }

    /**
     * Fixed at false, so rule sheets treat every transaction as not manual.
     */
    override fun isManualTxn(): Boolean {
        return false
    }

    override fun showProgressSpinner(show: Boolean) {
    }

    /**
     * Shows exactly one of loaderView and rulesSheet: loading shows the loader and hides the
     * sheet, and not loading does the reverse.
     */
    fun showLoader(isLoading:Boolean, loaderView:View, rulesSheet:ConstraintLayout){
        loaderView.visibility = if (isLoading) View.VISIBLE else View.GONE
        // The white background is set only while the fragment has a context; otherwise the
        // background becomes null.
        loaderView.background = context?.let { ContextCompat.getDrawable(it, R.color.white) }
        rulesSheet.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    fun showFeedbackDialog(previousScreen: String?) {
        val feedBack = RulesFeedbackBottomSheet()
        val args = Bundle()
        // The arguments mark the sheet as opened from the transaction flow and pass the calling
        // screen as "parent".
        args.putBoolean("feedbackDialogFromTxnFlow", true)
        args.putString("screen","transaction_rule_feedback")
        args.putString("parent",previousScreen)
        feedBack.arguments = args
         // Nothing is shown when the fragment has no activity; the tag is the concrete subclass's
         // simple name.
         activity?.let { _curAct ->
             feedBack.show(_curAct.supportFragmentManager, this::class.java.simpleName)
         }
    }
    fun trackRuleCreationCancelled(screenName:String){
        SegmentInOnePlace.trackContentEngagedV3(
            context,"transactions",screenName,"icon","rule|dismiss","set_transaction_rules","cancelled")
    }
    /**
     * label, eventName and value fill the event's screen, ui_object_detail and task_status
     * properties.
     */
    fun trackRuleCreation(merchantUpdated: Boolean, categoryUpdated: Boolean,label:String,eventName:String,value:String) {
        // Encodes which edits were made; for example, a changed merchant with an unchanged
        // category gives "M:1|C:0".
        val screen_object_state = "M:${if(merchantUpdated) 1 else 0}|C:${if(categoryUpdated) 1 else 0}"
        SegmentInOnePlace.trackEvent(
            context,
            SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", label)
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", eventName)
                .addProp("task_name", "set_transaction_rules")
                .addProp("task_status", value)
                .addProp("screen_object_state", screen_object_state)
        )
    }
    /**
     * Records choosing to change only this transaction, logged as a cancelled rule task with
     * "rule|not_applied".
     */
    fun trackJustThisTxnClick(merchantUpdated: Boolean,categoryUpdated: Boolean){
        val screen_object_state = "M:${if(merchantUpdated) 1 else 0}|C:${if(categoryUpdated) 1 else 0}"
        SegmentInOnePlace.trackEvent(
            context,
            SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", "set_transaction_rule")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", "rule|not_applied")
                .addProp("task_name", "set_transaction_rules")
                .addProp("task_status", "cancelled")
                .addProp("screen_object_state", screen_object_state)
        )
    }

    /**
     * Logs a tap on an edit tile, with the tapped choice given as the detail.
     */
    fun trackChangeMerchantOrCategoryClick(uiObjectDetail:String){
        SegmentInOnePlace.trackContentEngagedV3(
            context,"transactions","edit_transaction_rule","tile",uiObjectDetail
        )
    }
}
