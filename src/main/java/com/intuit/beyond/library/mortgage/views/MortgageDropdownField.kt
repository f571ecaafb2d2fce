/*
 * Shows a labelled dropdown whose options come from the asset's template data, and writes the
 * chosen option's stored value back through DataMappingHelper. The constructor inflates the
 * layout, finds the views, and then runs setUpDropdown. That call fills dropdownChoiceMap, which
 * maps a display label to its stored value, and also fills the adapter's option list. Later,
 * validateDataAndUpdate reads the text shown in the field, looks it up in that map, and writes the
 * result to the asset's binding path.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.objects.assets.DropdownAsset
import com.intuit.beyond.library.mortgage.utils.DataMappingHelper
import com.intuit.beyond.library.util.safeLet

class MortgageDropdownField @JvmOverloads constructor(
        var asset: DropdownAsset? = null,
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var autoCompleteTextView: AutoCompleteTextView? = null
    private var labelTv: TextView? = null
    private var dataWritePath: String? = null
    /**
     * Keys are display labels. A repeated label overwrites the earlier value in this map, but the
     * option list still shows it twice.
     */
    internal var dropdownChoiceMap: MutableMap<String, String> = mutableMapOf()

    init {
        View.inflate(context, R.layout.material_design_dropdown, this)
        autoCompleteTextView = findViewById(R.id.spinner_dropdown)
        labelTv = findViewById(R.id.mortgage_dropdown_label)
        // This must run after the views are found, because it writes into labelTv and sets the
        // adapter.
        setUpDropdown()
    }

    fun setUpDropdown() {
        asset?.let {
            labelTv?.text = it.label?.asset?.value
        }
        val dataMap = asset?.templateData
        val optionChoiceList = mutableListOf<String>()
        if (dataMap != null) {
            // The write path is set only when templateData exists, so without template data
            // validateDataAndUpdate writes nothing.
            dataWritePath=asset?.binding
            val valueEventList = DataMappingHelper.getPrefillDataFromPath(dataMap)
            // Each entry maps a display label to the value written back on selection
            (valueEventList as? List<*>)?.forEach {
                (it as? Map<*, *>)?.let { map ->
                    safeLet(map["label"] as? String, map["value"] as? String) { displayValue, selectedValue ->
                        dropdownChoiceMap[displayValue]=selectedValue
                        // An entry whose label or value is missing or is not a String is skipped
                        // entirely.
                        optionChoiceList.add(displayValue)
                    }
                }
            }
            // With no usable entries, no adapter is set and the dropdown offers no options.
            if(optionChoiceList.isNotEmpty()) {
                setUpDropdownOptions(optionChoiceList)
            }
        }
    }

    @VisibleForTesting
    fun setUpDropdownOptions(options: List<String>?) {
        options?.let {
            val arrayAdapter = ArrayAdapter(context, R.layout.material_design_dropdown_item, options)
            autoCompleteTextView?.setAdapter(arrayAdapter)
        }
    }

    fun validateDataAndUpdate() {
        this.apply {
            val dropdownChoiceMap = this.dropdownChoiceMap
            val userFacingChoice = autoCompleteTextView?.text?.toString()
            // Text that matches no label, such as an empty field or text the user typed, gives
            // null, and null is then passed as the value.
            val selectedChoice = dropdownChoiceMap[userFacingChoice]
            dataWritePath?.let { binding ->
                DataMappingHelper.updateDataMapFromUserInput(binding, selectedChoice)
            }
        }
    }
}
