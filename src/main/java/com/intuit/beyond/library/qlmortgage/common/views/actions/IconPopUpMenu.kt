/*
 * Shows an icon-style player asset that, when tapped, sends a click beacon and opens a modal
 * drop-down list of the asset's menu entries, anchored to the icon. initView supplies a
 * FrameLayout with the theme's selectable background. hydrate renders the clickable asset into
 * that layout and wires the tap. inflatePopUpMenu builds a new ListPopupWindow on every tap, and
 * an inline adapter renders one row for each menu entry. Rows backed by a TransformedActionAsset
 * run their action and then close the popup.
 */
package com.intuit.beyond.library.qlmortgage.common.views.actions

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListPopupWindow

import androidx.core.content.ContextCompat

import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.MortgageLayoutUtils.measureContentWidth
import com.intuit.nativeplayerassets.models.PopUpMenuIconAsset
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.extensions.into
import com.lorlemex.util.ui.PixelUtils

open class IconPopUpMenu(assetContext: AssetContext) : PopUpMenuIconAsset(assetContext) {

    /**
     * Passed to setDropDownGravity each time the popup opens, so a change takes effect from the
     * next tap onward.
     */
    var gravityAlignment = Gravity.END

    override fun initView(): View = FrameLayout(context).apply {
        // Resolves the theme attribute into a resource id so the container shows the theme's
        // standard touch feedback.
        val outValue = android.util.TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
    }

    override fun View.hydrate() {
        if (this is FrameLayout) {
            // When clickableAsset is null or renders nothing, no click listener is attached and
            // the icon does nothing when tapped.
            clickableAsset?.render()?.let {
                it.into(this)
                setOnClickListener {
                    beacon(BeaconAction.clicked.name, BeaconElement.link.name)
                    inflatePopUpMenu(this)
                }
            }
        } else {
            invalidateView()
        }
    }

    private fun inflatePopUpMenu(view: View) {
        val listPopupWindow = ListPopupWindow(view.context)
        listPopupWindow.anchorView = view
        listPopupWindow.isModal = true
        listPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(view.context, R.drawable.purchase_menu_bg))
        listPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        listPopupWindow.setDropDownGravity(gravityAlignment)

        val adapter = object : BaseAdapter() {
            override fun getItem(position: Int): RenderableAsset? = menu?.get(position)
            override fun getItemId(position: Int): Long = position.toLong()
            override fun getCount(): Int = menu?.size ?: 0

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
                val root: FrameLayout
                // A reused row has its old child cleared before the new item is rendered into it.
                // Padding is set only when a row is created, and a reused row keeps it, so every
                // row has the same 16dp left inset.
                if (convertView is FrameLayout) {
                    root = convertView
                    root.removeAllViews()
                } else {
                    val margin = PixelUtils.dpToPixels(view.context, 16f).toInt()
                    root = FrameLayout(view.context)
                    root.setPadding(margin, 0, 0, 0)
                }
                val itemView = getItem(position)?.let { item ->
                    item.render(PlayerUtils.getStyleId(item.asset))?.apply {
                        // Only action assets get a click handler on their row view. It sends the
                        // beacon, runs the action, then dismisses the popup.
                        if (item is TransformedActionAsset) {
                            setOnClickListener {
                                item.beacon(BeaconAction.clicked.name, BeaconElement.link.name)
                                item.run.invoke()
                                listPopupWindow.dismiss()
                            }
                        }
                    }
                }
                itemView.into(root)
                return root
            }
        }

        listPopupWindow.setAdapter(adapter)

        // Closes the popup when the list itself reports a row selection, which covers rows that
        // have no click handler of their own.
        listPopupWindow.setOnItemClickListener { _, _, _, _ ->
            listPopupWindow.dismiss()
        }

        // The width is derived from the adapter's rendered rows and is set before show() so the
        // popup opens at that width.
        listPopupWindow.width = view.context.measureContentWidth(adapter)
        listPopupWindow.show()
    }
}
