/*
 * Shows a title and a vertical RecyclerView list built from the ListSnapModel stored in
 * storyCard.panelData under this snap's ID. One adapter is created per view and reused on every
 * render. convertToSmallSnapMode runs the base conversion, passes both scale factors to the
 * adapter, and shrinks the title and reapplies the background.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.content.Context
import android.util.TypedValue
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.LayoutListSnapBinding
import com.lorlemex.stories.domain.model.ListSnapModel
import com.lorlemex.stories.presentation.view.adapter.ListItemPagerAdapter
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.util.ui.UiUtils

class DualListSnapView(context: Context, val isSnapMode: Boolean) : MintBaseSnapView(context, isSnapMode) {

    private val listItemsAdapter = ListItemPagerAdapter(isSnapMode)

    override fun getSnapLayoutId(): Int = R.layout.layout_list_snap

    override fun renderDataToView() {
        updateListSnap()
    }

    private fun updateListSnap() {

        (binding as? LayoutListSnapBinding)?.let { binding ->
            (storyCard?.panelData?.get(getSnapId()) as? ListSnapModel)?.let {
                binding.title.text = it.title
                binding.title.textAlignment = getTitleTextAlignment()
                binding.rootView.apply {
                    layoutManager = LinearLayoutManager(this@DualListSnapView.context,
                            RecyclerView.VERTICAL, false)
                    adapter = listItemsAdapter
                    // A value of -1 means no item animation, and layout animation is skipped in
                    // snap mode.
                    if (it.itemAnimationRes != -1 && isSnapMode.not()) {
                        val controller = AnimationUtils.loadLayoutAnimation(this@DualListSnapView.context, it.itemAnimationRes)
                        layoutAnimation = controller
                    }
                    // Caps the list: 5 items with maxCount 3 shows the first 3, and a larger
                    // maxCount shows all. A negative maxCount makes take throw
                    // IllegalArgumentException.
                    listItemsAdapter.updateListItem(it.lisItems.take(it.maxCount))
                }

            }
        }
    }

    override fun getSnapId(): String = currentSnapId

    override fun convertToSmallSnapMode(scaleXFactor: Float, scaleYFactor: Float) {
        super.convertToSmallSnapMode(scaleXFactor, scaleYFactor)
        listItemsAdapter.setScaleValues(scaleXFactor, scaleYFactor)

        (binding as? LayoutListSnapBinding)?.let { binding ->
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.title.textSize * scaleYFactor)
            storyCardConfig?.background?.let {
                binding.root.background = UiUtils.getDrawableByName(context, it)
            }
        }
    }
}
