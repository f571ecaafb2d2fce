/*
 * Inflates a one-line user info row into this layout and shows the view model's group text when
 * the view model says it should be displayed.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.viewmodels.group.LandingScreenUserInfoGroupViewModel

class LandingScreenUserInfoGroup(context: Context, viewModel: LandingScreenUserInfoGroupViewModel?) :
    LinearLayout(context) {

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.landing_screen_user_info_field_body, this, true)
        val userInfoLandingGroup = rootView.findViewById<TextView>(R.id.user_info_field_item)
        // A null view model, or shouldBeDisplayed being false, leaves the text view with the text
        // and visibility set in its layout.
        if (viewModel != null) {
            if (viewModel.shouldBeDisplayed) {
                userInfoLandingGroup.text = viewModel.groupText
                userInfoLandingGroup.visibility = View.VISIBLE
            }
        }
    }
}
