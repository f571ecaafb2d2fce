/*
 * Shows providers that are in an error state, one row each, with a status line, name, logo and at
 * most one action button. The adapter holds a nullable list that setItems replaces whole, and each
 * bind hands one view model to the view holder's setup. Setup picks the button's label, visibility
 * and click route from the provider's current actionable item, if it has one. Clicks go to the
 * listener as either a refresh or an edit of that provider's connection, passing the bound view
 * model.
 */
package com.lorlemex.core.ftu.post.ui.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.toolbox.NetworkImageView
import com.lorlemex.appServices.models.AggregationResolutionAction
import com.lorlemex.appServices.models.enums.AggregationResolutionActionType
import com.lorlemex.appServices.models.enums.LogoDimension
import com.lorlemex.core.R
import com.lorlemex.core.StringViewModel
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.util.App
import com.lorlemex.util.VolleySingleton

/**
 * A null list is allowed and counts as zero rows until setItems supplies data.
 */
class ErrorProvidersAdapter(
    private var providerViewModels: ArrayList<ProviderViewModel>?,
    internal val listener: IErrorActionListener
) :
    RecyclerView.Adapter<ErrorProvidersAdapter.ProvidersViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvidersViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.error_state_bottom_row_item, parent, false);

        return ProvidersViewHolder(view);
    }

    override fun getItemCount(): Int {
        return providerViewModels?.size ?: 0
    }

    override fun onBindViewHolder(holder: ProvidersViewHolder, position: Int) {
        // A null element skips setup, so the recycled holder keeps whatever an earlier bind wrote
        // into it.
        providerViewModels?.get(position)?.let { holder.setup(it) }
    }

    /**
     * Stores the given list itself rather than a copy, then rebinds every visible row because no
     * diff is computed.
     */
    fun setItems(data: ArrayList<ProviderViewModel>) {
        this.providerViewModels = data
        this.notifyDataSetChanged()
    }

    inner class ProvidersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setup(data: ProviderViewModel) {
            // The status is reset on every bind because holders are recycled; the branch with no
            // actionable item overwrites it below.
            itemView.findViewById<TextView>(R.id.providerStatus).setText(R.string.not_syncing)
            itemView.findViewById<TextView>(R.id.providerName).text = data.provider.name

            // The placeholder shows until the network logo set at the end of setup loads.
            itemView.findViewById<NetworkImageView>(R.id.logoView).setDefaultImageResId(R.drawable.profile_icon)

            val currentActionable: StringViewModel? = data.currentActionable
            if (currentActionable != null) {
                val resolutionAction = currentActionable.getData() as AggregationResolutionAction
                val errorActionType = AggregationResolutionActionType.from(resolutionAction.type)
                // When from yields null, the type is not handled here, so the button is hidden
                // instead of offering an action.
                if (errorActionType != null) {
                    itemView.findViewById<Button>(R.id.primaryButton).setVisibility(View.VISIBLE)
                    itemView.findViewById<Button>(R.id.primaryButton).text =
                        currentActionable.label
                    itemView.findViewById<Button>(R.id.primaryButton).setOnClickListener {
                        // The type is captured at bind time; REFRESH or RETRY calls
                        // onRefreshConnection, while DISPLAY_MFA, UPDATE_CREDENTIALS and every
                        // other type call onEditConnection.
                        when (errorActionType) {
                            AggregationResolutionActionType.REFRESH, AggregationResolutionActionType.RETRY -> {
                                listener.onRefreshConnection(data)
                            }

                            AggregationResolutionActionType.DISPLAY_MFA, AggregationResolutionActionType.UPDATE_CREDENTIALS -> {
                                listener.onEditConnection(data)
                            }

                            else -> {
                                listener.onEditConnection(data)
                            }
                        }
                    }
                } else {
                    // Hiding the button and clearing its listener keeps a recycled row from
                    // showing or acting on a button bound for an earlier provider.
                    itemView.findViewById<Button>(R.id.primaryButton).setVisibility(View.GONE)
                    itemView.findViewById<Button>(R.id.primaryButton).setOnClickListener(null)
                }
            } else {
                // No resolution action: offer a retry that opens the connection editor
                itemView.findViewById<TextView>(R.id.providerStatus).text =
                    String.format(
                        App.getInstance()
                            .getResources()
                            .getString(R.string.connection_added_but_not_syncing),
                        "1"
                    )
                // Made visible explicitly because this recycled row may have been set to GONE by
                // an earlier bind.
                itemView.findViewById<Button>(R.id.primaryButton).setVisibility(View.VISIBLE)
                itemView.findViewById<Button>(R.id.primaryButton).setText(R.string.try_again)
                itemView.findViewById<Button>(R.id.primaryButton).setOnClickListener {
                    listener.onEditConnection(data)
                }
            }

            // The logo URL for FORMAT_I is loaded through the image loader that VolleySingleton
            // holds for the app context.
            itemView.findViewById<NetworkImageView>(R.id.logoView).setImageUrl(
                data.getLogo(
                    LogoDimension.FORMAT_I
                ), VolleySingleton.getInstance(App.getInstance() as Context).imageLoader
            )
        }

    }
}
