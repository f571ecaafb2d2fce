/*
 * Shows a dialog inviting the user to set up fingerprint unlock, with the body text swapped for
 * the bill pay source. Choosing create opens a warning dialog whose confirm button dismisses the
 * prompt, sends the caller's own intent to the passcode set screen, and finishes the caller.
 * Choosing later or never again stores a preference and then runs the optional callback so the
 * caller can continue.
 */
package com.lorlemex.core.settings

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.core.R

object FingerprintPrompt {

	@JvmStatic
	fun show(callback: Runnable?, context: Activity, source:String)  {
		// A finishing or destroyed activity cannot host a dialog, so nothing is shown and the
		// callback never runs.
		if (context.isFinishing || context.isDestroyed)
			return

		val builder = AlertDialog.Builder(context, com.lorlemex.shared.R.style.ThemeMintDialogWhenLarge)
		val view = LayoutInflater.from(context).inflate(
                R.layout.mint_fingerprint_prompt, null)
		val promptTextView: TextView
        builder.setView(view)
        // Only the exact string "bill pay" changes the body text; any other source keeps the
        // layout's default wording.
        if(source.equals("bill pay")){
			promptTextView = view.findViewById<View>(R.id.security_fingerprint_body) as TextView
			promptTextView.setText(R.string.security_fingerprint_billpay_text)
		}
		val dialog = builder.create()
		// The dialog is not cancelable, so back and outside taps cannot close it; one of its
		// buttons must be used.
		dialog.setCancelable(false)
		dialog.show()

        MintUtils.setStatusBarColor(context,dialog.window)

        (view.findViewById<View>(R.id.create_fingerprint) as Button).setOnClickListener {
            AlertDialog.Builder(context)
                    .setTitle(R.string.mint_passcode_warning_title)
                    .setMessage(R.string.mint_passcode_warning_message)
                    .setPositiveButton(R.string.mint_passcode_warning_button, DialogInterface.OnClickListener { _, _ ->
                        dialog.dismiss()
                        // Without a passcode, the type is newType with typeFingerprint true, so a
                        // passcode is set first. With one, the type newFingerprint asks for the
                        // existing passcode.
                        if (!MintSharedPreferences.isPasscodeEnabled()) {
                            // The caller's intent is reused, so its existing extras travel along
                            // with these; finishing the caller leaves the passcode screen in its
                            // place.
                            val intent = context.intent
                            intent.setClassName(context, MintConstants.ACTIVITY_PASSCODE_SET)
                            intent.putExtra("topStatus", context.getString(R.string.mint_set_fingerprint_pass))
                            intent.putExtra("bottomStatus", "")
                            intent.putExtra("type", "newType")
                            intent.putExtra("typeFingerprint", true)
                            context.startActivity(intent)
                            context.finish()
                        } else {
                            val intent = context.intent
                            intent.setClassName(context, MintConstants.ACTIVITY_PASSCODE_SET)
                            intent.putExtra("topStatus", context.getString(R.string.mint_enter_pass))
                            intent.putExtra("bottomStatus", "")
                            intent.putExtra("type", "newFingerprint")
                            context.startActivity(intent)
                            context.finish()
                        }
                    })
					.create().show()
        }

        (view.findViewById<View>(R.id.create_fingerprint_later) as TextView).setOnClickListener {
			// Writes a count of 1 instead of adding to it, then returns control to the caller.
			MintSharedPreferences.setFingerprintPromptCount(1)
            dialog.dismiss()
            callback?.run()
        }

        (view.findViewById<View>(R.id.fingerprint_dont_show_again) as TextView).setOnClickListener {
            // The flag written depends on the source, so overview and bill pay prompts are
            // silenced separately.
            if (source.equals("overview screen")) {
                MintSharedPreferences.setFingerprintPromptShown(true)
                dialog.dismiss()
            }
            else if (source.equals("bill pay")) {
				MintSharedPreferences.setBillFingerprintPromptShown(true)
                dialog.dismiss()
            }
            callback?.run()
        }


	}
}
