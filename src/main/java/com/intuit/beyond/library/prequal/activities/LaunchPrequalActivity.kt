/*
 * Hosts the prequalification flow: a caller starts it through startActivity with optional partner,
 * workflow and click ids, which travel as intent extras and are read back in onCreate. onCreate
 * inflates the layout and styles the status bar and toolbar. It then hands the ids to
 * PreQualController and asks it for the first fragment, so the controller must be set before
 * getInstance is called. The toolbar's dismiss button and an emptied back stack both end the
 * activity.
 */
package com.intuit.beyond.library.prequal.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.repositories.PreQualController

class LaunchPrequalActivity : AppCompatActivity() {

    private var rootView: LinearLayout? = null

    companion object {
        fun startActivity(
            context: Activity,
            partnerId: String?,
            workflowId: String?,
            clickId: String?
        ) {
            // Only non-null ids are stored, and the keys here must match the ones read back in
            // onCreate.
            val bundle = Bundle()
            partnerId?.let {
                bundle.putString("partnerId", partnerId)
            }

            workflowId?.let {
                bundle.putString("workflowId", workflowId)
            }
            clickId?.let {
                bundle.putString("clickId", clickId)
            }
            val intent = Intent(context, LaunchPrequalActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_launch_prequal)

        rootView = findViewById(R.id.root_view)

        setupActionBar(rootView)

        // Each id is null when the caller passed null for it.
        val partnerId = intent?.extras?.getString("partnerId")
        val workFlowId = intent?.extras?.getString("workflowId")
        val clickId = intent?.extras?.getString("clickId")
        //navigation start
        PreQualController.setInstance(this, workFlowId, partnerId, clickId, R.id.prequal_start)
        PreQualController.getInstance().getNextFragment()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super pops the top fragment first; once the back stack is empty the activity closes
        // instead of showing an empty container.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        }
    }

    /**
     * This method sets the status bar color for Work-Flow view
     */

    private fun setStatusBarColor() {
        val window = window
        // The background flag must be set and translucency cleared for statusBarColor to take
        // effect; assigning systemUiVisibility replaces any earlier flags with only the
        // light-status-bar one, which draws dark status icons.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar_color_v4)
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun setupActionBar(root: ViewGroup?) {
        setStatusBarColor()
        // Without a toolbar in the layout, only the status bar is styled and no action bar is set.
        val toolbar = root?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let {
            val drawable =
                VectorDrawableCompat.create(resources, R.drawable.ic_mercury_dismiss_icon, resources.newTheme())
            drawable?.setTint(resources.getColor(R.color.offers_lib_grey_5))
            setSupportActionBar(it)
            it.navigationIcon = drawable
            it.setNavigationOnClickListener {
                PreQualController.getInstance().exit()
                finish()
            }
        }

    }
}
