/*
 * Wraps a masked-input asset in a bare FrameLayout and, on hydrate, renders its input child, or
 * its picker child when there is no input, into that frame.
 */
package com.intuit.beyond.library.qlmortgage.common.views.inputs.maskedInput

import android.view.View
import android.widget.FrameLayout
import com.intuit.nativeplayerassets.models.MaskedInputAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class InputFrame(assetContext: AssetContext) : MaskedInputAsset(assetContext) {

    override fun initView(): View = FrameLayout(context)

    override fun View.hydrate() {
        if (this is FrameLayout) {
            val picker = getInput() ?: getPicker()
            picker?.render().into(this)
        } else {
            // A view that is not the FrameLayout built by initView is passed to invalidateView
            // instead of being filled.
            invalidateView()
        }
    }

}
