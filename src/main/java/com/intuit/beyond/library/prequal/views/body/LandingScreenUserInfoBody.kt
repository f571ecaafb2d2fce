/*
 * View that inflates its own layout, sets a styled title, then appends one group view for each
 * group view model it is given.
 */
package com.intuit.beyond.library.prequal.views.body

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.prequal.viewmodels.group.LandingScreenUserInfoGroupViewModel
import com.intuit.beyond.library.prequal.views.field.LandingScreenUserInfoGroup

/**
 * A view holding [LandingScreenUserInfoGroup] fields under a Title
 */
internal class LandingScreenUserInfoBody
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var title: TextView? = null

    init {
        // Because the layout is attached to this view, its title comes before any group views
        // added later.
        LayoutInflater.from(context).inflate(R.layout.landing_screen_user_info_body, this, true).run {
            title = findViewById(R.id.title)
        }
    }

    // Each call adds the groups again without removing earlier ones, and a null list leaves only
    // the title. The title style is read from the shared DesignState instance at the time of the
    // call.
    fun setViewModels(groupViewModels: List<LandingScreenUserInfoGroupViewModel>?, userInfoTitle: String?) {
        title?.apply {
            text = userInfoTitle
            TextViewCompat.setTextAppearance(this, DesignState.instance.pqLandingUserBodyTitleStyle)
        }
        groupViewModels?.forEach {
            addView(LandingScreenUserInfoGroup(context, it))
        }
    }
}
