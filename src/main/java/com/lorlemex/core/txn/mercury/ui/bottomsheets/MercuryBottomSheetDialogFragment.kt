/*
 * A base for single-choice bottom sheets. A subclass supplies a title and an ordered map of labels
 * to tags. onCreateView inflates the sheet and builds one radio button per entry, pre-checking the
 * one whose tag equals defaultSelectedTag. A later check change reports the tag and child index to
 * listener, then dismisses the sheet. trackSheetDismissed lets subclasses log a dismissal with a
 * detail string.
 */
package com.lorlemex.core.txn.mercury.ui.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemMercuryBottomSheetDialogFragmentBinding
import com.lorlemex.core.databinding.MercuryBottomSheetDialogFragmentBinding
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.getTAG

abstract class MercuryBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * This is read only when a selection happens. If it is null, a selection just dismisses the
     * sheet.
     */
    var listener: OnItemClickListener? = null
    /**
     * This is compared against button tags inside initViews, so it must be set before the view is
     * created. Null or no match leaves nothing checked.
     */
    var defaultSelectedTag: String? = null
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: MercuryBottomSheetDialogFragmentBinding

    abstract fun getFieldsMap(): Map<String, String>
    abstract fun getTitleText(): String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.mercury_bottom_sheet_dialog_fragment,
            container,
            false
        )
        initViews()
        return binding.root
    }

    private fun initViews() {
        binding.title.text = getTitleText()

        // Ids count up from 1 per entry, giving 1, 2, 3 for three entries, so RadioGroup can track
        // which button is checked.
        var radioButtonId = 1
        for ((key, value) in getFieldsMap().entries) {
            // attachToRoot is true, so each item is appended to the radio group in map order.
            val item: ItemMercuryBottomSheetDialogFragmentBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_mercury_bottom_sheet_dialog_fragment,
                    binding.radioGroup,
                    true
                )
            item.radioButton.text = key
            item.radioButton.tag = value
            item.radioButton.id = radioButtonId++
        }

        (binding.radioGroup.findViewWithTag(defaultSelectedTag) as AppCompatRadioButton?)?.isChecked =
            true

        // buttonView is the RadioGroup and i is the newly checked id.
        binding.radioGroup.setOnCheckedChangeListener { buttonView, i ->
            val radioButton = buttonView.findViewById<RadioButton>(i)
            radioButton?.apply {
                // The tag is preferred over the text. Buttons built here always carry the map
                // value as their tag.
                val selectedTag = tag ?: text
                if (selectedTag != null) {
                    listener?.onItemSelected(
                        selectedTag.toString(),
                        view!!.findViewById<RadioGroup>(R.id.radioGroup).indexOfChild(this)
                    )
                    Log.d(
                        this@MercuryBottomSheetDialogFragment.getTAG(),
                        "radio button selection changed, checked view tag = $selectedTag"
                    )
                }
            }
            // This runs even when no button matches the id, so any check change closes the sheet.
            dismiss()
        }

    }

    /**
     * Sends a Segment event whose properties are all fixed except ui_object_detail, for example
     * "sort|dismiss".
     */
    fun trackSheetDismissed(uiObjectDetail: String) {
        SegmentInOnePlace.trackEvent(
            context,
            SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", "all_transactions")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "dismissed")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", uiObjectDetail)
                .addProp("object_detail", "drawer")
                .addProp(
                    "page_experience",
                    "transactions_filter_sort"
                )
        )
    }

    interface OnItemClickListener {
        /**
         * A method to notify user has clicked on an item from the [MercuryBottomSheetDialogFragment].
         * This will cause the [MercuryBottomSheetDialogFragment] to be dismissed.
         *
         * @param tag the tag associated with the selected item.
         * @param position the position of the selected item, start 0-index.
         */
        fun onItemSelected(tag: String, position: Int)
    }
}
