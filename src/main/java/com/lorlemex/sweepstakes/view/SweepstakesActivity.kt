/*
 * Shows the sweepstakes screen. It builds the view model from a repository, inflates the
 * data-bound layout and puts a homepage fragment into the container each time the view model's
 * state changes. The last state seen is kept in a field, and the close button and onDestroy use it
 * to choose which event to report. State 2, or a missing container, ends the activity.
 */
package com.lorlemex.sweepstakes.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.sweepstakes.R
import com.lorlemex.sweepstakes.data.repository.SweepstakesRepository
import com.lorlemex.sweepstakes.databinding.ActivitySweepstakeBinding
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModel
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModelFactory

class SweepstakesActivity : AppCompatActivity() {

    private lateinit var viewModel: SweepstakesViewModel
    private var binding: ActivitySweepstakeBinding? = null
    /**
     * Holds the last state from the view model. It is null until the first value arrives, and null
     * counts as "not 3" when choosing event names.
     */
    private var sweepstakesState: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showLoader(true)

        setStatusBar()

        val context: Context = this
        val factory = SweepstakesViewModelFactory(application, SweepstakesRepository(context))
        viewModel = ViewModelProvider(this, factory).get(SweepstakesViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sweepstake)
        // If sweepstakes fragment container is not found, end the activity.
        if (binding?.homepageContainer != null) {
            viewModel.sweepstakesState.observe(this) { state ->
                sweepstakesState = state
                when (sweepstakesState) {
                    // States 0 and 1 show the regular homepage, and state 3 shows the
                    // post-sweepstakes one. Any state not listed, including null, changes nothing
                    // and leaves the loader as it is.
                    0, 1, 3 -> {
                        var fragment: Fragment = SweepstakesHomepageFragment()
                        if (sweepstakesState == 3) {
                            fragment = PostSweepstakesHomepageFragment()
                        }

                        // The fragment receives the launching intent's extras unchanged as its
                        // arguments.
                        fragment.arguments = intent?.extras
                        // replace removes the fragment the container already held, so a later
                        // state change swaps the screen instead of stacking a second one.
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.homepage_container, fragment)
                            .commit()

                        showLoader(false)
                    }
                    2 -> {
                        showLoader(false)
                        finish()
                    }
                }
            }
        } else {
            showLoader(false)
            finish()
        }
        viewModel.fetchIsFIConnected()
        viewModel.fetchSweepstakesData()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onCloseClicked(view: View?) {
        // Only state 3 selects the post-sweepstakes name, and every other value reports the
        // regular one.
        val eventName = if (sweepstakesState != 3) {
            "sweepstakesHomepageCloseButtonClicked"
        } else {
            "postSweepstakesHomepageCloseButtonClicked"
        }
        Reporter.getInstance(this).reportEvent(Event(eventName))
        finish()
    }

    override fun onDestroy() {
        // This uses the same state rule as onCloseClicked, so a close click reports a click event
        // and then a finished event.
        val eventName = if (sweepstakesState != 3) {
            "sweepstakesHomepageActivityFinished"
        } else {
            "postSweepstakesHomepageActivityFinished"
        }
        Reporter.getInstance(this).reportEvent(Event(eventName))
        super.onDestroy()
    }

    private fun setStatusBar() {
        // Without this flag, the window does not paint the status bar background, and
        // statusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.mercury_purple_01)
    }

    private fun showLoader(isShow: Boolean) {
        // This does nothing while binding is null.
        binding?.loaderContainer?.isVisible = isShow
    }
}
