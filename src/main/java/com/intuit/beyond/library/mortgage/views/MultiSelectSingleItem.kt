/*
 * Builds one vertical checkbox row from a SingleCheckBox model. The init block inflates the
 * checkbox layout into this view, indents the inner container when the row is nested, and sets the
 * checkbox label from the model's text asset. When the model also carries a choice detail asset,
 * it appends a MortgageCollectionView below the checkbox. The layout must be inflated before
 * setCheckboxText runs, because that method finds the checkbox by id.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox

import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.objects.assets.SingleCheckBox
import com.intuit.beyond.library.mortgage.viewModels.TextAssetViewModel
import com.intuit.beyond.library.mortgage.objects.assets.TextAsset

class MultiSelectSingleItem @JvmOverloads constructor(
    singleCheckBox: SingleCheckBox? = null,
    context: Context,
    isNested: Boolean = false,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Wraps the possibly null asset in a TextAssetViewModel and uses its value as the checkbox
     * label; the checkbox lookup needs the inflated layout, since a null result cannot be held in
     * the non-null variable.
     */
    private fun setCheckboxText(
        checkboxText: TextAsset?
    ) {
        val textViewModel = TextAssetViewModel(checkboxText)
        textViewModel.formats
        val textView: AppCompatCheckBox = findViewById(R.id.mortgage_checkbox)
        textView.text = textViewModel.value
    }

    init {

        orientation = VERTICAL
        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context)
            .inflate(R.layout.mortgage_checkbox, this, true)
        // Nested rows get the offer_padding dimension as top margin and padding_32 on both sides,
        // which sets them apart from their parent row.
        if (isNested) {
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = resources.getDimension(R.dimen.offer_padding).toInt()
            layoutParams.marginStart = resources.getDimension(R.dimen.padding_32).toInt()
            layoutParams.marginEnd = resources.getDimension(R.dimen.padding_32).toInt()
            val container: LinearLayout = findViewById(R.id.mortgage_checkbox_container)
            container.layoutParams = layoutParams
        }
        setCheckboxText(singleCheckBox?.label?.asset)
        // The detail asset is wrapped in a one-element list and shown in a collection view inside
        // the same container as the checkbox.
        if (singleCheckBox?.choiceDetail?.asset != null) {
            val collectionView = MortgageCollectionView(
                singleCheckBox.choiceDetail?.asset!!.let { listOf(it) },
                true,
                context = context
            )
            findViewById<LinearLayout>(R.id.mortgage_checkbox_container).addView(collectionView)
        }
    }

}
