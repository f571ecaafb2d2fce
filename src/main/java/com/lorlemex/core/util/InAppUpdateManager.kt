/*
 * Runs the Play in-app update flow, gated by the remote string flag "inapp-upgrade" and by
 * counters kept in MintUserPreference. check reports the flag and, for a launch the user started,
 * creates an AppUpdateManager, registers an install-state listener and asks for update info. From
 * that info it takes one of three paths: handleTosDialogVisibility and showTermsDialog, which lead
 * to startUpdateFlowForResult; a forced immediate flow; or the install-now dialog from showDialog.
 * Counts and cool-off periods, kept in preferences across launches, limit how often the flexible
 * prompts come back. The host activity must pass update-flow results to onActivityResult so that
 * flexible cancels are counted.
 */
package com.lorlemex.core.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.android.play.core.tasks.Task
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.CoolOfPeriodUtil

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * A Kotlin object has a single instance, so registeredInstallListener outlives each activity and
 * lasts across every call to check in the process.
 */
object InAppUpdateManager {
    @JvmField
    val TAG = "InAppUpdate"
    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult to tell which flow
     * returned a result.
     */
    @JvmField
    val REQUEST_CODE_IMMIDIATE = 100
    @JvmField
    val REQUEST_CODE_FLEXIBLE = 101
    /**
     * Shared limit for the "later" count in showDialog and the cancel count in
     * handleTosDialogVisibility. Once a count reaches 2, that prompt is skipped.
     */
    const val ALLOWED_COUNT = 2
    /**
     * Day count passed to CoolOfPeriodUtil.isAllowed for the disagree and cancel periods.
     */
    const val COOLOFF_DAYS = 7
    /**
     * Compared for equality with the flag string. A flag value other than NONE, IMMIDIATE and
     * FLEXIBLE still registers the listener, but it opens no terms dialog.
     */
    val IMMIDIATE = "IMMIDIATE"
    val FLEXIBLE = "FLEXIBLE"
    val NONE = "NONE"

    // The manager and listener registered by the latest call to check.
    private var registeredInstallListener: Pair<AppUpdateManager, InstallStateUpdatedListener>? = null

    /**
     * Entry point. It must be called on a user launch to do anything past reporting. The
     * update-info request is asynchronous, so any dialog or flow begins later, from the success
     * callback.
     */
    @JvmStatic
    fun check(activity: Activity, isAppLaunchedByUser: Boolean) {
        // The flag defaults to NONE when it cannot be read, and NONE makes check stop right after
        // reporting.
        val upgradeType = App.getDelegate().getLDClient().stringVariation("inapp-upgrade", NONE)

        // Reported before the early return, so every call is recorded, even one that goes on to no
        // update check.
        Reporter.getInstance(activity).reportEvent(
            Event("InAppUpgrade")
                .addProp("LD", upgradeType)
                .addProp("status", isAppLaunchedByUser)
        )

        if (upgradeType == NONE || !isAppLaunchedByUser) return

        // A fresh manager is created per call, and the listener and info task below are bound to
        // it.
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

        // Registered before the info request, so a download that finishes during this session
        // brings up the install-now dialog. It is removed once the install completes. Every call
        // to check creates a new manager and registers a new listener in place of the previous one.
        registeredInstallListener?.let { it.first.unregisterListener(it.second) }
        val installStateListener = object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                // showDialog applies its own count and cool-off checks, so a finished download may
                // bring up no dialog.
                if (state != null && state.installStatus() == InstallStatus.DOWNLOADED)
                    showDialog(appUpdateManager, activity)
                else if (state != null && state.installStatus() == InstallStatus.INSTALLED)
                    // Once installed, the listener removes itself from the manager it was
                    // registered on.
                    appUpdateManager.unregisterListener(this);
            }
        }
        appUpdateManager.registerListener(installStateListener)
        registeredInstallListener = appUpdateManager to installStateListener

        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        // Only success is handled; a failed info request leads to no dialog and no log.
        appUpdateInfoTask.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
            override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                // An available but not yet downloaded update resets the "later" count to 0 and
                // writes -1L to the "later" cool-off key. Each launch that finds such an update
                // therefore restarts the install-now limits.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                    MintUserPreference.getInstance(activity)
                        .put("mint.client.inapp.flexible.later.count", 0)
                    MintUserPreference.getInstance(activity)
                        .put("mint.client.inapp.flexible.later.coolOff.period", -1L)
                    handleTosDialogVisibility(activity, upgradeType, appUpdateManager, appUpdateInfo)

                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // A newer version than the one already downloaded is forced through the immediate flow
                    if (MintUserPreference.getInstance(activity)
                            .getInt("mint.client.inapp.stored.version") < appUpdateInfo.availableVersionCode()
                    ) {
                        // Example: stored version 40, available 42 gives the immediate flow. With
                        // stored 42 and available 42 the install-now dialog shows instead. The
                        // stored version is written only in handleTosDialogVisibility.
                        startUpdateFlowForResult(
                            appUpdateManager,
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            REQUEST_CODE_IMMIDIATE
                        )
                    } else {
                        showDialog(appUpdateManager, activity)
                    }
                } else if (upgradeType == IMMIDIATE && (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)) {
                    // With the IMMIDIATE flag, an immediate update already in progress is resumed
                    // straight away, without the terms dialog.
                    startUpdateFlowForResult(
                        appUpdateManager,
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        REQUEST_CODE_IMMIDIATE
                    )
                } else {
                    Log.d(TAG, "update not available")
                }

            }
        })
    }

    /**
     * Reports the flow type, staleness days and target version, then launches the Play flow. The
     * outcome returns to the host activity's onActivityResult with requestCode.
     */
    private fun startUpdateFlowForResult(
        manager: AppUpdateManager,
        appUpdateInfo: AppUpdateInfo,
        appUpdateType: Int,
        activity: Activity,
        requestCode: Int
    ) {
        // Only IntentSender.SendIntentException is caught here; any other exception reaches the
        // caller.
        try {
            Reporter.getInstance(activity).reportEvent(Event("InAppUpgrade")
                .addProp("flowName", appUpdateType)
                .addProp("state", appUpdateInfo.clientVersionStalenessDays())
                .addProp("toVersion", appUpdateInfo.availableVersionCode())
            )
            manager.startUpdateFlowForResult(
                appUpdateInfo,
                appUpdateType,
                activity,
                requestCode
            )
        } catch (exc: IntentSender.SendIntentException) {

        }
    }

    /**
     * Install-now prompt for a flexible update that has finished downloading. "Later" and cancel
     * both go through onDismiss, which feeds the limits checked below.
     */
    private fun showDialog(manager: AppUpdateManager, activity: Activity) {

        lateinit var dialog: AlertDialog
        if (activity.isFinishing || activity.isDestroyed) return

        // Example: after two "later" choices the count is 2, which is at least ALLOWED_COUNT, so
        // no dialog is shown.
        if (MintUserPreference.getInstance(activity)
                .getInt("mint.client.inapp.flexible.later.count") >= ALLOWED_COUNT
        ) {
            return
        } else if (!CoolOfPeriodUtil.isAllowed(
                activity,
                "mint.client.inapp.flexible.later.coolOff.period", 7
            )
        ) {
            return
        }

        dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.inapp_update_message)
            .setPositiveButton(
                R.string.inapp_update_install_now,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog!!.dismiss()
                        // completeUpdate asks Play to install the downloaded update, which
                        // restarts the app, so the event below is sent after the call.
                        manager.completeUpdate()
                        Reporter.getInstance(activity).reportEvent(
                            Event("InAppUpgrade")
                                .addProp("flowName", AppUpdateType.FLEXIBLE)
                                .addProp(
                                    "action",
                                    activity.getString(R.string.inapp_update_install_now)
                                )
                        )
                    }
                })
            .setNegativeButton(
                R.string.inapp_update_may_be_later,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog!!.dismiss()
                        // "Later" counts one dismissal and starts the "later" cool-off.
                        onDismiss(activity)
                    }
                })
            .setOnCancelListener(object : DialogInterface.OnCancelListener {
                // Back or tapping outside counts the same as "later".
                override fun onCancel(dialog: DialogInterface?) {
                    onDismiss(activity)
                }
            })
            .create()

        if (!activity.isFinishing) {
            dialog.show()
            // Dialog buttons exist only after show, so setAllCaps has to follow it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false)
        }

    }

    /**
     * Raises the "later" count by one, for example 1 to 2, which then blocks showDialog. It also
     * records the "later" cool-off through CoolOfPeriodUtil.setDuration.
     */
    private fun onDismiss(activity: Activity) {
        var remindMeLater = MintUserPreference.getInstance(activity)
            .getInt("mint.client.inapp.flexible.later.count")
        MintUserPreference.getInstance(activity)
            .put("mint.client.inapp.flexible.later.count", ++remindMeLater)
        CoolOfPeriodUtil.setDuration(activity, "mint.client.inapp.flexible.later.coolOff.period")
        Reporter.getInstance(activity).reportEvent(
            Event("InAppUpgrade")
                .addProp("flowName", AppUpdateType.FLEXIBLE)
                .addProp("action", activity.getString(R.string.inapp_update_may_be_later))
        )
    }

    /**
     * Returns true only for a cancelled immediate flow. A cancelled flexible flow is recorded but
     * returns false, as does every other result.
     */
    @JvmStatic
    fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {

        if (requestCode == REQUEST_CODE_IMMIDIATE && resultCode == Activity.RESULT_CANCELED) {
            Reporter.getInstance(activity).reportEvent(
                Event("InAppUpgrade")
                    .addProp("flowName", AppUpdateType.IMMEDIATE)
                    .addProp("action", activity.getString(R.string.inapp_update_immidiate_cancel))
            )
            return true;
        } else if (requestCode == REQUEST_CODE_FLEXIBLE && resultCode == Activity.RESULT_CANCELED) {
            Reporter.getInstance(activity).reportEvent(
                Event("InAppUpgrade")
                    .addProp("flowName", AppUpdateType.FLEXIBLE)
                    .addProp("action", activity.getString(R.string.inapp_update_flexible_no_thanks))
            )

            // Example: a cancel count of 1 becomes 2 and reaches ALLOWED_COUNT.
            // handleTosDialogVisibility then skips the flexible terms dialog until a newer version
            // resets the count.
            var prefCount = MintUserPreference.getInstance(activity)
                .getInt("mint.client.inapp.flexible.cancel.count")
            MintUserPreference.getInstance(activity)
                .put("mint.client.inapp.flexible.cancel.count", ++prefCount)
            // Starts the cancel cool-off that handleTosDialogVisibility checks with COOLOFF_DAYS.
            CoolOfPeriodUtil.setDuration(activity, "mint.client.inapp.flexible.cancel.coolOff.period")
        }

        return false
    }

    /**
     * Decides whether the terms dialog is shown. IMMIDIATE always shows it. FLEXIBLE shows it at
     * once for a first-seen or newer version; otherwise it requires, in order, the disagree
     * cool-off to allow it, a cancel count below ALLOWED_COUNT, and the cancel cool-off to allow
     * it.
     */
    private fun handleTosDialogVisibility(
        activity: Activity,
        upgradeType: String,
        manager: AppUpdateManager,
        appUpdateInfo: AppUpdateInfo
    ) {

        if (upgradeType == IMMIDIATE) {
            showTermsDialog(activity, AppUpdateType.IMMEDIATE, manager, appUpdateInfo)
        } else if (upgradeType == FLEXIBLE) {
            val storedVersion = MintUserPreference.getInstance(activity)
                .getInt("mint.client.inapp.stored.version")

            // A stored version of 0 is treated as no version recorded, so it is saved and the
            // dialog is shown.
            if (storedVersion == 0) {
                MintUserPreference.getInstance(activity).put(
                    "mint.client.inapp.stored.version",
                    appUpdateInfo.availableVersionCode()
                )
                showTermsDialog(activity, AppUpdateType.FLEXIBLE, manager, appUpdateInfo)

            } else if (storedVersion < appUpdateInfo.availableVersionCode()) {
                // A newer version resets the disagree and cancel limits
                MintUserPreference.getInstance(activity)
                    .put("mint.client.inapp.flexible.disagree.coolOff.period", -1L)
                MintUserPreference.getInstance(activity)
                    .put("mint.client.inapp.flexible.cancel.count", 0)
                MintUserPreference.getInstance(activity)
                    .put("mint.client.inapp.flexible.cancel.coolOff.period", -1L)
                // Saving the version makes later checks of this version fall through to the limits
                // below. It also sets the value that check compares against for downloaded
                // updates.
                MintUserPreference.getInstance(activity).put(
                    "mint.client.inapp.stored.version",
                    appUpdateInfo.availableVersionCode()
                )
                showTermsDialog(activity, AppUpdateType.FLEXIBLE, manager, appUpdateInfo)
            } else if (!CoolOfPeriodUtil.isAllowed(
                    activity,
                    "mint.client.inapp.flexible.disagree.coolOff.period",
                    COOLOFF_DAYS
                )
            ) {
                return
            } else if (MintUserPreference.getInstance(activity)
                    .getInt("mint.client.inapp.flexible.cancel.count") >= ALLOWED_COUNT
            ) {
                // Example: stored 40, available 40, cancel count 2, so it returns here without a
                // dialog.
                return
            } else if (!CoolOfPeriodUtil.isAllowed(
                    activity,
                    "mint.client.inapp.flexible.cancel.coolOff.period",
                    COOLOFF_DAYS
                )
            ) {
                return
            } else {
                showTermsDialog(activity, AppUpdateType.FLEXIBLE, manager, appUpdateInfo)
            }
        }
    }

    /**
     * Builds the terms dialog from a custom layout. Accept starts the flow of the given type;
     * disagree and cancel both go to onTosDialogDismiss.
     */
    private fun showTermsDialog(
        activity: Activity,
        appUpdateType: Int,
        appUpdateManager: AppUpdateManager,
        appUpdateInfo: AppUpdateInfo
    ) {

        if (activity.isFinishing || activity.isDestroyed) return

        val builder = AlertDialog.Builder(activity, R.style.InAppUpdateAlertDialog)
        val inflater = activity.layoutInflater
        // Inflated with a null root because the AlertDialog becomes its container through setView.
        val dialogView = inflater.inflate(R.layout.mint_inappupdate_tos_dialog, null)
        builder.setView(dialogView)
        val dialog = builder.create()

        val text: String = if (appUpdateType == AppUpdateType.IMMEDIATE)
            activity.getString(R.string.inapp_immidiate_tos_title)
        else
            activity.getString(R.string.inapp_flexible_tos_title)

        dialogView.findViewById<TextView>(R.id.inAppTosTitleTextView).text = text
        dialogView.findViewById<TextView>(R.id.inAppTosDescriptionTextView).apply {
            setText(
                getTosDescription(activity, appUpdateType),
                TextView.BufferType.SPANNABLE
            )
            // LinkMovementMethod lets the ClickableSpan from getTosDescription receive taps. The
            // transparent highlight avoids a coloured box when tapped.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(activity, android.R.color.transparent)
        }
        InstrumentationCallbacks.setOnClickListenerCalled(dialogView.findViewById<Button>(R.id.inAppTosAcceptButton),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each type starts its flow with its own request code. Any other type starts
                    // nothing, but the dialog is still dismissed and the accept event is sent.
                    if (appUpdateType == AppUpdateType.IMMEDIATE) {
                        startUpdateFlowForResult(
                            appUpdateManager,
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            REQUEST_CODE_IMMIDIATE
                        )
                    } else if (appUpdateType == AppUpdateType.FLEXIBLE) {
                        startUpdateFlowForResult(
                            appUpdateManager,
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            activity,
                            REQUEST_CODE_FLEXIBLE
                        )
                    }
                    dialog.dismiss()
                    Reporter.getInstance(activity).reportEvent(
                        Event("InAppUpgrade")
                            .addProp("flowName", appUpdateType)
                            .addProp("type", activity.getString(R.string.mint_terms_of_use))
                            .addProp("action", activity.getString(R.string.inapp_agree_and_continue))
                    )
                }
            }
        )

        // Back or tapping outside is treated the same as disagree.
        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialogInterface: DialogInterface?) {
                onTosDialogDismiss(activity, appUpdateType)
            }

        })

        InstrumentationCallbacks.setOnClickListenerCalled(dialogView.findViewById<TextView>(R.id.inAppTosDisagreeButton),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onTosDialogDismiss(activity, appUpdateType)
                    // dismiss does not fire the cancel listener, so onTosDialogDismiss runs once
                    // per disagree tap.
                    dialog.dismiss()
                }
            }
        )

        // Reported whenever the dialog is built, before the isFinishing check decides whether it
        // is shown.
        Reporter.getInstance(activity).reportEvent(
            Event("InAppUpgrade")
                .addProp("flowName", appUpdateType)
                .addProp("type", activity.getString(R.string.mint_terms_of_use))
                .addProp("state", appUpdateInfo.clientVersionStalenessDays())
                .addProp("toVersion", appUpdateInfo.availableVersionCode())
        )

        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    /**
     * Declining the immediate terms finishes the activity. Declining the flexible terms starts the
     * disagree cool-off that handleTosDialogVisibility checks.
     */
    private fun onTosDialogDismiss(activity: Activity, appUpdateType: Int) {
        if (appUpdateType == AppUpdateType.IMMEDIATE) {
            activity.finish()
        } else if (appUpdateType == AppUpdateType.FLEXIBLE) {
            CoolOfPeriodUtil.setDuration(
                activity,
                "mint.client.inapp.flexible.disagree.coolOff.period"
            )
        }

        Reporter.getInstance(activity).reportEvent(
            Event("InAppUpgrade")
                .addProp("flowName", appUpdateType)
                .addProp("type", activity.getString(R.string.mint_terms_of_use))
                .addProp("action", activity.getString(R.string.inapp_update_disagree))
        )
    }

    /**
     * Returns the coloured description followed by a clickable terms link on its own line.
     */
    private fun getTosDescription(
        activity: Activity,
        appUpdateType: Int
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()

        val inAppTosLinkClickSpan = object : ClickableSpan() {

            // Opens the terms URL in the activity named by MintConstants.ACTIVITY_WEB, addressed
            // by class name, with the link text as the "title" extra.
            override fun onClick(textView: View) {

                val webIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.mint_terms_url)))
                webIntent.putExtra("title", activity.getString(R.string.inapp_tos_link))
                webIntent.setClassName(activity, MintConstants.ACTIVITY_WEB)
                activity.startActivity(webIntent)
                Reporter.getInstance(activity).reportEvent(
                    Event("InAppUpgrade")
                        .addProp("type", activity.getString(R.string.mint_terms_of_use))
                        .addProp("action", activity.getString(R.string.inapp_tos_link))
                )
            }

            // Removes the default link underline; the link colour comes from the separate
            // ForegroundColorSpan.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = false
            }
        }

        val description = if (appUpdateType == AppUpdateType.IMMEDIATE)
            SpannableString(activity.getString(R.string.inapp_immidiate_tos_description))
        else SpannableString(activity.getString(R.string.inapp_flexible_tos_description))

        // The colour span covers the whole description, from 0 to its length.
        description.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    activity,
                    R.color.vulcan
                )
            ), 0, description.length, 0
        )
        spannableStringBuilder.append(description)

        // The leading newline puts the link on its own line, and the click and colour spans below
        // cover this whole string.
        val descText = "\n" + activity.getString(R.string.inapp_tos_link)
        val inAppTosLink = SpannableString(descText)
        inAppTosLink.setSpan(inAppTosLinkClickSpan, 0, inAppTosLink.length, 0)
        inAppTosLink.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    activity,
                    R.color.iris_blue
                )
            ), 0, inAppTosLink.length, 0
        )

        return spannableStringBuilder.append(inAppTosLink)
    }
}
