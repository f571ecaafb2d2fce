/*
 * Hosts the Mint Live chat screen. It inflates the wrapper layout and sets up the action bar. It
 * is registered with the shared ActionDelegate from onCreate until onDestroy. The engagement id
 * comes from ChatViewModel, which reads it from the injected CustomerJourneyDataBridge. The
 * companion starts the activity by class name.
 */
package com.lorlemex.mintlive.chat.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IActionDelegate
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.chat.presentation.viewmodel.ChatViewModel
import com.lorlemex.shared.appshell.core.ActionDelegate

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.ExperimentalCoroutinesApi

@AndroidEntryPoint
class ChatActivity : Hilt_ChatActivity(), IActionDelegate {

    private val viewModel: ChatViewModel by viewModels()

    @ExperimentalCoroutinesApi
    override fun onCreate(savedInstanceState: Bundle?) {
        // Light mode is forced before super.onCreate so the delegate applies it when the activity
        // is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_wrapper_activity)

        val root = findViewById<View>(R.id.root) as ViewGroup
        setupActionBar(root)

        ActionDelegate.getInstance().addListener(this)

        // The observer does nothing with the value, but it keeps the LiveData active while this
        // activity is at least started.
        viewModel.engagementId.observe(this) {
        }

        setTheme(R.style.MercuryStyleTheme)
    }

    override fun onDestroy() {
        // The shared ActionDelegate outlives this activity, so the listener added in onCreate is
        // removed here.
        ActionDelegate.getInstance().removeListener(this)
        super.onDestroy()
    }

    override fun getTrackingScreenName(): String {
        return localClassName
    }

    override fun doAction(
        action: String?,
        data: MutableMap<String, Any>?,
        context: MutableMap<String, Any>?,
        callback: ICompletionCallback<Any>?
    ) {
    }

    companion object {
        /**
         * A null context makes this a no-op. The target class is resolved from the name string
         * within the given context's package.
         */
        fun startActivity(context: Context?) {
            context?.let {
                val intent = Intent()
                intent.setClassName(it, "com.lorlemex.mintlive.chat.presentation.view.activity.ChatActivity")
                it.startActivity(intent)
            }
        }
    }
}
