/*
 * Shows a bottom-anchored fingerprint prompt that listens for a fingerprint while resumed and
 * reports the outcome to its parent fragment. onViewCreated sets up the views and creates a
 * LocalFingerprintManagerListener from the application's default authorization client. onResume
 * starts listening with this fragment as the callback, and onPause stops it. Success, errors and
 * cancels dismiss the dialog and notify the parent, while bad reads and help text show a warning
 * that reverts to the hint after 1600 ms.
 */
package com.intuit.spc.authorization.ui.fingerprint

import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.AuthorizationClientIntegration
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.common.SaferDialogFragment
import com.intuit.spc.authorization.util.CommonUtil
import com.intuit.spc.authorization.util.ScreenOrientationLocker

class LocalFingerprintDialogFragment : SaferDialogFragment(),
	LocalFingerprintManagerListener.Callback {
	/**
	 * Created in onViewCreated and cleared in onDestroy, so onResume and onPause skip it while it
	 * is null.
	 */
	private var localFingerprintManagerListener: LocalFingerprintManagerListener? = null
	private val screenOrientationLocker = ScreenOrientationLocker()

	// Restores the default icon and hint text after a warning has been shown
	private val resetFingerprintHintRunnable: Runnable = Runnable {
		// The runnable runs after a delay, so the view may be gone by then, and requireView would
		// throw.
		if (view == null) return@Runnable
		if (requireView().findViewById<ImageView?>(R.id.fingerprint_icon) != null && requireView().findViewById<TextView?>(
				R.id.fingerprint_status
			) != null
		) {
			requireView().findViewById<ImageView>(R.id.fingerprint_icon)
				.setImageResource(R.drawable.nnl_asm_native_fps_ic_40px)
			// getColor with a theme argument exists only from API 23, so older devices keep the
			// existing text color.
			if (SDK_INT >= Build.VERSION_CODES.M) {
				requireView().findViewById<TextView>(R.id.fingerprint_status)
					.setTextColor(resources.getColor(R.color.nnl_hint_color, null))
			}
			requireView().findViewById<TextView>(R.id.fingerprint_status)
				.setText(R.string.fingerprint_hint)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Locks only on first creation, not when restored from saved state, while onDestroy
		// unlocks every time.
		if (savedInstanceState == null) {
			screenOrientationLocker.lock(activity)
		}
		setStyle(STYLE_NORMAL, R.style.FingerprintDialog)
	}

	override fun onDestroy() {
		super.onDestroy()
		screenOrientationLocker.unlock(activity)
		localFingerprintManagerListener = null
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return inflater.inflate(R.layout.fingerprint_dialog_container, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val dialog: Dialog? = getDialog()
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false)
		}

        val window: Window? = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onViewCreated(view, savedInstanceState)

		val args: Bundle? = arguments
		if (args != null) {
			setCancelable(args.getBoolean(KEY_CANCELABLE))
			// newInstance stores a description only for a non-zero resource id; otherwise the
			// layout's own text stays.
			if (args.containsKey(KEY_DESCRIPTION)) {
                val descriptionView: TextView = requireView().findViewById<TextView>(R.id.fingerprint_description)
				descriptionView.setText(args.getInt(KEY_DESCRIPTION))
			}
		}

		requireView().findViewById<ImageView>(R.id.fingerprint_icon)
			.setImageResource(R.drawable.nnl_asm_native_fps_ic_40px)

		InstrumentationCallbacks.setOnClickListenerCalled(
			requireView().findViewById<Button>(R.id.cancel_button),
			View.OnClickListener { v: View? -> onCancel() }
		)

		// The fallback button is shown only when the parent implements the callback and allows an
		// alternate; otherwise it is made invisible but keeps its space.
		val authenticationCallback = authenticationCallback
		if (authenticationCallback != null && authenticationCallback.allowAlternate) {
			requireView().findViewById<Button>(R.id.fallback_button)
				.setText(authenticationCallback.alternateMessageId)
			InstrumentationCallbacks.setOnClickListenerCalled(
				requireView().findViewById<Button>(R.id.fallback_button),
				View.OnClickListener { v: View? ->
					val fingerprintAuthenticationCallback = this@LocalFingerprintDialogFragment.authenticationCallback
					fingerprintAuthenticationCallback?.onFingerprintAuthenticationUseAlternate()
				}
			)
		} else {
			val button = requireView().findViewById<Button>(R.id.fallback_button)
			button.setVisibility(View.INVISIBLE)
		}

		// Throws a NullPointerException when the getter returns null, for example when the
		// application is not an AuthorizationClientIntegration.
		val defaultAuthorizationClient: AuthorizationClient = defaultAuthorizationClient!!
        val fingerprintManager =
			FingerprintManagerCompat.from(defaultAuthorizationClient.context)
		localFingerprintManagerListener = LocalFingerprintManagerListener(fingerprintManager)
	}

	override fun onResume() {
		super.onResume()

		// If starting fails, fingerprint locking is turned off on the client, a long toast reports
		// the reader error, and the dialog is cancelled so the parent is told.
		try {
			if (localFingerprintManagerListener != null) {
				localFingerprintManagerListener!!.startListening(this)
			}
		} catch (e: Exception) {
			Logger.getInstance().log(e)
            val defaultAuthorizationClient: AuthorizationClient? = defaultAuthorizationClient
			defaultAuthorizationClient?.disableFingerprintLocking()
			Toast.makeText(
				requireActivity(),
				R.string.fingerprint_reader_error,
				Toast.LENGTH_LONG
			).show()
			onCancel()
		}
	}

	override fun onPause() {
		super.onPause()
		// Stopping cancels the request and drops this fragment as the callback, so no result
		// arrives while paused; onResume then starts a fresh request.
		if (localFingerprintManagerListener != null) {
			localFingerprintManagerListener!!.stopListening()
		}
	}

	private val authenticationCallback: FingerprintAuthenticationCallback?
		get() {
			// Returns the parent only when it is attached and implements the callback; otherwise
			// the notifications below are skipped.
			if (CommonUtil.isFragmentNotNullAndAttached(getParentFragment()) && getParentFragment() is FingerprintAuthenticationCallback) {
				return getParentFragment() as FingerprintAuthenticationCallback
			}
			return null
		}

	fun onCancel() {
		// dismissAllowingStateLoss does not throw when called after state is saved; the parent is
		// notified after dismissal.
		dismissAllowingStateLoss()

		val fingerprintAuthenticationCallback = authenticationCallback
		fingerprintAuthenticationCallback?.onFingerprintAuthenticationCanceled()
	}

	override fun onCancel(dialog: DialogInterface) {
		onCancel()
	}

	override fun onSuccess() {
		dismiss()

		val fingerprintAuthenticationCallback = authenticationCallback
		fingerprintAuthenticationCallback?.onFingerprintAuthenticationSuccess()
	}

	override fun onInvalidFingerprint() {
        val warningMessage: String = getString(R.string.nnl_asm_native_fps_not_recognized)
		showWarningMessage(warningMessage)
	}

	/**
	 * Errors end the prompt through the cancel path, so the parent hears
	 * onFingerprintAuthenticationCanceled.
	 */
	override fun onFailure(message: String) {
		onCancel()
	}

	override fun onHelp(message: String) {
		showWarningMessage(message)
	}

	/**
	 * Shows the warning icon and text, then restarts the 1600 ms reset. Removing the pending reset
	 * first lets a second warning extend the display instead of reverting early. For example,
	 * warnings at 0 ms and 1000 ms revert at 2600 ms.
	 */
	private fun showWarningMessage(warningMessage: String) {
		requireView().findViewById<ImageView>(R.id.fingerprint_icon)
			.setImageResource(R.drawable.nnl_asm_native_fps_ic_fingerprint_error)
		if (SDK_INT >= Build.VERSION_CODES.M) {
			requireView().findViewById<TextView>(R.id.fingerprint_status)
				.setTextColor(resources.getColor(R.color.nnl_warning_color, null))
		}

		requireView().findViewById<TextView>(R.id.fingerprint_status).setText(warningMessage)
		requireView().findViewById<TextView>(R.id.fingerprint_status)
			.removeCallbacks(resetFingerprintHintRunnable)
		requireView().findViewById<TextView>(R.id.fingerprint_status)
			.postDelayed(resetFingerprintHintRunnable, 1600)
	}

	private val defaultAuthorizationClient: AuthorizationClient?
		get() {
			val application: Application? = requireActivity().application
			if (application != null && application is AuthorizationClientIntegration) {
				return application.defaultAuthorizationClient
			} else {
				Logger.getInstance().logError(
					"Expected AuthorizationClientIntegration application, but found $application"
				)
				return null
			}
		}

	interface FingerprintAuthenticationCallback {
		fun onFingerprintAuthenticationSuccess()

		fun onFingerprintAuthenticationFailure()

		fun onFingerprintAuthenticationUseAlternate()

		fun onFingerprintAuthenticationCanceled()

		val allowAlternate: Boolean

		@get:StringRes
		val alternateMessageId: Int
	}

	companion object {
		private const val KEY_DESCRIPTION = "Description"
		private const val KEY_CANCELABLE = "Cancelable"

		/**
		 * A descriptionId of 0 is treated as no description; the dialog is not cancelable unless
		 * asked.
		 */
		fun newInstance(
			@StringRes descriptionId: Int,
			dialogCancelable: Boolean = false,
		): LocalFingerprintDialogFragment {
			val dialogFragment = LocalFingerprintDialogFragment()
			val args: Bundle = Bundle()
			if (descriptionId != 0) {
				args.putInt(KEY_DESCRIPTION, descriptionId)
			}
			args.putBoolean(KEY_CANCELABLE, dialogCancelable)
			dialogFragment.setArguments(args)
			return dialogFragment
		}
	}
}
