/*
 * Shared base for biller form flows. onCreate sets the common layout and toolbar, then reads a
 * Biller from the "biller" intent extra. It passes that Biller to subclass hooks for the header
 * view, the view beacon and the starting fragment.
 */
package com.intuit.common.presentation.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.intuit.billnegotiation.R
import com.intuit.shared.model.Biller
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity

abstract class BaseFormPlayerActivity : NordeLioBaseActivity() {

    abstract fun getHeaderView(activity: NordeLioBaseActivity, billerName: String, billerLogoUrl: String? = null): View
    abstract fun setTitle()
    abstract fun startFragment(biller: Biller)
    abstract fun beaconViewEvent(billerName: String?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_form_flow)
        setTitle()
        NavigationLayoutWrapper(null)
            .updateToolbarStyle(this, false, false, false, true)

        // Without extras, or without a Biller under "biller", setup stops here, so no header,
        // beacon or fragment follows.
        val extras = intent.extras ?: return
        (extras.getSerializable("biller") as? Biller)?.let { biller ->
            biller.aeName?.let {
                findViewById<LinearLayout>(R.id.biller_base_form_header_container)
                    .addView(getHeaderView(this, it, biller.logoUrl))
            }
            beaconViewEvent(biller.aeName)
            startFragment(biller)
        }
    }
}
