/*
 * Shows a dialog inviting the user to set a passcode, using the bill pay body text for that
 * source. Create sends the caller's own intent to the passcode set screen with type newType and
 * finishes the caller. Later and never again store a preference, then run the optional callback.
 */
package com.lorlemex.core.settings

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.core.R

object PasscodePrompt {
    @JvmStatic
    fun show(callback: Runnable?, context: Activity, source: String) {
        // A finishing or destroyed activity gets no dialog, and the callback is skipped.
        if (context.isFinishing || context.isDestroyed) return

        val builder = AlertDialog.Builder(context, com.lorlemex.shared.R.style.ThemeMintDialogWhenLarge)
        val view = LayoutInflater.from(context).inflate(R.layout.mint_passcode_prompt, null)
        val promptTextView: TextView
        builder.setView(view)
        // Only the exact source "bill pay" swaps in the bill pay body text.
        if(source.equals("bill pay")){
            promptTextView = view.findViewById<View>(R.id.security_passcode_body) as TextView
            promptTextView.setText(R.string.security_passcode_billpay_text)
        }

        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()

        MintUtils.setStatusBarColor(context,dialog.window)

        (view.findViewById<View>(R.id.create_passcode) as Button).setOnClickListener {
            // There is no warning step here, and the prompt is not dismissed before the caller
            // finishes.
            val intent = context.intent
            intent.setClassName(context, MintConstants.ACTIVITY_PASSCODE_SET)
            intent.putExtra("topStatus", context.getString(R.string.mint_set_pass))
            intent.putExtra("bottomStatus", "")
            intent.putExtra("type", "newType")
            context.startActivity(intent)
            context.finish()
        }

        (view.findViewById<View>(R.id.create_passcode_later) as TextView).setOnClickListener {
            // Records the count as 1, then lets the caller continue.
            MintSharedPreferences.setPasscodePromptCount(1)
            dialog.dismiss()
            callback?.run()
        }

        (view.findViewById<View>(R.id.passcode_dont_show_again) as TextView).setOnClickListener {
            // Overview and bill pay each have their own shown flag, so silencing one leaves the
            // other active.
            if (source.equals("overview screen")) {
                MintSharedPreferences.setPasscodePromptShown(true)
                dialog.dismiss()
            }
            else if (source.equals("bill pay")) {
				MintSharedPreferences.setBillPasscodePromptShown(true)
                dialog.dismiss()
            }
            callback?.run()
        }
    }
}
