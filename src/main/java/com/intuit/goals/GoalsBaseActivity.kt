/*
 * Base screen for the goals flow. onCreate inflates the goals layout and sets up either the themed
 * action bar or a plain toolbar, depending on the isAutomator extra. The helpers below look views
 * up by id, so that layout must be in place first.
 */
package com.intuit.goals

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.nordeLio.base.NordeLioBaseActivity

/**
 * The [GoalsBaseActivity] is an abstract [NordeLioBaseActivity].
 * This class is responsible for exposing methods to perform fragment operations.
 *
 */
abstract class GoalsBaseActivity : NordeLioBaseActivity() {

    abstract override fun getTrackingScreenName(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mint_goals_activity)
        setTitle("")
        val bundle = intent.extras
        // Missing extras or a missing key both give false, so the themed path is the default.
        val isAutomator = bundle?.getBoolean("isAutomator") ?: false

        // Inside run, this is the root layout, so setupActionBar receives it and findViewById
        // below searches only its subtree.
        findViewById<ConstraintLayout>(R.id.root).run {
            if(!isAutomator) {
                super.applyV4Theme()
                setupActionBar(this)
            } else {
                val toolbar = findViewById<Toolbar>(com.lorlemex.shared.R.id.toolbar)
                setSupportActionBar(toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeButtonEnabled(true)
            }
        }
        // This runs on both paths, so the shared toolbar id must exist in the layout either way.
        setOverFlowIcon(R.drawable.ic_mint_options_menu_black)
    }

    /**
     * Set value as title [String] parameter.
     *
     * @param stringId [StringRes] String resource
     * @param string title [String] value to be set
     */
    fun setTitle(@StringRes stringId: Int? = null, string: String? = null) {
        stringId?.let {
            setTitle(getString(it))
        }

        // This is applied after the resource title, so when both arguments are given the string
        // wins; with neither, the title is unchanged.
        string?.let {
            setTitle(it)
        }
    }

    /**
     * Do a commit with following
     * [androidx.fragment.app.FragmentTransaction].
     *
     * @param fragment
     */
    fun setFragmentView(fragment: Fragment) {
        // commitNow applies the swap before returning and adds nothing to the back stack; it
        // throws if called after state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitNow()
    }

    /**
     * Set over flow [Drawable] icon on action bar
     *
     * @param drawableId [DrawableRes] drawable resource
     */
    fun setOverFlowIcon(@DrawableRes drawableId: Int) {
        findViewById<Toolbar>(com.lorlemex.shared.R.id.toolbar).overflowIcon =
            ContextCompat.getDrawable(this, drawableId)
    }

    fun hideToolbar() {
        supportActionBar?.hide()
        findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.GONE

        // A fresh set holding only the container's constraints pins its four sides to the parent,
        // so it fills the space the hidden app bar gave up.
        val mConstrainSet = ConstraintSet()
        mConstrainSet.run {
            connect(R.id.container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(R.id.container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(R.id.container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(R.id.container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            applyTo(findViewById<ConstraintLayout>(R.id.root))
        }
    }
}
