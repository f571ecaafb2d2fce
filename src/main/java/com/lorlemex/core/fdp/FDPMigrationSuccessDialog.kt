/*
 * Success dialog for a provider migration, built on AddAccountSuccessDialog with a fixed title and
 * suggestion text and an empty subtitle string. init then writes the provider name into the
 * subtitle view.
 */
package com.lorlemex.core.fdp

import android.view.View
import com.lorlemex.core.provider.AddAccountSuccessDialog
import com.lorlemex.shared.R
import com.nordeLio.base.NordeLioBaseActivity

class FDPMigrationSuccessDialog(
    activity: NordeLioBaseActivity?, message: Int,
    failed: Int, providerName: String
) :
    AddAccountSuccessDialog(activity, message, failed) {
    /**
     * When null, the yes button only dismisses the dialog.
     */
    var listener: IDismissListener? = null

    init {
        setText(R.id.mint_provider_add_subtitle, providerName)
    }

    override fun getTitle(activity: NordeLioBaseActivity?): String? {
        return activity?.getString(com.lorlemex.core.R.string.success_title)
    }

    override fun getSubTitle(activity: NordeLioBaseActivity?, message: Int): String {
        return ""
    }

    override fun getSuggestion(activity: NordeLioBaseActivity?, failed: Boolean): String? {
        return activity?.getString(com.lorlemex.core.R.string.mint_provider_success_another)
    }

    /**
     * Every click dismisses first. Only the yes button notifies the listener; any other view
     * finishes the host activity.
     */
    override fun getOnClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
                if (v.id == com.lorlemex.core.R.id.mint_provider_add_yes) {
                    listener?.onDismissed()
                } else {
                    activity.finish()
                }
            }
        }
    }

    interface IDismissListener {
        fun onDismissed()
    }
}
