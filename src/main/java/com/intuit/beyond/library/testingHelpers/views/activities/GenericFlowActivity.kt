/*
 * Lets a tester choose one screen of a flow from a dropdown and show it in a holder. A caller must
 * use startActivity first, which stores a map provider in the companion. onCreate then calls that
 * provider with this activity to get labels mapped to fragments. The labels fill the dropdown, and
 * the start button shows the matching fragment. A layout listener locks the controls while a
 * fragment is on screen.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.intuit.beyond.library.R
import com.lorlemex.config.models.PremiumFeatureID
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.lorlemex.fragment.CongratsFragment

class GenericFlowActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_flow)

        // With no stored provider the whole block is skipped, and the dropdown and button get no
        // adapter or handler.
        getSelectedScreenMap?.invoke(this@GenericFlowActivity)?.let { selectedScreenMap ->
            val flowScreens = selectedScreenMap.keys.toList()
            val flowScreensAdapter =
                ArrayAdapter<String>(this@GenericFlowActivity, R.layout.dropdown_menu_popup_item, flowScreens)
            val flowScreensDropdownTextView = findViewById<AutoCompleteTextView>(R.id.tv_flow_dropdown).apply {
                setAdapter(flowScreensAdapter)
            }
            val startButton = findViewById<TextView>(R.id.start_flow_screen).apply {
                setOnClickListener {
                    // Free text that matches no key finds no fragment and does nothing.
                    flowScreensDropdownTextView.text?.toString()?.let { selectedScreen ->
                        selectedScreenMap[selectedScreen]?.also {
                            // Because each screen goes on the back stack under its label, pressing
                            // back pops it and empties the holder again.
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.screen_fragment_holder, it)
                                .addToBackStack(selectedScreen)
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }

            val fragmentHolder = findViewById<FrameLayout>(R.id.screen_fragment_holder)
            // Runs on every layout pass, so the controls re-enable as soon as the popped
            // fragment's view leaves the holder.
            startButton.viewTreeObserver.addOnGlobalLayoutListener {
                if (fragmentHolder.childCount == 0) {
                    flowScreensDropdownTextView.isEnabled = true
                    startButton.isEnabled = true
                } else {
                    flowScreensDropdownTextView.isEnabled = false
                    startButton.isEnabled = false
                }
            }
        }
    }

    companion object {
        // Set by startActivity and read when the activity is created.
        private var getSelectedScreenMap: ((AppCompatActivity) -> LinkedHashMap<String, Fragment>)? = null

        /**
         * Builds a one-entry map whose congrats fragment calls onBackPressed on click, which pops
         * the fragment and returns to the picker.
         */
        val getNoAdsScreenMap: (AppCompatActivity) -> LinkedHashMap<String, Fragment> = { activity ->
            linkedMapOf(activity.getString(R.string.load_no_ads_congrats) to
                    CongratsFragment.newInstance(congratsConfig?.title, congratsConfig?.description,
                        congratsConfig?.cta, View.OnClickListener {
                            activity.onBackPressed()
                        }))
        }

        /**
         * The provider lives in a static field, so it outlasts this launch, and each later call
         * replaces it.
         */
        fun startActivity(context: AppCompatActivity, mGetSelectedScreenMap: (AppCompatActivity) -> LinkedHashMap<String, Fragment>) {
            this.getSelectedScreenMap = mGetSelectedScreenMap
            context.startActivity(Intent(context, GenericFlowActivity::class.java))
        }

        /**
         * Evaluated once when the companion initializes. Any of its fields may be null, and then
         * null is passed on to CongratsFragment.newInstance.
         */
        private val congratsConfig = PremiumCaaSConfig.findFeatureById(PremiumFeatureID.noAds.name)?.congrats
    }
}
