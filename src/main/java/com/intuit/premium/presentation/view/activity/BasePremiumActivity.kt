/*
 * Holds toolbar styling chosen by callers and applies it only when setupActionBar runs, so
 * setActionBarStyling has to come first for a change to show. Styling sets the premium toolbar
 * background, tints the title and navigation icon with the saved color, then installs the toolbar
 * as the support action bar with the up button shown.
 */
package com.intuit.premium.presentation.view.activity

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.airbnb.lottie.SimpleColorFilter
import com.intuit.premium.R
import com.lorlemex.util.safeLet
import com.nordeLio.base.NordeLioBaseActivity

abstract class BasePremiumActivity : NordeLioBaseActivity() {
    private var backgroundDrawable: Drawable? = null
    private @ColorRes var textColor: Int? = null

    /**
     * @param backgroundDrawable saved until setupActionBar is called; the toolbar is only styled when it is set
     * @param textColor saved until setupActionBar is called then styles toolbar
    */
    fun setActionBarStyling(backgroundDrawable: Drawable?, @ColorRes textColor: Int) {
        this.backgroundDrawable = backgroundDrawable
        this.textColor = textColor
    }

    override fun setupActionBar() {
        val toolbar = findViewById<Toolbar>(com.lorlemex.shared.R.id.toolbar)
        safeLet(toolbar, backgroundDrawable, textColor) {
                toolbar, background, textColor ->
            toolbar.background = ContextCompat.getDrawable(this, R.drawable.premium_toolbar_background)
            toolbar.setTitleTextColor(ContextCompat.getColor(this, textColor))
            toolbar.navigationIcon?.colorFilter = SimpleColorFilter(ContextCompat.getColor(this, textColor))
            // This has to run before supportActionBar is read below, so that the bar configured
            // there wraps this toolbar.
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }

    }
}
