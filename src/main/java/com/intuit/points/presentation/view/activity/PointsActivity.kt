package com.intuit.points.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.intuit.points.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The points screen: hosts the ring overview and the historical ring in its navigation graph.
 */
@AndroidEntryPoint
class PointsActivity : Hilt_PointsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_points)
        // On recreation the nav host restores its own graph and back stack.
        if (savedInstanceState == null) {
            val navHostFragment = supportFragmentManager
                .findFragmentById(R.id.points_nav_host_fragment) as NavHostFragment
            navHostFragment.navController.setGraph(R.navigation.points_navigation)
        }
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PointsActivity::class.java))
        }
    }
}
