/*
 * Drives the list in the broken-accounts bottom sheet, with one row per BrokenAccountModel.
 * getItemViewType reads each model's type, onCreateViewHolder turns that type into a layout and a
 * holder class, and onBindViewHolder hands the model at the same position to that holder. All
 * three methods index the one private list, and updateBrokenAccounts replaces that list as a
 * whole.
 */
package com.lorlemex.core.brokenAccounts.ui.bottomSheet.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder.AccountViewHolder
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder.BaseViewHolder
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder.ChannelMigrationViewHolder
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder.HeaderViewHolder
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder.ProviderViewHolder
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel

/**
 * The activity may be null; it is used only to get the inflater and, for provider rows, cast to
 * AppCompatActivity.
 */
class BrokenAccountsBottomSheetAdapter(private val activity: Activity?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the adapter's own copy of the rows: updateBrokenAccounts copies the caller's elements
     * into it, so later changes to the caller's list object do not reach it.
     */
    private val mutableBrokenAccountModels: MutableList<BrokenAccountModel> = mutableListOf()

    // View types: 1 = provider, 2 = channel migration, 3 = account, 4 = header
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        return when (viewType) {
            1 -> {
                val view = layoutInflater.inflate(R.layout.item_broken_account, parent, false)
                // The safe cast passes null when the activity is not an AppCompatActivity.
                ProviderViewHolder(view, activity as? AppCompatActivity)
            }
            2 -> {
                val view = layoutInflater.inflate(R.layout.item_broken_account, parent, false)
                ChannelMigrationViewHolder(
                    view,
                    MintDelegate.getInstance().supports(106)
                )
            }
            3 -> {
                val view = layoutInflater.inflate(R.layout.item_broken_account, parent, false)
                AccountViewHolder(view)
            }
            4 -> {
                val view =
                    layoutInflater.inflate(R.layout.item_header_broken_account, parent, false)
                HeaderViewHolder(view)
            }
            else -> HeaderViewHolder(layoutInflater.inflate(viewType, parent))
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // BaseViewHolder subclasses, AccountViewHolder among them, get bind; a HeaderViewHolder
        // gets bindData; any other holder is left unbound.
        if (holder is BaseViewHolder) {
            holder.bind(mutableBrokenAccountModels[position])
        } else if (holder is HeaderViewHolder) {
            holder.bindData(mutableBrokenAccountModels[position])
        }
    }

    override fun getItemCount(): Int = mutableBrokenAccountModels.size
    override fun getItemViewType(position: Int): Int {
        // A model with a null type falls back to 4, so it is inflated from
        // item_header_broken_account as a header.
        return mutableBrokenAccountModels[position].type ?: 4
    }

    fun updateBrokenAccounts(brokenAccountModels: MutableList<BrokenAccountModel>) {
        // Clearing first makes this a full replacement, so rows from an earlier call never stay
        // alongside the new ones.
        mutableBrokenAccountModels.clear()
        mutableBrokenAccountModels.addAll(brokenAccountModels)
    }
}
