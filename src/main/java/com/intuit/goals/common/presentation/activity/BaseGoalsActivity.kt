/*
 * Base activity for Goals screens. It sets the shared Goals layout, then either swaps in the
 * mercury toolbar and transparent status bar or, when the intent's isAutomator extra is true, only
 * uses the existing toolbar as the action bar. Subclasses supply a tracking screen name and put
 * their content in the container view through setFragmentView. hideToolbar and showToolbar hide or
 * show the app bar and attach the container's top edge to the parent or to the bottom of the app
 * bar.
 */
package com.intuit.goals.common.presentation.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.intuit.goals.R
import com.nordeLio.base.NordeLioBaseActivity

abstract class BaseGoalsActivity : NordeLioBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mercury_mint_goals_activity)
        title = ""
        // A missing extras bundle or a missing key both give false, so a normal launch takes the
        // mercury branch.
        val isAutomator = intent.extras?.getBoolean("isAutomator") ?: false

        val collapsingTbLayout: ConstraintLayout = findViewById(R.id.root)
        if(!isAutomator) {
            // Manually turn on mercury theme if activity uses mercury theme
            if (applyMercuryTheme()) {
                super.applyMercuryTheme()
                // The collapsing toolbar is rebuilt only here, and only when the mercury theme
                // applies. The automator branch uses the toolbar already in the layout.
                setupActionBar(collapsingTbLayout)
                setupWindowBar()
            }
        } else {
            setSupportActionBar( collapsingTbLayout.findViewById(com.lorlemex.shared.R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        }
            // This runs on every branch, so a view with the shared toolbar id must exist by now,
            // or the non-null lookup fails.
            setOverFlowIcon(R.drawable.ic_mint_options_menu_white)
    }

    /**
     * When both arguments are given, string wins because it is set second; for example,
     * setTitle(id, "Edit") ends with the title "Edit". With neither argument, the title stays as
     * it was.
     */
    fun setTitle(@StringRes stringId: Int? = null, string: String? = null) {
        stringId?.let {
            title = getString(it)
        }
        string?.let {
            title = string
        }
    }
    abstract override fun getTrackingScreenName(): String?

    override fun setupActionBar(root: ViewGroup) {
        // Removes the collapsing toolbar's children and inflates the mercury toolbar into it.
        // attachToRoot is false, so addView does the attaching.
        with(root.findViewById<View>(R.id.collapsing_toolbar) as CollapsingToolbarLayout) {
            removeAllViews()
            addView(
                LayoutInflater.from(this@BaseGoalsActivity).inflate(
                    R.layout.mint_toolbar_mercury, root, false
                )
            )
        }

        // This lookup runs after the inflation above, so it finds the toolbar that was just added.
        setSupportActionBar(root.findViewById(com.lorlemex.shared.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    private fun setupWindowBar() {
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        this.window.setBackgroundDrawable(ContextCompat.getDrawable(this, com.lorlemex.shared.R.drawable.mercury_hero_background))
        // Clearing the light-status-bar flag keeps the status bar icons light over the hero
        // background.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun setFragmentView(fragment: Fragment) {
        // commitNow applies the replace at once, so the fragment is attached when this returns.
        // Whatever was in the container is replaced.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
    }

    fun setOverFlowIcon(@DrawableRes drawableId: Int) {
        findViewById<Toolbar>(com.lorlemex.shared.R.id.toolbar).overflowIcon =
            ContextCompat.getDrawable(this, drawableId)
    }

    fun hideToolbar() {
        supportActionBar?.hide()
        findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.GONE
        // Pins all four edges of the container to the parent, so the content takes the space the
        // hidden app bar leaves.
        val set = ConstraintSet()
        set.connect(R.id.container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(R.id.container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(R.id.container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(
            R.id.container,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )

        set.applyTo(findViewById(R.id.root))
    }

    fun showToolbar() {
        findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.VISIBLE
        // Same constraints as hideToolbar except the top, which sits below the app bar; the app
        // bar is made visible before they are applied.
        val set = ConstraintSet()
        set.connect(R.id.container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(R.id.container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(R.id.container, ConstraintSet.TOP, R.id.appBarLayout, ConstraintSet.BOTTOM)
        set.connect(
            R.id.container,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        set.applyTo(findViewById(R.id.root))

        // The action bar is shown only after the app bar is visible and the container is attached
        // below it.
        supportActionBar?.show()
    }
}
