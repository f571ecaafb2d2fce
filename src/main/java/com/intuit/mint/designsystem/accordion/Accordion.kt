/*
 * A compound view that inflates a layout with a title, an item list and an expand/collapse toggle,
 * and shows InputData contents through an AccordionAdapter. The public setData stores the data,
 * sets the title and always shows the collapsed list. The toggle calls the private setData with
 * the opposite of binding.showingFullList, which switches between the first maxItemsCollapsed
 * items and the whole list. When collapsing, items that are being hidden get itemExpanded reset,
 * so they reappear closed when the list is expanded again.
 */
package com.intuit.mint.designsystem.accordion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.databinding.AccordionViewBinding

public class Accordion @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: AccordionViewBinding
    private val recyclerView: RecyclerView
    private val expandCollapseButton: TextView
    private var inputData: InputData? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.accordion_view,
            this,
            true,
        )

        recyclerView = binding.root.findViewById(R.id.accordion_recycler_view)
        expandCollapseButton = binding.root.findViewById(R.id.accordion_expandCollapse)

        // The view starts collapsed, and the click handler reads this flag to choose the next
        // state.
        binding.showingFullList = false

        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = AccordionAdapter()
        recyclerView.adapter = adapter

        // Clicks before the public setData is called do nothing, because inputData is still null.
        expandCollapseButton.setOnClickListener {
            inputData?.let {data ->
                setData(data, binding.showingFullList == false)
            }
        }
    }

    private fun setData(data: InputData, isExpanded: Boolean) {
        binding.showingFullList = isExpanded
        // minOf keeps the subList bounds in range: with maxItemsCollapsed 4 and 6 contents, items
        // 4 and 5 are reset and 0 to 3 are shown; with only 3 contents, nothing is hidden and all
        // 3 are shown.
        val collapsedCount = minOf(data.maxItemsCollapsed, data.contents.size)
        val itemContentData = if(isExpanded) data.contents else {
            // Items hidden while collapsed are reset to their collapsed state
            data.contents.subList(collapsedCount, data.contents.size).map {
                it.itemExpanded = false
            }
            data.contents.subList(0,collapsedCount)
        }
        (recyclerView.adapter as AccordionAdapter).setData(itemContentData)
    }

    /**
     * Every new InputData is shown collapsed, whatever state the toggle was in before.
     */
    fun setData(data: InputData) {
        binding.accordionTitleText = data.title
        inputData = data
        setData(data, false)
    }

    data class InputData(
        val title: String,
        val maxItemsCollapsed: Int = 4,
        val contents: List<ContentData>
    )

    data class ContentData(
        val itemTitle: String,
        val itemContent: String,
        var itemExpanded: Boolean = false
    )
}
