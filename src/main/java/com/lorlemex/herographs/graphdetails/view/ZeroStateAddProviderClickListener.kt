/*
 * On click, opens the add-provider flow from the hosting activity. If the fragment is no longer
 * attached, activity is null and the click does nothing.
 */
package com.lorlemex.herographs.graphdetails.view

import android.view.View
import android.widget.Button
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.navigation.Navigator

class ZeroStateAddProviderClickListener(
    private val button: Button,
    private val fragment: HeroGraphDetailsFragment,
    private val graphDataType: GraphDataType?,
) : View.OnClickListener {
    override fun onClick(vew: View?) {
        fragment.activity?.also {
            Navigator.startAddProvider(it, null)
        }
    }
}
