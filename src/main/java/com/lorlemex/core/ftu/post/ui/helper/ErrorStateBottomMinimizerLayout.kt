/*
 * Renders a bottom strip that reports account sync progress and failures, and routes taps back to
 * a host through IErrorActionListener. The host must call setRequireActivity first, because the
 * draw methods read the fragment's context for colours and the click handlers call the listener;
 * both fields are lateinit and throw if unset. Each draw method sets visibility, texts and an
 * integer state, and that state decides whether tapping the whole strip opens the modal.
 */
package com.lorlemex.core.ftu.post.ui.helper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.intuit.service.Log
import com.lorlemex.appServices.models.AggregationResolutionAction
import com.lorlemex.appServices.models.enums.AggregationResolutionActionType
import com.lorlemex.appServices.models.enums.LogoDimension
import com.lorlemex.core.R
import com.lorlemex.core.util.FTU
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.util.VolleySingleton
import kotlinx.android.synthetic.main.error_state_bottom_minimizer_layout.view.*

/* this class is to render minimizer bottom layout which is visible while syncing and when sync has failed
all sub components are handled inside this
*/
class ErrorStateBottomMinimizerLayout(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    // Only SYNC_COMPLETED lets a tap on the strip call openModal, and it is set by drawSkipUI and
    // drawFailureUI.
    private val SYNC_NOT_STARTED = -1
    private var SYNC_IN_PROGRESS = 0
    private val SYNC_COMPLETED = 1
    private val SYNC_FAILED = 2
    private lateinit var fragmentContext: Fragment
    private var state = SYNC_NOT_STARTED
    private lateinit var listener: IErrorActionListener

    init {
        inflate(context, R.layout.error_state_bottom_minimizer_layout, this)
        bottomMinimizerLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps are ignored while syncing, after a failed sync, or after destroySyncUI.
                if (state == SYNC_COMPLETED) {
                     listener.openModal()
                }
            }
        })
    }

    // Shows the provider as syncing, with the default icon and no action button; the fragment must
    // be attached, since its context is force-unwrapped for the colour.
    fun drawSyncUI(name: String) {
        providerName.visibility = View.VISIBLE
        logoView.setDefaultImageResId(R.drawable.profile_icon)
        providerName.text = name
        providerStatus.setText(R.string.account_syncing)
        primaryButton.visibility = View.GONE
        providerStatus.setTextColor(
            ContextCompat.getColor(
                fragmentContext.context!!,
                R.color.comet
            )
        )
        this.visibility = View.VISIBLE
        state = SYNC_IN_PROGRESS

    }

    // Uses the same layout as the syncing view but with failure text and colour; primaryButton
    // visibility stays as an earlier draw left it.
    fun drawSyncFailedUI(name: String) {
        providerName.visibility = View.VISIBLE
        logoView.setDefaultImageResId(R.drawable.profile_icon)
        providerName.text = name
        providerStatus.setText(R.string.account_sync_failed)
        providerStatus.setTextColor(
            ContextCompat.getColor(
                fragmentContext.context!!,
                R.color.watermelon
            )
        )
        this.visibility = View.VISIBLE
        state = SYNC_FAILED

    }

    // Resets state so that taps on the hidden strip no longer open the modal.
    fun destroySyncUI() {
        this.visibility = View.GONE
        state = SYNC_NOT_STARTED
    }

    // Shows the retry-limit message with no provider name and a skip button; the status may wrap
    // to two lines, and the button's label text is passed to onSkip.
    fun drawSkipUI() {
        this.visibility = View.VISIBLE
        state = SYNC_COMPLETED
        logoView.setDefaultImageResId(R.drawable.profile_icon)
        providerName.visibility = View.GONE
        providerStatus.setTextColor(
            ContextCompat.getColor(
                fragmentContext.context!!,
                R.color.watermelon
            )
        )
        providerStatus.setText(R.string.connections_retry_max_reached)
        providerStatus.maxLines = 2
        primaryButton.visibility = View.VISIBLE
        primaryButton.setText(R.string.skip_for_npw)
        primaryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onSkip(primaryButton.text.toString())
            }
        })

    }


    // errorCountSum counts failing providers plus providers with zero accounts. For example, 2
    // failing plus 1 empty gives 3, which shows the multiple-connections title with
    // connections_not_syncing and 3. By contrast, 0 failing plus 3 empty equals
    // zeroAccountProviders and selects connections_added_but_not_syncing.
    fun drawFailureUI(
        providersData: List<ProviderViewModel>,
        errorProvidersCount: Int,
        zeroAccountProviders: Int
    ) {
        this.visibility = View.VISIBLE
        state = SYNC_COMPLETED
        logoView.setDefaultImageResId(R.drawable.profile_icon)
        providerStatus.setTextColor(
            ContextCompat.getColor(
                fragmentContext.context!!,
                R.color.watermelon
            )
        )

        providerName.visibility = View.VISIBLE
        val errorCountSum = errorProvidersCount + zeroAccountProviders
        if (errorCountSum > 1) {
            providerName.setText(R.string.upgrade_multiple_connections)
            primaryButton.visibility = View.GONE
            if (errorCountSum == zeroAccountProviders) {
                providerStatus.setText(
                    String.format(
                        resources.getString(R.string.connections_added_but_not_syncing),
                        errorCountSum
                    )
                )
            } else {
                providerStatus.setText(
                    String.format(
                        resources.getString(R.string.connections_not_syncing),
                        errorCountSum
                    )
                )
            }
        } else {
            // When the sum is 1 or less, providersData must hold at least one entry, and only the
            // first entry is used.
            val data = providersData[0]
            providerStatus.setText(
                String.format(
                    resources.getString(R.string.connection_not_syncing),
                    errorCountSum
                )
            )
            providerName.setText(data.provider.name)
            // A present actionable decides the button from its action type; without one, the
            // fallback below rewrites the status and offers try-again.
            data.currentActionable?.let {
                //if actionType==Retry ->just retry Connection
                //if actionType==display MFA ->Opend Edit Credential
                //same for update credentials
                val actionData = (it.data as AggregationResolutionAction)
                // it.data must be an AggregationResolutionAction, or the cast above throws.
                val actionType = AggregationResolutionActionType.from(
                    actionData.type)
                Log.d(FTU.TAG, "ActionTYpe=$actionType")
                // If the type is not recognised, primaryButton is hidden.
                if (actionType != null) {
                    primaryButton.visibility = View.VISIBLE
                    primaryButton.text = it.label
                    primaryButton.setOnClickListener(object : OnClickListener {
                        override fun onClick(v: View?) {
                            // REFRESH and RETRY call onRefreshConnection; every other recognised
                            // type, including UPDATE_CREDENTIALS and DISPLAY_MFA, calls
                            // onEditConnection.
                            when (actionType) {
                                AggregationResolutionActionType.REFRESH,  AggregationResolutionActionType.RETRY-> {
                                    listener.onRefreshConnection(model = data)
                                }
                                AggregationResolutionActionType.UPDATE_CREDENTIALS ,AggregationResolutionActionType.DISPLAY_MFA-> {
                                    listener.onEditConnection(model = data)
                                }
                                else -> listener.onEditConnection(model = data)
                            }
                        }
                    })
                } else {
                    primaryButton.visibility = View.GONE
                }
            } ?: run {
                // This runs only when currentActionable is null and replaces the status set above,
                // formatting with zeroAccountProviders instead of errorCountSum.
                providerStatus.setText(
                    String.format(
                        resources.getString(R.string.connection_added_but_not_syncing),
                        zeroAccountProviders
                    )
                )
                primaryButton.visibility = View.VISIBLE
                primaryButton.setText(R.string.try_again)
                primaryButton.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        listener.onEditConnection(data)
                    }
                })
            }

            // Only the single-provider branch loads a provider logo; the multiple-connections case
            // keeps the default icon.
            val logoUrl = data.getLogo(LogoDimension.FORMAT_I)
            Log.d(FTU.TAG,"logoURl=$logoUrl")
            logoView.setImageUrl(
                logoUrl,
                VolleySingleton.getInstance(context).imageLoader
            )
        }

    }

    // Must be called before any draw method or click, because it fills the two lateinit fields
    // those read.
    fun setRequireActivity(fragmentContext: Fragment, listener: IErrorActionListener) {
        this.fragmentContext = fragmentContext
        this.listener = listener
    }
}
