/*
 * Hosts the suggestions landing screen and starts loading the suggestion data. `onCreate` injects
 * the view-model factory before anything reads the view model. If the view model reports the
 * feature disabled, the activity closes before any UI is set. Otherwise it colors the status bar,
 * adds the landing fragment with the intent extras as its arguments, and calls `getFiSuggestions`.
 */
package com.lorlemex.fiSuggestions.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.intuit.service.Log
import com.lorlemex.fiSuggestions.R
import com.lorlemex.fiSuggestions.di.FiSuggestionsEntryPoint
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.getTAG
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class FiSuggestionsActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is only read on first access at `isEnabled()`, after injection has set
     * it.
     */
    private val fiSuggestionsViewModel by viewModels<FiSuggestionsViewModel> {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val fiSuggestionsEntryPoint: FiSuggestionsEntryPoint = EntryPointAccessors.fromApplication(
            applicationContext, FiSuggestionsEntryPoint::class.java
        )
        // Injection precedes `super.onCreate` and every view-model access; the lazy delegate above
        // needs the factory when it is first read.
        fiSuggestionsEntryPoint.provideFISuggestionsComponent().create().inject(this)
        super.onCreate(savedInstanceState)
        // Finishing and returning skips the layout, fragment and data load.
        if (!fiSuggestionsViewModel.isEnabled()) {
            finish()
            return
        }
        setStatusBar()
        setContentView(R.layout.activity_main)
        val fragment = FiSuggestionsLandingFragment()
        val intent: Intent? = intent
        // Forwards the launch extras unchanged; the fragment gets null arguments when there are
        // none.
        fragment.arguments = intent?.extras
        supportFragmentManager.beginTransaction()
            .add(R.id.homepage_container, fragment, "fragmentTagLandingScreen").commit()
        Log.d(getTAG(this), "Retrieve Fi Data from FiSuggActivity")
        fiSuggestionsViewModel.getFiSuggestions()
    }

    private fun setStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        with(window) {
            statusBarColor = ContextCompat.getColor(this@FiSuggestionsActivity, R.color.mercury_green_01)
        }
    }

    /**
     * Public with a `View?` parameter, the shape used for `android:onClick` layout handlers; it
     * reports the close through the `Reporter` singleton, then finishes.
     */
    fun onCloseClicked(view: View?) {
        Reporter.getInstance(this).reportEvent(Event("fiSuggestionsHomepageClosed"))
        finish()
    }

}
