/*
 * A base overview screen that receives application configuration changes only while resumed: it
 * registers with the ApplicationConfigModel observable in onResume and unregisters in onPause, and
 * subclasses react in applyConfigurationChange.
 */
package com.lorlemex.core

import com.lorlemex.core.overview.BaseOverviewFragment
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import java.util.Observable
import java.util.Observer

abstract class BaseConfigurableOverviewFragment : BaseOverviewFragment(), Observer {
    override fun onResume() {
        super.onResume()
        ApplicationConfigModel.getInstance().addObserver(this, true)
    }

    override fun onPause() {
        super.onPause()
        ApplicationConfigModel.getInstance().deleteObserver(this)
    }

    override fun update(observable: Observable?, data: Any?) {
        // Posting moves the work onto the UI thread; updates are dropped when the view is gone,
        // and the isResumed check drops those that run after onPause.
        this.view?.post {
            if (isResumed) {
                applyConfigurationChange()
            }
        }
    }

    abstract fun applyConfigurationChange()

    override fun getMixpanelLocation(): String = "Overview"

    override fun getMixpanelSourceName(): String = "overview"

    override fun getTrackingName(): String = "overview"
}
